package stubserver;

import static stubserver.StubServer.id;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The citizens' questions (问政) endpoints of governancecomponent/Request.kt, for StubServer. A
 * question is public once reviewed (any status but 待审核 and 已拒绝); its replyCount is the
 * number of its comments.
 */
final class Governance {

    private final StubServer s;

    Governance(StubServer s) {
        this.s = s;
        s.route("wz/list.html", this::list);
        s.route("wz/labels.html", r -> s.array("labels"));
        s.route("wz/region.html", this::region);
        s.route("wz/modify/{id}.html", this::modify);
        s.route("wz/add.html", r -> s.array("collectFields"));
        s.route("wz/save.html", this::save);
        s.route("wz/ask.html", this::ask);
        s.route("wz/del.html", this::delete);
        s.route("wz/score.html", this::score);
        s.route("wz/myList.html", this::myList);
        s.route("wz/myComments.html", this::myComments);
        s.route("my/removeComment.html", this::removeComment);
        s.route("wz/places.html", this::places);
    }

    private static boolean open(JsonObject q) {
        return !str(q, "status").equals("待审核") && !str(q, "status").equals("已拒绝");
    }

    private static boolean matches(JsonObject q, String query) {
        return str(q, "title").contains(query) || str(q, "content").contains(query);
    }

    private int replies(String id) {
        return s.all("comments", c -> str(c, "sourceId").equals(id)).size();
    }

    private static String pad(String n) {
        return String.format("%012d", n.isEmpty() ? 0 : Long.parseLong(n));
    }

    /** What wz/list sorts by: the column's value (counts zero-padded, else createTime), then the id. */
    private String sortKey(JsonObject q, String column) {
        String v = column.equals("view_count") ? pad(str(q, "viewCount"))
                : column.equals("reply_count") ? pad(String.valueOf(replies(str(q, "id")))) : str(q, "createTime");
        return v + "|" + pad(str(q, "id"));
    }

    /** A question as the app's NewsEntity. */
    private JsonObject entity(JsonObject q) {
        JsonObject e = pick(q, "id", "title", "images", "videoUrl", "status", "askStatus", "createTime", "type", "labelId");
        String content = str(q, "content");
        e.addProperty("synopsis", content.length() > 50 ? content.substring(0, 50) + "…" : content);
        JsonObject label = s.find("labels", "code", str(q, "labelId"));
        e.addProperty("labelStr", label == null ? "" : str(label, "value"));
        e.addProperty("typeName", str(s.db.getAsJsonObject("types"), str(q, "type")));
        e.addProperty("viewCount", str(q, "viewCount"));
        e.addProperty("replyCount", replies(str(q, "id")));
        e.addProperty("sourceType", str(s.db, "wzSourceType"));
        e.addProperty("informationId", str(q, "id"));
        e.addProperty("shareTitle", str(q, "title"));
        return e;
    }

    private JsonObject own(StubServer.Req r, JsonObject user) {
        JsonObject q = s.find("questions", "id", r.get("id"));
        if (q == null || !str(q, "userId").equals(str(user, "id"))) throw new StubServer.Fail(1, "问政不存在");
        return q;
    }

    private static void check(boolean ok, String reason) {
        if (!ok) throw new StubServer.Fail(1, reason);
    }

