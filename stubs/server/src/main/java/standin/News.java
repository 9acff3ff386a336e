// Stand-in server: the news feed API (SDK config, channels, paged items, article pages, logs and reports) from news.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Paths under feed.newsapi.example/feeds/ (and feeds.example/zmtfeeds/): v1/app/config, v1/cat/list, v2/data/list, v1/log/return, report/*, article/*. */
final class News {
    private static final String BASE = "https://feed.newsapi.example/feeds/";
    private final JsonObject config;
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> items = new ArrayList<>();
    /** Impressions and clicks per item id, and log uploads per type. */
    final Map<String, AtomicInteger> shows = new ConcurrentHashMap<>(), clicks = new ConcurrentHashMap<>(),
            logs = new ConcurrentHashMap<>();

    News(Data data) {
        JsonObject root = data.read("news.json");
        config = root.getAsJsonObject("config");
        for (JsonElement e : root.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("items")) items.add(e.getAsJsonObject());
    }

    Resp handle(Req r) {
        String path = r.path.replaceFirst("^(zmt)?feeds/", "");
        switch (path) {
            case "v1/app/config":
                return ok(Json.o("config", config));
            case "v1/cat/list": {
                List<Object> list = new ArrayList<>();
                for (JsonObject c : channels) list.add(Json.o("id", Json.s(c, "id", ""), "name", Json.s(c, "name", "")));
                return ok(Json.o("items", list));
            }
            case "v2/data/list":
                return dataList(r);
            case "v1/log/return": {
                String type = r.p("type");
                logs.computeIfAbsent(type == null ? "general" : type, k -> new AtomicInteger()).incrementAndGet();
                StandInServer.event("news.log " + type + " " + r.body.length + " bytes");
                return ok(new JsonObject());
            }
            default:
        }
        if (path.startsWith("v1/report/")) {
            String id = r.p("id");
            boolean click = path.endsWith("click");
            (click ? clicks : shows).computeIfAbsent(String.valueOf(id), k -> new AtomicInteger()).incrementAndGet();
            StandInServer.event("news." + (click ? "click " : "show ") + id);
            return Resp.text(200, "text/plain", "ok");
        }
        if (path.startsWith("v1/article/")) {
            JsonObject item = find(path.substring("v1/article/".length()));
            return item == null ? Resp.text(404, "text/html", "<html><body>文章不存在</body></html>") : article(item);
        }
        return null;
    }

    private Resp dataList(Req r) {
        JsonObject params = r.jsonObject().has("data") ? r.jsonObject().getAsJsonObject("data") : new JsonObject();
        JsonObject content = params.has("contentParams") ? params.getAsJsonObject("contentParams") : new JsonObject();
        String channel = content.has("catIds") && content.getAsJsonArray("catIds").size() > 0
                ? content.getAsJsonArray("catIds").get(0).getAsString() : r.p("catId", "channelId");
        int size = Math.max(1, Json.i(content, "pageSize", r.pInt(10, "pageSize")));
        int page = Math.max(1, Json.i(content, "pageIndex", r.pInt(1, "pageIndex", "cur")));
        List<JsonObject> inChannel = new ArrayList<>();
        for (JsonObject it : items) if (channel == null || channel.equals(Json.s(it, "channel", ""))) inChannel.add(it);
        String requestId = UUID.randomUUID().toString();
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < inChannel.size() && i < page * size; i++) {
            JsonObject it = inChannel.get(i);
            String id = Json.s(it, "id", "");
            String q = "?id=" + id + "&requestId=" + requestId;
            if ("ad".equals(Json.s(it, "type", "news"))) { // an ad slot: its impression tracker is the show report
                out.add(Json.o("type", "ad", "cproId", id, "adTrackings",
                        Collections.singletonList(Json.o("eventType", 1, "urls", Collections.singletonList(BASE + "v1/report/show" + q)))));
                continue;
            }
            out.add(Json.o("type", "news", "viewCounts", Json.i(it, "viewCounts", 0) + count(shows, id),
                    "commentCounts", Json.i(it, "commentCounts", 0), "tags", it.get("tags"),
                    "data", Json.o("id", id, "title", Json.s(it, "title", ""), "detailUrl", BASE + "v1/article/" + id,
                            "updateTime", Json.s(it, "updateTime", ""), "source", Json.s(it, "source", ""),
                            "images", it.get("images"), "showDc", BASE + "v1/report/show" + q,
                            "clickDc", BASE + "v1/report/click" + q)));
        }
        StandInServer.event("news.list " + channel + " page " + page + " -> " + out.size());
        return ok(Json.o("requestId", requestId, "items", out));
    }

    private Resp article(JsonObject item) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Json.s(item, "title", "")).append("</title></head><body><h1>").append(Json.s(item, "title", ""))
                .append("</h1><p>").append(Json.s(item, "source", "")).append(" ").append(Json.s(item, "updateTime", "")).append("</p>");
        for (JsonElement p : item.getAsJsonArray("text")) html.append("<p>").append(p.getAsString()).append("</p>");
        for (JsonElement img : item.getAsJsonArray("images")) html.append("<img src=\"").append(img.getAsString()).append("\">");
        return Resp.text(200, "text/html", html.append("</body></html>").toString());
    }

    private JsonObject find(String id) {
        for (JsonObject it : items) if (id.equals(Json.s(it, "id", ""))) return it;
        return null;
    }

    private static int count(Map<String, AtomicInteger> m, String id) {
        AtomicInteger n = m.get(id);
        return n == null ? 0 : n.get();
    }

    private static Resp ok(JsonObject body) {
        body.add("baseResponse", Json.o("code", 200, "msg", "ok"));
        return Resp.json(body);
    }
}
