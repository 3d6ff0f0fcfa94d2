package stubserver;

import static stubserver.StubServer.id;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The points mall (point/shop/*) and task points (point/task/message.html) endpoints named in Net,
 * for StubServer (MallMainActivity and ExchangeGoodsActivity read index, getUserPoint and the
 * two consume replies); the shapes are given on each method.
 * Goods: {id, categoryId, name, imageUrl, points, stock, description}. Address: {id, userId, name,
 * phone, regionCode, regionName, address, isDefault "1"|"0"}.
 */
final class Mall {

    private final StubServer s;

    Mall(StubServer s) {
        this.s = s;
        s.route("point/shop/index.html", this::index);
        s.route("point/shop/more.html", this::categories);
        s.route("point/shop/search.html", this::search);
        s.route("point/shop/getUserPoint.html", r -> Collections.singletonMap("points", s.user(r).get("points")));
        s.route("point/shop/selectAddr.html", r -> addresses(str(s.user(r), "id")));
        s.route("point/shop/saveAddr.html", this::saveAddress);
        s.route("point/shop/isDefaults.html", this::setDefault);
        s.route("point/shop/removeAddr.html", this::removeAddress);
        s.route("point/shop/regin.html", r -> s.all("regions", a -> str(a, "pcode").equals(r.get("pcode").isEmpty() ? "0" : r.get("pcode"))));
        s.route("point/shop/explain.html", r -> Collections.singletonMap("content", s.db.get("explain")));
        s.route("point/shop/promptlyConsume.html", r -> consume(r, false));
        s.route("point/shop/confirmConsume.html", r -> consume(r, true));
        s.route("point/shop/consumeLog.html", this::consumeLog);
        s.route("point/task/message.html", this::tasks);
        s.route("point/task/isSign.html", r -> Collections.singletonMap("isSign", s.viewer(r) != null && signs(s.viewer(r)) > 0));
        s.route("point/task/sign.html", this::sign);
    }

    private static void check(boolean ok, String reason) {
        if (!ok) throw new StubServer.Fail(1, reason);
    }

    /** The next 10 goods that pass the test, by id, after lastId. */
    private List<JsonObject> goods(StubServer.Req r, Predicate<JsonObject> test) {
        String last = r.get("lastId");
        List<JsonObject> l = s.all("goods", test.and(g -> last.isEmpty() || id(g) > Long.parseLong(last)));
        l.sort(Comparator.comparing(StubServer::id));
        return page(l, 0, 10);
    }

    /** index.html: categoryId ("" all), lastId. Data: {categories: [{id, name, sortNo}], dataList: [goods]}. */
    private Object index(StubServer.Req r) {
        String cat = r.get("categoryId");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("categories", s.array("categories"));
        d.put("dataList", goods(r, g -> cat.isEmpty() || cat.equals(str(g, "categoryId"))));
        return d;
    }

    /** more.html: every category with its goodsCount: [{id, name, sortNo, goodsCount}]. */
    private Object categories(StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.all("categories", c -> true)) {
            JsonObject o = c.deepCopy();
            o.addProperty("goodsCount", s.all("goods", g -> str(g, "categoryId").equals(str(c, "id"))).size());
            l.add(o);
        }
        return l;
    }

    /** search.html: keyword (in name or description), lastId. Data: {dataList: [goods]}. */
    private Object search(StubServer.Req r) {
        String k = r.get("keyword");
        return Collections.singletonMap("dataList", goods(r, g -> str(g, "name").contains(k) || str(g, "description").contains(k)));
    }

    /** The user's addresses, the default first. */
    private List<JsonObject> addresses(String me) {
        List<JsonObject> l = s.all("addresses", a -> str(a, "userId").equals(me));
        l.sort(Comparator.comparing((JsonObject a) -> !str(a, "isDefault").equals("1")));
        return l;
    }

    private JsonObject ownAddress(String id, String me) {
        JsonObject a = s.find("addresses", "id", id);
        check(a != null && str(a, "userId").equals(me), "收货地址不存在");
        return a;
    }

    private void makeDefault(String me, JsonObject a) {
        for (JsonObject o : addresses(me)) o.addProperty("isDefault", "0");
        a.addProperty("isDefault", "1");
    }

    /**
     * saveAddr.html, token: id ("" new), name, phone, regionCode (a region's code), address,
     * isDefault ("1" makes it the default; a user's only address is the default). Data: the address.
     */
    private Object saveAddress(StubServer.Req r) {
        String me = str(s.user(r), "id");
        String name = r.need("name", "收货人");
        String phone = r.need("phone", "手机号");
        String detail = r.need("address", "详细地址");
        JsonObject region = s.find("regions", "code", r.get("regionCode"));
        check(region != null, "请选择所在地区");
        boolean isNew = r.get("id").isEmpty();
        JsonObject a = isNew ? new JsonObject() : ownAddress(r.get("id"), me);
        if (isNew) {
            a.addProperty("id", s.nextId("addresses"));
            a.addProperty("userId", me);
            a.addProperty("isDefault", "0");
            s.array("addresses").add(a);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("regionCode", str(region, "code"));
        a.addProperty("regionName", str(region, "fullName"));
        a.addProperty("address", detail);
        if (r.get("isDefault").equals("1") || addresses(me).size() == 1) makeDefault(me, a);
        r.msg = "保存成功";
        return a;
    }

    /** isDefaults.html, token: id. Data: the user's addresses, the new default first. */
    private Object setDefault(StubServer.Req r) {
        String me = str(s.user(r), "id");
        makeDefault(me, ownAddress(r.get("id"), me));
        return addresses(me);
    }

    /** removeAddr.html, token: id. Removing the default makes the next address the default. Data: null. */
    private Object removeAddress(StubServer.Req r) {
        String me = str(s.user(r), "id");
        JsonObject a = ownAddress(r.get("id"), me);
        s.array("addresses").remove(a);
        List<JsonObject> rest = addresses(me);
        if (str(a, "isDefault").equals("1") && !rest.isEmpty()) makeDefault(me, rest.get(0));
        r.msg = "删除成功";
        return null;
    }

    /**
     * promptlyConsume.html, token: goodsId, count (default 1). Checks stock and points. Data:
     * {goods, count, totalPoints, userPoints, address: the default address or null}.
     * confirmConsume.html, token of a user not disabled: goodsId, count, addressId. Deducts the
     * points and the stock and records the order. Data: the order {id, userId, goodsId, goodsName,
     * imageUrl, count, points, address (text), createTime}.
     */
    private Object consume(StubServer.Req r, boolean confirm) {
        JsonObject u = confirm ? s.actor(r) : s.user(r);
        String me = str(u, "id");
        JsonObject g = s.find("goods", "id", r.get("goodsId"));
        check(g != null, "商品不存在");
        String n = r.get("count").isEmpty() ? "1" : r.get("count");
        check(n.matches("[1-9][0-9]{0,3}"), "数量无效");
        int count = Integer.parseInt(n);
        int total = count * num(g, "points");
        check(num(g, "stock") >= count, "库存不足");
        check(num(u, "points") >= total, "积分不足");
        if (!confirm) {
            List<JsonObject> addresses = addresses(me);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("goods", g);
            d.put("count", count);
            d.put("totalPoints", total);
            d.put("userPoints", num(u, "points"));
            d.put("address", addresses.isEmpty() ? null : addresses.get(0));
            return d;
        }
        JsonObject a = ownAddress(r.get("addressId"), me);
        u.addProperty("points", num(u, "points") - total);
        g.addProperty("stock", num(g, "stock") - count);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId("orders"));
        o.addProperty("userId", me);
        o.addProperty("goodsId", str(g, "id"));
        o.addProperty("goodsName", str(g, "name"));
        o.addProperty("imageUrl", str(g, "imageUrl"));
        o.addProperty("count", count);
        o.addProperty("points", total);
        o.addProperty("address", str(a, "name") + " " + str(a, "phone") + " " + str(a, "regionName") + str(a, "address"));
        o.addProperty("createTime", StubServer.now());
        s.array("orders").add(o);
        r.msg = "兑换成功";
        return o;
    }

    /** consumeLog.html, token: lastId. Data: {dataList: the user's next 10 orders, newest first}. */
    private Object consumeLog(StubServer.Req r) {
        String me = str(s.user(r), "id");
        String last = r.get("lastId");
        List<JsonObject> l = s.all("orders", o -> str(o, "userId").equals(me) && (last.isEmpty() || id(o) < Long.parseLong(last)));
        l.sort(Comparator.comparing(StubServer::id).reversed());
        return Collections.singletonMap("dataList", page(l, 0, 10));
    }

    /** point/task/message.html, token. Data: {points, tasks: [{id, name, points, dailyLimit, doneToday}]}. */
    private Object tasks(StubServer.Req r) {
        JsonObject u = s.user(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : s.all("tasks", t -> true)) {
            JsonObject o = t.deepCopy();
            o.addProperty("doneToday", s.all("pointLogs", p -> str(p, "userId").equals(str(u, "id"))
                    && str(p, "taskId").equals(str(t, "id")) && str(p, "createTime").startsWith(StubServer.today())).size());
            l.add(o);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("points", num(u, "points"));
        d.put("tasks", l);
        return d;
    }

    /** The user's daily sign-ins (task 1) today. */
    private int signs(JsonObject u) {
        return s.all("pointLogs", p -> str(p, "userId").equals(str(u, "id")) && str(p, "taskId").equals("1")
                && str(p, "createTime").startsWith(StubServer.today())).size();
    }

    /** point/task/sign.html, token: today's sign-in, once a day. Data: {point, message, totalPoints}. */
    private Object sign(StubServer.Req r) {
        JsonObject u = s.actor(r);
        if (signs(u) > 0) throw new StubServer.Fail(1, "今天已经签到过了");
        JsonObject task = s.find("tasks", "id", "1");
        JsonObject log = new JsonObject();
        log.addProperty("userId", str(u, "id"));
        log.addProperty("taskId", "1");
        log.add("points", task.get("points"));
        log.addProperty("createTime", StubServer.now());
        s.array("pointLogs").add(log);
        u.addProperty("points", num(u, "points") + num(task, "points"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("point", num(task, "points"));
        d.put("message", "签到成功");
        d.put("totalPoints", num(u, "points"));
        return d;
    }
}