    /**
     * wz/list.html: status ("" all, 1 已回复, 2 已受理, 3 已转交, 4 已解决), labelId, query, regionCode,
     * sortColumn ("" | create_time | reply_count | view_count; others sort as ""), sortType (asc,
     * else desc), cursor lastId with lastValue (the sort column's value) or createTime, isCarousel.
     * Data: {dataList: 10 public questions after the cursor, carouselList: the carousel questions
     * (first image only) when isCarousel is "true", on every page since the app replaces its
     * banner with each reply's list, others: {newAddCnt: questions created today, under review
     * too, newReplyCnt: public questions replied today}}.
     */
    private Object list(StubServer.Req r) {
        String col = r.get("sortColumn");
        boolean asc = r.get("sortType").equals("asc");
        String status = r.get("status").isEmpty() ? null : str(s.db.getAsJsonObject("wzStatusFilter"), r.get("status"));
        String label = r.get("labelId");
        String region = r.get("regionCode");
        List<JsonObject> open = s.all("questions", Governance::open);
        List<JsonObject> l = open.stream().filter(q -> (status == null || status.equals(str(q, "status")))
                && (label.isEmpty() || label.equals(str(q, "labelId"))) && (region.isEmpty() || region.equals(str(q, "regionCode")))
                && matches(q, r.get("query"))).collect(Collectors.toList());
        Comparator<JsonObject> byKey = Comparator.comparing(q -> sortKey(q, col));
        l.sort(asc ? byKey : byKey.reversed());
        if (!r.get("lastId").isEmpty()) {
            JsonObject last = s.find("questions", "id", r.get("lastId"));
            boolean count = col.equals("view_count") || col.equals("reply_count");
            String cursor = last != null ? sortKey(last, col) : (count ? pad(r.get("lastValue"))
                    : col.equals("create_time") ? r.get("lastValue") : r.get("createTime")) + "|" + pad(r.get("lastId"));
            l = l.stream().filter(q -> {
                int c = sortKey(q, col).compareTo(cursor);
                return asc ? c > 0 : c < 0;
            }).collect(Collectors.toList());
        }
        JsonObject d = new JsonObject();
        d.add("dataList", StubServer.GSON.toJsonTree(page(l, 0, 10).stream().map(this::entity).collect(Collectors.toList())));
        JsonArray carousel = new JsonArray();
        if (r.get("isCarousel").equals("true")) {
            for (JsonObject q : open) {
                if (!q.has("carousel")) continue;
                JsonObject e = entity(q);
                e.addProperty("images", str(q, "images").split(",")[0]);
                carousel.add(e);
            }
        }
        d.add("carouselList", carousel);
        JsonObject others = new JsonObject();
        others.addProperty("newAddCnt", s.all("questions", q -> str(q, "createTime").startsWith(StubServer.today())).size());
        others.addProperty("newReplyCnt", open.stream().filter(q -> str(q, "replyTime").startsWith(StubServer.today())).count());
        d.add("others", others);
        return d;
    }

    /**
     * wz/places.html (the location list's map search): query (matched in place and region name).
     * Data: the places the questions name, once each (PoiInfo: name, address, location).
     */
    private Object places(StubServer.Req r) {
        java.util.Map<String, JsonObject> places = new java.util.LinkedHashMap<>();
        for (JsonObject q : s.all("questions", q -> !str(q, "place").isEmpty()
                && (str(q, "place") + "|" + str(q, "regionName")).contains(r.get("query")))) {
            JsonObject p = new JsonObject();
            p.addProperty("name", str(q, "place"));
            p.addProperty("address", str(q, "regionName"));
            JsonObject at = new JsonObject();
            at.addProperty("latitude", Double.parseDouble(str(q, "lat")));
            at.addProperty("longitude", Double.parseDouble(str(q, "lng")));
            p.add("location", at);
            places.putIfAbsent(str(q, "place"), p);
        }
        return places.values();
    }

    /** wz/region.html: query (matched in name, fullName and pinyin). Data: the level-3 regions (AreaEntity). */
    private Object region(StubServer.Req r) {
        String query = r.get("query").toLowerCase();
        return s.all("regions", a -> str(a, "level").equals("3") && String.join("|", str(a, "name"), str(a, "fullName"),
                str(a, "phoneticize"), str(a, "phoneticizeAb")).toLowerCase().contains(query));
    }

