package stubserver;

import static stubserver.StubServer.page;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The video endpoints of videocomponet/request/VideoRequest.kt, for StubServer: a video tab
 * (collection) and its short videos, newest first.
 */
final class Video {

    private final StubServer s;

    Video(StubServer s) {
        this.s = s;
        s.route("video/tabDetail.html", this::tabDetail);
        s.route("video/smallVideoList.html", this::smallVideoList);
    }

    /** Newest first: createTime, then the id (zero-padded), descending. */
    private static String sortKey(String createTime, String id) {
        return createTime + "|" + String.format("%012d", id.isEmpty() ? 0 : Long.parseLong(id));
    }

    /**
     * video/tabDetail.html: id. Data: the tab's iconUrl, name and remark, playCount (the sum of its
     * videos' viewCount) and updateCount (the number of its videos).
     */
    private Object tabDetail(StubServer.Req r) {
        JsonObject tab = s.find("videoTabs", "id", r.get("id"));
        if (tab == null) throw new StubServer.Fail(1, "合集不存在");
        List<JsonObject> videos = s.all("videos", v -> str(v, "typeId").equals(r.get("id")));
        JsonObject d = pick(tab, "iconUrl", "name", "remark");
        d.addProperty("playCount", String.valueOf(videos.stream().mapToLong(v -> Long.parseLong(str(v, "viewCount"))).sum()));
        d.addProperty("updateCount", String.valueOf(videos.size()));
        return d;
    }

    /**
     * video/smallVideoList.html: typeId (the tab, "" any), type ("" any, 1 short videos), query (in
     * the title), cursor lastId, with createTime when lastId names no video; userId (the viewer:
     * the list is the same for everyone). Data: {dataList: the next 5 videos (NewsEntity)}.
     */
    private Object smallVideoList(StubServer.Req r) {
        List<JsonObject> l = s.all("videos", v -> (r.get("typeId").isEmpty() || r.get("typeId").equals(str(v, "typeId")))
                && (r.get("type").isEmpty() || r.get("type").equals(str(v, "type"))) && str(v, "title").contains(r.get("query")));
        Comparator<JsonObject> newest = Comparator.comparing(v -> sortKey(str(v, "createTime"), str(v, "id")));
        l.sort(newest.reversed());
        if (!r.get("lastId").isEmpty()) {
            JsonObject last = s.find("videos", "id", r.get("lastId"));
            String cursor = sortKey(last != null ? str(last, "createTime") : r.get("createTime"), r.get("lastId"));
            l = l.stream().filter(v -> sortKey(str(v, "createTime"), str(v, "id")).compareTo(cursor) < 0).collect(Collectors.toList());
        }
        JsonObject d = new JsonObject();
        d.add("dataList", StubServer.GSON.toJsonTree(page(l, 0, 5).stream()
                .map(v -> pick(v, "id", "title", "images", "videoUrl", "viewCount", "createTime", "type")).collect(Collectors.toList())));
        return d;
    }
}
