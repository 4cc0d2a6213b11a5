/*
 * The replacement server's screening lists (part of the stand-in backend): a channel's columns and
 * filter groups, and the programmes of a channel or column, whole or narrowed by screen keys, a page
 * at a time. Answered from the data file's columns, filters and programmes.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ScreeningApi {
    private final JSONObject data;

    private ScreeningApi(JSONObject data) {
        this.data = data;
    }

    static void register(ReplacementServer server) {
        ScreeningApi api = new ScreeningApi(server.data);
        server.route("/epg/column", api::column);
        server.route("/epg/filter", api::filter);
        server.route("/epg/listContent", api::listContent);
        server.route("/epg/searchFilter", api::searchFilter);
    }

    /** The columns of the channel channelId, in the data file's order. */
    private void column(ReplacementServer.Call call) throws Exception {
        JSONObject columns = new JSONObject();
        columns.put("content", ofChannel("columns", call.intParam("channelId", -1)));
        call.reply(200, ReplacementServer.result(200, "ok", columns));
    }

    /** The filter groups of the channel channelId: each a name and its choices. */
    private void filter(ReplacementServer.Call call) throws Exception {
        call.reply(200, ReplacementServer.result(200, "ok", ofChannel("filters", call.intParam("channelId", -1))));
    }

    /** The programmes of the channel or column columnId. */
    private void listContent(ReplacementServer.Call call) throws Exception {
        reply(call, programmes(call.intParam("columnId", -1), new ArrayList<String>()));
    }

    /** The programmes of the channel or column subjectId that have every one of the keywords (";" between them). */
    private void searchFilter(ReplacementServer.Call call) throws Exception {
        List<String> keys = new ArrayList<>();
        for (String key : String.valueOf(call.param("keywords")).split(";")) {
            if (!key.isEmpty() && !"null".equals(key)) {
                keys.add(key);
            }
        }
        reply(call, programmes(call.intParam("subjectId", -1), keys));
    }

    /** Page pageSize (from 0) of pageNum items. */
    private static void reply(ReplacementServer.Call call, List<JSONObject> found) throws Exception {
        int count = call.intParam("pageNum", 30);
        int from = Math.min(found.size(), call.intParam("pageSize", 0) * count);
        JSONArray content = new JSONArray();
        for (JSONObject programme : found.subList(from, Math.min(found.size(), from + count))) {
            content.add(CatalogueApi.item(programme));
        }
        JSONObject listcontent = new JSONObject();
        listcontent.put("content", content);
        JSONObject page = new JSONObject();
        page.put("listcontent", listcontent);
        call.reply(200, ReplacementServer.result(200, "ok", page));
    }

    private JSONArray ofChannel(String list, int channel) {
        JSONArray found = new JSONArray();
        for (Object o : data.getJSONArray(list)) {
            JSONObject entry = (JSONObject) ((JSONObject) o).clone();
            if (entry.getIntValue("channel") == channel) {
                entry.remove("channel");
                found.add(entry);
            }
        }
        return found;
    }

    private List<JSONObject> programmes(int subject, List<String> keys) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : data.getJSONArray("programmes")) {
            JSONObject programme = (JSONObject) o;
            JSONArray columns = programme.getJSONArray("columns");
            boolean inSubject = programme.getIntValue("channel") == subject
                    || (columns != null && columns.contains(subject));
            JSONArray screenKeys = programme.getJSONArray("screenKeys");
            if (inSubject && (keys.isEmpty() || (screenKeys != null && screenKeys.containsAll(keys)))) {
                found.add(programme);
            }
        }
        return found;
    }
}