    /** wz/modify/{id}.html, token: the user's question to edit, as GoveranceItemEntity. */
    private Object modify(StubServer.Req r) {
        JsonObject q = own(r, s.user(r));
        JsonObject d = pick(q, "concatInfo", "content", "images", "labelId", "place", "regionCode", "regionName", "title",
                "type", "videoUrl", "wzObjName");
        d.add("collectInfo", s.array("collectFields"));
        d.addProperty("questionId", str(q, "id"));
        d.addProperty("typeStr", str(s.db.getAsJsonObject("types"), str(q, "type")));
        JsonArray images = new JsonArray();
        String[] urls = str(q, "images").split(",");
        for (int i = 0; i < urls.length; i++) {
            if (urls[i].isEmpty()) continue;
            JsonObject img = new JsonObject();
            img.addProperty("id", i + 1);
            img.addProperty("imageUrl", urls[i]);
            img.addProperty("imgMin", urls[i]);
            img.addProperty("name", urls[i].substring(urls[i].lastIndexOf('/') + 1));
            img.addProperty("questionId", id(q));
            img.addProperty("sortNo", i + 1);
            images.add(img);
        }
        d.add("questionImages", images);
        return d;
    }

    /**
     * wz/save.html, token of a user not disabled: id ("" new, else the user's question under review
     * or refused), title, content, regionCode, regionName, labelId, photos (base64, comma
     * separated), videoUrl ("url,cover"), place, lat, lng, concatInfo. On an edit a field not sent
     * keeps its value. The question goes (back) to 待审核. Data: its id.
     */
    private Object save(StubServer.Req r) {
        JsonObject u = s.actor(r);
        String title = r.need("title", "标题");
        String content = r.need("content", "内容");
        boolean isNew = r.get("id").isEmpty();
        JsonObject q = isNew ? new JsonObject() : own(r, u);
        check(isNew || !open(q), "问政已受理，不能修改");
        if (isNew) {
            q.addProperty("id", s.nextId("questions"));
            q.addProperty("userId", str(u, "id"));
            q.addProperty("type", "");
            q.addProperty("viewCount", 0);
            q.addProperty("createTime", now());
        }
        for (String k : new String[]{"regionCode", "regionName", "labelId", "videoUrl", "place", "lat", "lng", "concatInfo"}) {
            if (isNew || r.p.containsKey(k)) q.addProperty(k, r.get(k));
        }
        q.addProperty("title", title);
        q.addProperty("content", content);
        q.addProperty("images", s.saveImages(r.get("photos")));
        q.addProperty("status", "待审核");
        q.addProperty("askStatus", "");
        if (isNew) s.array("questions").add(q);
        r.msg = "提交成功，请等待审核";
        return str(q, "id");
    }

    /** wz/ask.html, token: id (the user's replied question, not closed), content, imgs (base64 CSV). The question goes to 已受理. */
    private Object ask(StubServer.Req r) {
        JsonObject q = own(r, s.actor(r));
        check(str(q, "status").equals("已回复") && !str(q, "askStatus").equals("2"), "当前状态不能追问");
        JsonObject a = new JsonObject();
        a.addProperty("content", r.need("content", "追问内容"));
        a.addProperty("images", s.saveImages(r.get("imgs")));
        a.addProperty("createTime", now());
        if (!q.has("asks")) q.add("asks", new JsonArray());
        q.getAsJsonArray("asks").add(a);
        q.addProperty("status", "已受理");
        q.addProperty("askStatus", "1");
        r.msg = "追问成功";
        return null;
    }

    /** wz/del.html, token: id (the user's question under review or refused). */
    private Object delete(StubServer.Req r) {
        JsonObject q = own(r, s.user(r));
        check(!open(q), "问政已受理，不能删除");
        s.array("questions").remove(q);
        r.msg = "删除成功";
        return null;
    }

