/*
 * The replacement server's detail pages (part of the stand-in backend): a programme's or live
 * channel's detail from the catalogue, its vote participants from the data file, collecting per
 * user, and the danmakus of a programme or live channel, stored as posted and answered by time.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DetailApi {
    private static final String[] VIDEO_FIELDS = {"vname", "organ", "star", "screenWriter", "tag", "storyPlot"};
    private static final String[] LIVE_FIELDS = {"liveName", "troupe", "guest", "found", "tag", "storyPlot"};

    private final ReplacementServer server;
    private final Map<Long, Set<String>> collects = new HashMap<>();
    /** Danmakus by "video/<contentId>" or "live/<contentId>", in the order posted. */
    private final Map<String, List<JSONObject>> barrages = new HashMap<>();

    private DetailApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        DetailApi api = new DetailApi(server);
        server.route("/epg/detail", api::detail);
        server.route("/epg/vote", api::vote);
        server.route("/epg/collect", api::collect);
        server.route("/barrage", api::barrage);
        server.route("/news/detail/", api::news);
    }

    /** GET ?contentId=&token=: {epgvideo} for a programme or {epglive} for a live channel, and collect 1/0 for the token's user. */
    private void detail(ReplacementServer.Call call) throws Exception {
        String contentId = call.param("contentId");
        JSONObject data = new JSONObject(true);
        JSONObject entry = find("programmes", contentId);
        if (entry != null) {
            data.put("epgvideo", pick(entry, VIDEO_FIELDS));
        } else if ((entry = find("lives", contentId)) != null) {
            data.put("epglive", pick(entry, LIVE_FIELDS));
        } else {
            call.reply(404, ReplacementServer.result(404, "no content " + contentId, null));
            return;
        }
        Users.User user = server.users.byToken(call.param("token"));
        data.put("collect", user != null && collected(user).contains(contentId) ? 1 : 0);
        call.reply(200, ReplacementServer.result(200, "ok", data));
    }

    /** GET ?contentId=: the content's vote participants (none for most content). */
    private void vote(ReplacementServer.Call call) throws Exception {
        JSONObject votes = server.data.getJSONObject("votes");
        JSONArray participants = votes.getJSONArray(call.param("contentId"));
        JSONObject data = new JSONObject();
        data.put("participanlist", participants == null ? new JSONArray() : participants);
        call.reply(200, ReplacementServer.result(200, "ok", data));
    }

    /** POST /epg/collect/add or /delete {contentId, token}: the token's user collects it or lets it go. */
    private void collect(ReplacementServer.Call call) throws Exception {
        Users.User user = server.users.byToken(call.param("token"));
        String contentId = call.param("contentId");
        if (user == null) {
            call.reply(200, ReplacementServer.result(401, "请先登录", null));
            return;
        }
        if (find("programmes", contentId) == null) {
            call.reply(200, ReplacementServer.result(404, "no programme " + contentId, null));
            return;
        }
        String action = call.pathAfter("/epg/collect")[0];
        synchronized (collects) {
            if ("add".equals(action)) {
                collected(user).add(contentId);
            } else if ("delete".equals(action)) {
                collected(user).remove(contentId);
            } else {
                call.reply(404, ReplacementServer.result(404, "no such path: " + call.path, null));
                return;
            }
        }
        call.reply(200, ReplacementServer.result(200, "ok", null));
    }

    /**
     * POST /barrage/video|live {contentId, bulleContent, colorId, bulleTime, token}: stores a danmaku
     * of the token's user ("1000"). GET /barrage/video/{contentId}/{from}/{to}/{videoTime}: the
     * programme's danmakus with from <= bulleTime <= to (seconds of the video; the player shows each
     * at its time, so videoTime does not narrow it). GET
     * /barrage/live/{contentId}/{startTime}/{type}/{videoTime}: the live channel's danmakus sent
     * from startTime until videoTime (seconds since 1970; one type of danmaku is kept). Both by time.
     */
    private void barrage(ReplacementServer.Call call) throws Exception {
        String[] parts = call.pathAfter("/barrage");
        String kind = parts[0];
        if (!"video".equals(kind) && !"live".equals(kind)) {
            call.reply(404, ReplacementServer.result(404, "no such path: " + call.path, null));
            return;
        }
        if ("POST".equals(call.exchange.getRequestMethod())) {
            Users.User user = server.users.byToken(call.param("token"));
            String content = call.param("bulleContent");
            if (user == null) {
                call.reply(200, ReplacementServer.result("1002", "请先登录", null));
                return;
            }
            if (content == null || content.trim().isEmpty() || call.param("bulleTime") == null) {
                call.reply(200, ReplacementServer.result("1001", "弹幕内容为空", null));
                return;
            }
            JSONObject danmaku = new JSONObject(true);
            danmaku.put("colorId", call.param("colorId"));
            danmaku.put("bulleContent", content);
            danmaku.put("bulleTime", call.param("bulleTime"));
            danmaku.put("userId", user.userId);
            synchronized (barrages) {
                barrages.computeIfAbsent(kind + "/" + call.param("contentId"), k -> new ArrayList<>()).add(danmaku);
            }
            call.reply(200, ReplacementServer.result("1000", "ok", null));
            return;
        }
        if (parts.length < 5) {
            call.reply(404, ReplacementServer.result(404, "no such path: " + call.path, null));
            return;
        }
        double from = Double.parseDouble(parts[2]);
        double to = "video".equals(kind) ? Double.parseDouble(parts[3]) : Double.parseDouble(parts[4]);
        List<JSONObject> found = new ArrayList<>();
        synchronized (barrages) {
            for (JSONObject danmaku : barrages.getOrDefault(kind + "/" + parts[1], new ArrayList<JSONObject>())) {
                double time = Double.parseDouble(danmaku.getString("bulleTime"));
                if (from <= time && time <= to) {
                    found.add(danmaku);
                }
            }
        }
        found.sort(Comparator.comparingDouble(d -> Double.parseDouble(d.getString("bulleTime"))));
        call.reply(200, ReplacementServer.result("1000", "ok", new JSONArray(new ArrayList<Object>(found))));
    }

    private Set<String> collected(Users.User user) {
        synchronized (collects) {
            return collects.computeIfAbsent(user.userId, k -> new HashSet<>());
        }
    }

    /** A news item's page (newsUrl + its id). */
    private void news(ReplacementServer.Call call) throws Exception {
        JSONObject item = find("news", call.pathAfter("/news/detail")[0]);
        if (item == null) {
            call.replyText(404, "text/html; charset=utf-8", "<html><body>404</body></html>");
            return;
        }
        call.replyText(200, "text/html; charset=utf-8", "<html><head><title>" + item.getString("title")
                + "</title></head><body><h1>" + item.getString("title") + "</h1><p>" + item.getString("body") + "</p></body></html>");
    }

    private JSONObject find(String list, String contentId) {
        for (Object o : server.data.getJSONArray(list)) {
            if (contentId != null && contentId.equals(((JSONObject) o).getString("contentId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject entry, String[] fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            picked.put(field, entry.getString(field));
        }
        return picked;
    }
}
