/*
 * Registers the web detail screen's endpoints on StubServer and keeps their records in its db
 * lists. Praises, collects, reports, comments and visits all tie a record to one news item by its
 * sourceId and sourceType, built by record and matched by of. Praise and reading points are
 * granted once per user, while collect replaces the user's earlier record for the item. A visit is
 * written by two calls: its entry creates the record and a later leave with the same session and
 * intoTime completes it.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * Endpoints of the web detail screen: praise, collect, report, comments of a news item, reading
 * points, visit records and the items of a special topic.
 */
final class Detail {
    private static final int READ_POINTS = 2;
    private final StubServer s;

    Detail(StubServer s) {
        this.s = s;
        // Creates each of these lists when the db lacks it, so that the handlers below find a list
        // to search and append to.
        for (String list : new String[]{"newsComments", "pointReads", "visits", "reports"}) {
            if (!s.db.has(list)) s.db.add(list, new JsonArray());
        }
        s.route("praise.html", this::praise);
        s.route("collect.html", this::collect);
        s.route("report.html", this::report);
        s.route("comment.html", this::comment);
        s.route("commentList.html", this::commentList);
        s.route("point/task/read.html", this::read);
        s.route("visitRecord.html", this::visit);
        s.route("special/list.html", this::special);
    }

    /** special/list.html: informationId (a topic's id). Data: the topic's news items, in its order. */
    private Object special(StubServer.Req r) {
        JsonObject topic = s.find("topics", "id", r.get("informationId"));
        if (topic == null) throw new StubServer.Fail(1, "专题不存在");
        JsonArray items = new JsonArray();
        // The topic's items array holds news ids, and the output keeps that order rather than
        // sorting by time.
        for (com.google.gson.JsonElement id : topic.getAsJsonArray("items")) {
            items.add(StubServer.pick(s.find("news", "id", id.getAsString()), "id", "sourceType", "title", "synopsis", "url"));
        }
        return items;
    }

    private static Predicate<JsonObject> of(StubServer.Req r) {
        return o -> str(o, "sourceId").equals(r.get("sourceId")) && str(o, "sourceType").equals(r.get("sourceType"));
    }

    private static JsonObject record(String userId, StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("sourceId", r.get("sourceId"));
        o.addProperty("sourceType", r.get("sourceType"));
        return o;
    }

    /** praise.html, token: sourceId, sourceType. Once per user. Data: {isPraised, praiseCount}. */
    private Object praise(StubServer.Req r) {
        String me = str(s.user(r), "id");
        r.need("sourceId", "内容");
        // Matches only this user's praise of this exact item, so the same user may still praise
        // other items.
        Predicate<JsonObject> mine = of(r).and(o -> str(o, "userId").equals(me));
        if (!s.all("praises", mine).isEmpty()) throw new StubServer.Fail(1, "您已经赞过了");
        s.array("praises").add(record(me, r));
        JsonObject d = new JsonObject();
        d.addProperty("isPraised", true);
        // Counts every user's praise of the item, including the one just added: two earlier
        // praises by others give "3".
        d.addProperty("praiseCount", String.valueOf(s.all("praises", of(r)).size()));
        r.msg = "点赞成功";
        return d;
    }

    /** collect.html, token: sourceId, sourceType, type ("1" collect, "0" take out). Data: {isCollected}. */
    private Object collect(StubServer.Req r) {
        String me = str(s.user(r), "id");
        r.need("sourceId", "内容");
        boolean add = "1".equals(r.get("type"));
        // Removing the user's records first and then adding at most one keeps a single collect per
        // user and item. Any type other than "1", empty included, only takes it out.
        List<JsonObject> mine = s.all("collects", of(r).and(o -> str(o, "userId").equals(me)));
        mine.forEach(s.array("collects")::remove);
        if (add) s.array("collects").add(record(me, r));
        JsonObject d = new JsonObject();
        d.addProperty("isCollected", add);
        r.msg = add ? "收藏成功" : "已取消收藏";
        return d;
    }