    /** wz/score.html, token: id (the user's replied question, not closed), score 1-5. Closes it: askStatus 2. */
    private Object score(StubServer.Req r) {
        JsonObject q = own(r, s.user(r));
        check(r.get("score").matches("[1-5]"), "评分应为1到5分");
        check(str(q, "status").equals("已回复") && !str(q, "askStatus").equals("2"), "当前状态不能评分");
        q.addProperty("score", r.get("score"));
        q.addProperty("askStatus", "2");
        r.msg = "评分成功";
        return null;
    }

    /** wz/myList.html, token: lastId, query. Data: {dataList: the user's next 10 questions, newest id first}. */
    private Object myList(StubServer.Req r) {
        String me = str(s.user(r), "id");
        String last = r.get("lastId");
        List<JsonObject> l = s.all("questions", q -> str(q, "userId").equals(me) && matches(q, r.get("query"))
                && (last.isEmpty() || id(q) < Long.parseLong(last)));
        l.sort(Comparator.comparing(StubServer::id).reversed());
        return Collections.singletonMap("dataList", page(l, 0, 10).stream().map(this::entity).collect(Collectors.toList()));
    }

    /**
     * wz/myComments.html, token: type ("1" the user's comments, "2" others' replies to the user's
     * comments or questions), lastReplyId. Data: {dataList: the next 10 (CommentEntity), newest first}.
     */
    private Object myComments(StubServer.Req r) {
        String me = str(s.user(r), "id");
        boolean sent = !r.get("type").equals("2");
        String last = r.get("lastReplyId");
        List<JsonObject> l = s.all("comments", c -> (sent ? str(c, "userId").equals(me) : !str(c, "userId").equals(me)
                && me.equals(str(c, "parentId").isEmpty() ? owner(c) : str(c, "parentUserId")))
                && (last.isEmpty() || id(c) < Long.parseLong(last)));
        l.sort(Comparator.comparing(StubServer::id).reversed());
        return Collections.singletonMap("dataList", page(l, 0, 10).stream().map(this::comment).collect(Collectors.toList()));
    }

    private String owner(JsonObject comment) {
        JsonObject q = s.find("questions", "id", str(comment, "sourceId"));
        return q == null ? "" : str(q, "userId");
    }

    /** A comment as the app's CommentEntity; a reply to a removed comment quotes it as removed (status 99). */
    private JsonObject comment(JsonObject c) {
        JsonObject e = pick(c, "userId", "content", "sourceId", "imageUrl");
        JsonObject u = s.find("users", "id", str(c, "userId"));
        e.addProperty("replyId", str(c, "id"));
        e.add("userName", u.get("nickname"));
        e.add("headerImg", u.get("img_url"));
        e.addProperty("commentTime", str(c, "createTime"));
        e.addProperty("praiseCount", str(c, "praiseCount"));
        e.addProperty("replyCount", String.valueOf(s.all("comments", o -> str(o, "parentId").equals(str(c, "id"))).size()));
        JsonObject q = s.find("questions", "id", str(c, "sourceId"));
        e.addProperty("sourceTitle", q == null ? "" : str(q, "title"));
        e.addProperty("sourceType", str(s.db, "wzSourceType"));
        if (!str(c, "parentId").isEmpty()) {
            JsonObject p = s.find("comments", "id", str(c, "parentId"));
            e.add("passiveReplyName", s.find("users", "id", str(c, "parentUserId")).get("nickname"));
            e.addProperty("passiveReplyContent", p == null ? "该评论已删除" : str(p, "content"));
            e.addProperty("passiveReplyImageUrl", p == null ? "" : str(p, "imageUrl"));
            e.addProperty("passiveRelpsyStatus", p == null ? "99" : "0");
        }
        return e;
    }

    /** my/removeComment.html, token: replyId (one of the user's comments). */
    private Object removeComment(StubServer.Req r) {
        String me = str(s.user(r), "id");
        JsonObject c = s.find("comments", "id", r.get("replyId"));
        check(c != null && str(c, "userId").equals(me), "评论不存在");
        s.array("comments").remove(c);
        r.msg = "删除成功";
        return null;
    }
}
