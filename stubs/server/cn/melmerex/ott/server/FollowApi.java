/*
 * The replacement server's persons and tags (part of the stand-in backend): the catalogue's
 * programmes by a person (star) or a tag, and each user's followed persons and subscribed tags.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FollowApi {
    private final ReplacementServer server;
    /** userId + "/" + kind ("person" or "tag") -> name -> the record the app posted, oldest first. */
    private final Map<String, LinkedHashMap<String, JSONObject>> records = new HashMap<>();

    private FollowApi(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer server) {
        FollowApi api = new FollowApi(server);
        server.route("/epg/searchTag", api::search);
        server.route("/user/person/", call -> api.user(call, "person"));
        server.route("/user/tag/", call -> api.user(call, "tag"));
    }

    /**
     * The programmes whose stars (space-separated) or tags (";"-separated) hold the keyword,
     * page pageSize (from 0) of pageNum items.
     */
    private void search(ReplacementServer.Call call) throws Exception {
        String keyword = call.param("keyword");
        int page = call.intParam("pageSize", 0);
        int count = call.intParam("pageNum", 30);
        List<Object> found = new ArrayList<>();
        for (Object o : server.data.getJSONArray("programmes")) {
            JSONObject programme = (JSONObject) o;
            if (names(programme.getString("star"), " ").contains(keyword)
                    || names(programme.getString("tag"), ";").contains(keyword)) {
                found.add(CatalogueApi.item(programme));
            }
        }
        JSONObject listcontent = new JSONObject();
        listcontent.put("content", new JSONArray(page(found, page, count)));
        JSONObject data = new JSONObject();
        data.put("listcontent", listcontent);
        call.reply(200, ReplacementServer.result(200, "ok", data));
    }

    private static List<String> names(String text, String separator) {
        return text == null ? new ArrayList<String>() : Arrays.asList(text.trim().split(separator));
    }

    private static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.min(all.size(), Math.max(page, 0) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    /** /user/{kind}/get, add, delete and list, for the user the token names. */
    private void user(ReplacementServer.Call call, String kind) throws Exception {
        Users.User user = server.users.byToken(call.param("tokenId"));
        if (user == null || !String.valueOf(user.userId).equals(call.param("userId"))) {
            call.reply(401, ReplacementServer.result(401, "not signed in", null));
            return;
        }
        String op = call.pathAfter("/user/" + kind)[0];
        synchronized (records) {
            String key = user.userId + "/" + kind;
            LinkedHashMap<String, JSONObject> mine = records.get(key);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                records.put(key, mine);
            }
            String name = call.param("name");
            switch (op) {
                case "get":
                    if (mine.containsKey(name)) {
                        call.reply(200, ReplacementServer.result(200, "ok", mine.get(name)));
                    } else {
                        call.reply(404, ReplacementServer.result(404, "not followed: " + name, null));
                    }
                    break;
                case "add":
                    JSONObject record = JSON.parseObject(call.body);
                    name = record == null ? null : record.getString("videoType");
                    if (name == null || name.isEmpty()) {
                        call.reply(400, ReplacementServer.result(400, "no videoType", null));
                        return;
                    }
                    mine.remove(name);
                    mine.put(name, record);
                    call.reply(200, ReplacementServer.result(200, "ok", null));
                    break;
                case "delete":
                    if (mine.remove(name) == null) {
                        call.reply(404, ReplacementServer.result(404, "not followed: " + name, null));
                    } else {
                        call.reply(200, ReplacementServer.result(200, "ok", null));
                    }
                    break;
                case "list":
                    List<JSONObject> newestFirst = new ArrayList<>(mine.values());
                    Collections.reverse(newestFirst);
                    JSONObject answer = ReplacementServer.result(200, "ok", null);
                    answer.put("videoCollectList", new JSONArray(new ArrayList<Object>(
                            page(newestFirst, call.intParam("pageIndex", 0), call.intParam("pageSize", 60)))));
                    call.reply(200, answer);
                    break;
                default:
                    call.reply(404, ReplacementServer.result(404, "no such path: " + call.path, null));
                    break;
            }
        }
    }
}
