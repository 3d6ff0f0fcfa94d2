package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Stand-in for the app's backend (the API under Net.URL, the page host Net.HTML5, the advert host
 * and the Retrofit base URL), which cannot be had here. A small HTTP/1.1 server on a plain
 * ServerSocket (the JDK's com.sun.net.httpserver refuses the raw UTF-8 that HttpURLConnection
 * sends in a query): it loads its data from a JSON file at
 * start, keeps it in memory, and answers every call, one at a time, from that data and from the
 * request (query string and form body, merged).
 * Every reply is {"code":0,"msg":...,"message":...,"data":...}; code 1 is a refusal with its reason,
 * code 401 a call that needs a user and has no valid token. Paths in the data that start with
 * "/files/" (served by this server from memory) or "/h5/" (pages, not served yet) are answered
 * as absolute URLs on this server. A PUT to "/oss/<name>" stands in for the object storage that
 * the app uploads files to: the body is kept and served back at the same path.
 * Common endpoints are here; Governance (wz/*), Mall (point/*) and Account (places, SMS codes,
 * phone change, real-name check), Video and Detail (the web detail screen) add theirs.
 */
public class StubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: the reply carries this code and reason. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its merged parameters, and the message the reply will carry. */
    static final class Req {
        final Map<String, String> p;
        String msg = "成功";

        Req(Map<String, String> p) {
            this.p = p;
        }

        /** The parameter, trimmed, or "" when absent. */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String what) {
            if (get(k).isEmpty()) throw new Fail(1, what + "不能为空");
            return get(k);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern ID_PATH = Pattern.compile("(.+/)([^/]+)\\.html");

    final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** token -> {userId, sessionId} */
    private final Map<String, String[]> tokens = new HashMap<>();
    private final ServerSocket socket;
    private final Thread thread;

    private StubServer(int port, Path dataFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        route("userVisit.html", this::userVisit);
        route("login.html", this::login);
        route("weather.html", this::weather);
        route("getBusinessDetail.html", this::businessDetail);
        route("adver/permission/else/position.html", this::advert);
        route("version/check.html", this::version);
        new Governance(this);
        new Mall(this);
        new Account(this);
        new Video(this);
        new Detail(this);
        new Columns(this);
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    // Each exchange reads its request on a thread of its own, so a client that has
                    // connected but not yet sent everything holds up no other; replies are worked
                    // out one at a time (serve).
                    new Thread(() -> {
                        try (Socket conn = c) {
                            serve(conn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, "stub-backend-exchange").start();
                } catch (Exception e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        }, "stub-backend");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server on 127.0.0.1:port with the data of dataFile. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Arguments: port (default 8080), data file (default stubs/server/data.json). Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Stub backend on http://127.0.0.1:" + port + "/");
        server.thread.join();
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** One HTTP/1.x exchange; the connection closes after the reply. */
    private void serve(Socket c) throws IOException {
        InputStream in = new BufferedInputStream(c.getInputStream());
        String[] request = line(in).split(" ");
        if (request.length < 2) return;
        Map<String, String> headers = new HashMap<>();
        for (String h = line(in); !h.isEmpty(); h = line(in)) {
            headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        new DataInputStream(in).readFully(body);
        String[] target = request[1].split("\\?", 2);
        String path = target[0].replaceAll("/+", "/").replaceFirst("^/", "");
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        synchronized (this) {
            if ("PUT".equals(request[0]) && path.startsWith("oss/")) {
                // The object storage that the app uploads videos to: a PUT stores the body under its path.
                files.put(path, body);
                out = new byte[0];
            } else if (path.startsWith("files/") || path.startsWith("oss/")) {
                out = files.get(path.startsWith("oss/") ? path : path.substring(6));
                status = out == null ? 404 : 200;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            } else {
                Map<String, String> p = new HashMap<>();
                parse(target.length > 1 ? target[1] : "", p);
                String bodyType = headers.get("content-type");
                if (bodyType == null || bodyType.contains("urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
                try {
                    String json = GSON.toJson(answer(path, p));
                    out = json.replaceAll("([\",])/(files|h5)/", "$1http://" + headers.get("host") + "/$2/").getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    type = "text/plain";
                    out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        OutputStream os = c.getOutputStream();
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + (out == null ? 0 : out.length) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        if (out != null) os.write(out);
        os.flush();
    }

    /** The reply envelope for an API call. */
    private JsonObject answer(String path, Map<String, String> p) throws Exception {
        Handler h = routes.get(path);
        Matcher m = ID_PATH.matcher(path);
        if (h == null && m.matches()) {
            h = routes.get(m.group(1) + "{id}.html");
            p.put("id", m.group(2));
        }
        JsonObject out = new JsonObject();
        Req r = new Req(p);
        try {
            if (h == null) throw new Fail(1, "接口不存在: " + path);
            checkSign(p);
            JsonElement data = GSON.toJsonTree(h.handle(r));
            out.addProperty("code", 0);
            out.addProperty("msg", r.msg);
            out.addProperty("message", r.msg);
            out.add("data", data);
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            out.addProperty("message", f.getMessage());
            out.add("data", null);
        }
        return out;
    }

    /** A header line, read as UTF-8 (the JDK's HttpURLConnection sends a query's non-ASCII characters unencoded). */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) if (ch != '\r') b.write(ch);
        return b.toString("UTF-8");
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** A request that carries hashSign must carry the app's: MD5 of "k=v&..." (sorted, hashSign left out) + key. */
    private void checkSign(Map<String, String> p) throws Exception {
        String sign = p.get("hashSign");
        if (sign == null) return;
        TreeMap<String, String> sorted = new TreeMap<>(p);
        sorted.remove("hashSign");
        String joined = sorted.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((joined + str(db, "key")).getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(sign)) throw new Fail(1, "签名错误");
    }

    // ---- data helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        return str(o, k).isEmpty() ? 0 : o.get(k).getAsInt();
    }

    static long id(JsonObject o) {
        return Long.parseLong(str(o, "id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonArray array(String name) {
        return db.getAsJsonArray(name);
    }

    /** The records of the named list that pass the test, in stored order. */
    List<JsonObject> all(String name, Predicate<JsonObject> test) {
        return StreamSupport.stream(array(name).spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(test).collect(Collectors.toList());
    }

    JsonObject find(String name, String key, String value) {
        List<JsonObject> l = all(name, o -> str(o, key).equals(value));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new record id for the list: one above the highest numeric id. */
    String nextId(String name) {
        return String.valueOf(all(name, o -> true).stream().mapToLong(StubServer::id).max().orElse(0) + 1);
    }

    /** Copies the named fields that the source has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    /** Up to size records after the first `from` ones. */
    static <T> List<T> page(List<T> list, int from, int size) {
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** Stores base64 images (comma separated, blanks skipped) and returns their "/files/" paths, comma separated. */
    String saveImages(String csv) {
        List<String> urls = new ArrayList<>();
        for (String part : csv.split(",")) {
            if (part.trim().isEmpty()) continue;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(part.trim());
            } catch (IllegalArgumentException e) {
                throw new Fail(1, "图片数据无效");
            }
            String name = "up" + (files.size() + 1) + (bytes.length > 3 && bytes[1] == 'P' ? ".png" : ".jpg");
            files.put(name, bytes);
            urls.add("/files/" + name);
        }
        return String.join(",", urls);
    }

    /** The user of a valid token (known, and bound to the session sent if one is sent), or null. */
    JsonObject viewer(Req r) {
        String[] t = tokens.get(r.get("token"));
        if (t == null || !(r.get("sessionId").isEmpty() || r.get("sessionId").equals(t[1]))) return null;
        return find("users", "id", t[0]);
    }

    /** The token's user; a call without a valid token is answered with 401. */
    JsonObject user(Req r) {
        JsonObject u = viewer(r);
        if (u == null) throw new Fail(401, "登录已过期，请重新登录");
        return u;
    }

    /** The token's user, who must not be disabled. */
    JsonObject actor(Req r) {
        JsonObject u = user(r);
        if (u.get("disabled").getAsBoolean()) throw new Fail(1, "您的账户已被禁用");
        return u;
    }

    // ---- common endpoints ----

    /** userVisit.html: sessionId (kept when known, else a new one), token, phoneCode. */
    private Object userVisit(Req r) {
        String session = r.get("sessionId");
        if (!sessions.contains(session)) sessions.add(session = newId());
        JsonObject u = viewer(r);
        JsonObject d = new JsonObject();
        d.addProperty("status", u != null && u.get("disabled").getAsBoolean() ? 1 : 0);
        d.addProperty("sessionId", session);
        d.addProperty("phoneCode", r.get("phoneCode"));
        return d;
    }

    /** login.html: phone, password, sessionId. Data: the user in the shape of the app's UserClass. */
    private Object login(Req r) {
        JsonObject u = find("users", "phone", r.get("phone"));
        if (u == null || !str(u, "password").equals(r.get("password"))) throw new Fail(1, "用户名或密码错误");
        String session = r.get("sessionId");
        if (!sessions.contains(session)) sessions.add(session = newId());
        String token = newId();
        tokens.put(token, new String[]{str(u, "id"), session});
        JsonObject d = new JsonObject();
        d.addProperty("id", 1);
        d.add("userId", u.get("id"));
        d.addProperty("sessionId", session);
        d.addProperty("token", token);
        d.add("nickname", u.get("nickname"));
        d.add("img_url", u.get("img_url"));
        d.add("telephone", u.get("phone"));
        d.addProperty("is_login", 1);
        d.add("login_type", u.get("login_type"));
        d.addProperty("unionId", "");
        r.msg = "登录成功";
        return d;
    }

    /** weather.html: appId. Data: the app's weather {city, condition, conditionIconUrl, tmpMin, tmpMax}. */
    private Object weather(Req r) {
        JsonElement w = db.getAsJsonObject("weather").get(r.get("appId"));
        if (w == null) throw new Fail(1, "暂无天气数据");
        return w;
    }

    /**
     * getBusinessDetail.html: sourceId, sourceType (a news item's or a scenic spot's, or wzSourceType for a question),
     * token. Data: share texts and links of the item, praiseCount, and isCollected / isPraised for
     * the token's user (false for a guest).
     */
    private Object businessDetail(Req r) {
        String id = r.get("sourceId");
        String type = r.get("sourceType");
        JsonObject item = all("news", o -> str(o, "id").equals(id) && str(o, "sourceType").equals(type))
                .stream().findFirst().orElse(null);
        if (item == null && type.equals(str(db, "wzSourceType")) && find("questions", "id", id) != null) {
            JsonObject q = find("questions", "id", id);
            item = pick(q, "title");
            item.addProperty("synopsis", str(q, "content"));
            item.addProperty("imgUrl", str(q, "images").split(",")[0]);
            item.addProperty("url", "/h5/wz/" + id + ".html");
        }
        JsonObject spot = all("sceneries", o -> str(o, "id").equals(id) && str(o, "sourceType").equals(type)).stream().findFirst().orElse(null);
        if (item == null && spot != null) {
            item = pick(spot, "synopsis", "url");
            item.add("title", spot.get("name"));
            item.add("imgUrl", spot.get("imageUrl"));
        }
        if (item == null) throw new Fail(1, "内容不存在");
        JsonObject u = viewer(r);
        Predicate<JsonObject> source = o -> str(o, "sourceId").equals(id) && str(o, "sourceType").equals(type);
        Predicate<JsonObject> mine = o -> u != null && str(o, "userId").equals(str(u, "id"));
        JsonObject d = new JsonObject();
        d.add("shareTitle", item.get("title"));
        d.add("shareDescription", item.get("synopsis"));
        d.add("shareImgUrl", item.get("imgUrl"));
        for (String to : new String[]{"QQ", "Qzone", "Wx", "WxMoments", "Weibo"}) {
            d.addProperty("shareUrl" + to, str(item, "url") + "?from=" + to.toLowerCase());
        }
        d.addProperty("praiseCount", all("praises", source).size());
        d.addProperty("isCollected", !all("collects", source.and(mine)).isEmpty());
        d.addProperty("isPraised", !all("praises", source.and(mine)).isEmpty());
        return d;
    }

    /** adver/permission/else/position.html: appId, position. Data: the advert there, or null when none. */
    private Object advert(Req r) {
        List<JsonObject> l = all("adverts", o -> str(o, "position").equals(r.get("position"))
                && str(o, "appId").equals(r.get("appId")));
        if (l.isEmpty()) {
            r.msg = "暂无广告";
            return null;
        }
        return pick(l.get(0), "positionId", "imageUrl", "link", "title", "shareTitle", "shareDescription", "shareUrlQQ", "shareImgUrl");
    }

    /** version/check.html: appId, versionCode (installed). Data: the app's latest version, update true when newer. */
    private Object version(Req r) {
        JsonElement v = db.getAsJsonObject("versions").get(r.get("appId"));
        if (v == null) throw new Fail(1, "暂无版本信息");
        JsonObject d = v.getAsJsonObject().deepCopy();
        d.addProperty("update", num(d, "versionCode") > Integer.parseInt(r.need("versionCode", "版本号")));
        return d;
    }
}
