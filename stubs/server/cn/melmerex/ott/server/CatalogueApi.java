/*
 * The replacement server's catalogue (part of the stand-in backend): navigation channels and
 * the content of a channel or topic, answered from the data file.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class CatalogueApi {
    private final JSONObject data;

    private CatalogueApi(JSONObject data) {
        this.data = data;
    }

    static void register(ReplacementServer server) {
        CatalogueApi api = new CatalogueApi(server.data);
        server.route("/epg/navigation", api::navigation);
        server.route("/epg/indexContent", api::indexContent);
        server.route("/getCarouselChannel", api::carouselChannels);
        ScreeningApi.register(server);
    }

    /** The channel list: each channel without its items. */
    private void navigation(ReplacementServer.Call call) throws Exception {
        JSONArray channels = new JSONArray();
        for (Object o : data.getJSONArray("navigation")) {
            JSONObject channel = (JSONObject) ((JSONObject) o).clone();
            channel.remove("items");
            channels.add(channel);
        }
        call.reply(200, ReplacementServer.result(200, "ok", channels));
    }

    /** The carousel channels: the live channels, each as a channel of the list. */
    private void carouselChannels(ReplacementServer.Call call) throws Exception {
        JSONArray channels = new JSONArray();
        for (Object o : data.getJSONArray("lives")) {
            JSONObject live = (JSONObject) o;
            JSONObject channel = new JSONObject(true);
            channel.put("id", live.getString("contentId"));
            channel.put("name", live.getString("name"));
            channel.put("action", live.getString("action"));
            channels.add(channel);
        }
        call.reply(200, ReplacementServer.result(200, "ok", channels));
    }

    /** A channel's or a topic's name, slogan, background and items. */
    private void indexContent(ReplacementServer.Call call) throws Exception {
        String id = call.param("navigationOrTopicId");
        JSONObject page = find("navigation", "id", id);
        if (page == null) {
            page = find("topics", "id", id);
        }
        if (page == null) {
            call.reply(404, ReplacementServer.result(404, "no channel or topic " + id, null));
            return;
        }
        JSONArray items = new JSONArray();
        for (Object itemId : page.getJSONArray("items")) {
            items.add(item(entry((String) itemId)));
        }
        JSONObject result = new JSONObject(true);
        result.put("name", page.getString("name"));
        result.put("slogan", page.getString("slogan"));
        result.put("bgImgUrl", page.getString("bgImgUrl"));
        JSONObject group = new JSONObject();
        group.put("indexContents", items);
        result.put("content", new JSONArray(Arrays.asList((Object) group)));
        call.reply(200, ReplacementServer.result(200, "ok", result));
    }

    /** The programme, live channel or topic with this id. */
    JSONObject entry(String contentId) {
        for (String kind : new String[]{"programmes", "lives"}) {
            JSONObject entry = find(kind, "contentId", contentId);
            if (entry != null) {
                return entry;
            }
        }
        JSONObject topic = find("topics", "id", contentId);
        JSONObject entry = new JSONObject();
        entry.put("contentId", contentId);
        entry.put("name", topic.getString("name"));
        entry.put("img", topic.getString("bgImgUrl"));
        entry.put("action", "open_topic_list_page");
        return entry;
    }

    /** An entry as a list shows it. */
    static JSONObject item(JSONObject entry) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"contentId", "name", "img", "imgh", "action", "sid"}) {
            item.put(key, entry.get(key));
        }
        item.put("displayName", entry.getString("name"));
        item.put("viewtype", 2);
        return item;
    }

    private JSONObject find(String list, String key, String value) {
        for (Object o : data.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
