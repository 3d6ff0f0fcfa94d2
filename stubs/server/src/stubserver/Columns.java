package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Column pages, search, favourites and the personal center: news of a column (by its id, or by
 * its template through "columns"), keyword search, scenic spots, the user's favourites (listed
 * and deleted by favoriteId "sourceType_sourceId"), the user's profile (refused with 402 while
 * the password is weak) and password reset with an SMS code.
 */
final class Columns {
    private final StubServer s;

    Columns(StubServer s) {
        this.s = s;
        s.route("newsList.html", this::newsList);
        s.route("newsSearch.html", r -> page(r, s.all("news", o -> str(o, "title").contains(r.need("keyword", "关键字"))
                || str(o, "synopsis").contains(r.get("keyword")))));
        s.route("sceneryList.html", r -> page(r, s.all("sceneries", o -> str(o, "columnsId").equals(r.get("columnsId")))));
        s.route("collect/list.html", this::collectList);
        s.route("collect/delete.html", this::collectDelete);
        s.route("user/info.html", this::info);
    }

    /** A page of the list (page from 1, pageSize default 10). */
    private static <T> List<T> page(StubServer.Req r, List<T> l) {
        int size = r.get("pageSize").isEmpty() ? 10 : Integer.parseInt(r.get("pageSize"));
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        return StubServer.page(l, (page - 1) * size, size);
    }

    /** A news record as a list item: its counts of comments and praises, and its favoriteId. */
    private JsonObject item(JsonObject n) {
        JsonObject o = n.deepCopy();
        Predicate<JsonObject> of = c -> str(c, "sourceId").equals(str(n, "id")) && str(c, "sourceType").equals(str(n, "sourceType"));
        o.addProperty("replyCount", String.valueOf(s.all("newsComments", of).size()));
        o.addProperty("priseCount", String.valueOf(s.all("praises", of).size()));
        o.addProperty("onlineDate", str(n, "createTime").substring(0, 10));
        o.addProperty("onlineTime", str(n, "createTime"));
        o.addProperty("favoriteId", str(n, "sourceType") + "_" + str(n, "id"));
        if (!o.has("images")) o.add("images", n.get("imgUrl"));
        return o;
    }

    private List<JsonObject> items(List<JsonObject> news) {
        news.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return news.stream().map(this::item).collect(Collectors.toList());
    }

    /** newsList.html: columnsId, or templetCode; page, pageSize; shootType "2" (token) gives only the user's. Newest first. */
    private Object newsList(StubServer.Req r) {
        List<String> ids = r.get("columnsId").isEmpty()
                ? s.all("columns", c -> str(c, "templetCode").equals(r.get("templetCode"))).stream().map(c -> str(c, "id")).collect(Collectors.toList())
                : Arrays.asList(r.get("columnsId"));
        Predicate<JsonObject> test = o -> ids.contains(str(o, "columnsId"));
        if ("2".equals(r.get("shootType"))) {
            String me = str(s.user(r), "id");
            test = test.and(o -> str(o, "userId").equals(me));
        }
        return page(r, items(s.all("news", test)));
    }

    private Predicate<JsonObject> mine(StubServer.Req r) {
        String me = str(s.user(r), "id");
        return c -> str(c, "userId").equals(me);
    }

    /** collect/list.html, token: the user's favourites as news items. */
    private Object collectList(StubServer.Req r) {
        List<String> fav = s.all("collects", mine(r)).stream().map(c -> str(c, "sourceType") + "_" + str(c, "sourceId")).collect(Collectors.toList());
        return items(s.all("news", o -> fav.contains(str(o, "sourceType") + "_" + str(o, "id"))));
    }

    /** collect/delete.html, token: ids (favoriteIds, comma separated). Data: the number deleted. */
    private Object collectDelete(StubServer.Req r) {
        List<String> ids = Arrays.asList(r.need("ids", "收藏").split(","));
        List<JsonObject> gone = s.all("collects", mine(r).and(c -> ids.contains(str(c, "sourceType") + "_" + str(c, "sourceId"))));
        gone.forEach(s.array("collects")::remove);
        r.msg = "删除成功";
        return gone.size();
    }

    /** user/info.html, token: {nickname, img_url, telephone, points}; 402 while the password is weak. */
    private Object info(StubServer.Req r) {
        JsonObject u = s.user(r);
        if (!Account.strong(str(u, "password"))) throw new StubServer.Fail(402, "密码强度过低，请重新设置密码");
        JsonObject d = StubServer.pick(u, "nickname", "img_url", "points");
        d.add("telephone", u.get("phone"));
        return d;
    }
}