    /** report.html, token: sourceId, sourceType. Keeps the user's report of the item. */
    private Object report(StubServer.Req r) {
        String me = str(s.user(r), "id");
        r.need("sourceId", "内容");
        s.array("reports").add(record(me, r));
        r.msg = "举报成功";
        return null;
    }

    /** comment.html, token: sourceId, sourceType, content, images (base64, optional). Data: the comment. */
    private Object comment(StubServer.Req r) {
        JsonObject u = s.actor(r);
        r.need("sourceId", "内容");
        JsonObject c = record(str(u, "id"), r);
        // The comment's id comes from nextId("newsComments"), and imageUrl holds whatever
        // saveImages returns for the optional base64 images.
        c.addProperty("id", s.nextId("newsComments"));
        c.addProperty("content", r.need("content", "评论内容"));
        c.addProperty("imageUrl", s.saveImages(r.get("images")));
        c.addProperty("createTime", StubServer.now());
        s.array("newsComments").add(c);
        r.msg = "评论成功";
        return view(c);
    }

    /** commentList.html: sourceId, sourceType. Data: the item's comments, newest first. */
    private Object commentList(StubServer.Req r) {
        List<JsonObject> l = s.all("newsComments", of(r));
        // Reverses the order that s.all gives, which is what makes the newest comment come first.
        Collections.reverse(l);
        JsonArray a = new JsonArray();
        l.forEach(c -> a.add(view(c)));
        return a;
    }

    private JsonObject view(JsonObject c) {
        JsonObject e = StubServer.pick(c, "id", "content", "imageUrl", "createTime");
        JsonObject u = s.find("users", "id", str(c, "userId"));
        // The commenter is looked up by userId on every view, so a name or avatar change shows in
        // older comments too.
        e.add("userName", u.get("nickname"));
        e.add("headerImg", u.get("img_url"));
        return e;
    }

    /** point/task/read.html, token: sourceId (a news item). Points once per user and item. Data: {point, message, totalPoints}. */
    private Object read(StubServer.Req r) {
        JsonObject u = s.user(r);
        String id = r.need("sourceId", "文章");
        if (s.find("news", "id", id) == null) throw new StubServer.Fail(1, "文章不存在");
        // Matches only userId and sourceId, so reading the same news id under another sourceType
        // earns no second award.
        boolean done = !s.all("pointReads", o -> str(o, "userId").equals(str(u, "id")) && str(o, "sourceId").equals(id)).isEmpty();
        JsonObject d = new JsonObject();
        d.addProperty("point", done ? 0 : READ_POINTS);
        d.addProperty("message", done ? "已获得过本文的阅读积分" : "阅读文章");
        if (!done) {
            s.array("pointReads").add(record(str(u, "id"), r));
            // With 10 points the first read gives point 2 and totalPoints 12. A second read gives
            // point 0, the "already earned" message and totalPoints 12 again.
            u.addProperty("points", StubServer.num(u, "points") + READ_POINTS);
        }
        d.addProperty("totalPoints", StubServer.num(u, "points"));
        return d;
    }

    /** visitRecord.html: sourceId, sourceType, intoTime, leaveTime (empty on entry); a leave completes its entry. Data: the record. */
    private Object visit(StubServer.Req r) {
        r.need("sourceId", "内容");
        String session = r.get("sessionId");
        String into = r.need("intoTime", "进入时间");
        // A visit is identified by sessionId plus intoTime within the item, so a leave call must
        // repeat the intoTime that its entry sent.
        JsonObject v = s.all("visits", of(r).and(o -> str(o, "sessionId").equals(session) && str(o, "intoTime").equals(into)))
                .stream().findFirst().orElse(null);
        if (v == null) {
            // A viewer without a user gives null here, and the visit is then kept with an empty
            // userId.
            JsonObject u = s.viewer(r);
            v = record(u == null ? "" : str(u, "id"), r);
            v.addProperty("sessionId", session);
            v.addProperty("intoTime", into);
            s.array("visits").add(v);
        }
        // Each call overwrites leaveTime, so the entry stores the empty value it sends and the
        // leave call fills it in.
        v.addProperty("leaveTime", r.get("leaveTime"));
        return v;
    }
}
