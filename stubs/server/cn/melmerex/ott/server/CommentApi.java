/*
 * The replacement server's comments (part of the replacement backend): root comments, their follows
 * and replies per programme ("video") or live channel ("live"), praise and reports. The author of
 * what is posted is the user the token names. Answers code "1000" as the app compares it.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CommentApi {
    /** The follows and replies a root comment carries in the root list; the rest come through getmore. */
    static final int INLINE_SONS = 10;

    private final Users users;
    /** Every comment in the order posted. */
    private final List<Entry> comments = new ArrayList<>();
    private final Map<String, Entry> byId = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    private long nextId = 1;

    static class Entry {
        String id;
        String type;
        long contentId;
        Users.User user;
        String content;
        String time;
        Entry root;
        Entry father;
        final List<Entry> sons = new ArrayList<>();
        final Set<Long> praisedBy = new HashSet<>();
    }

    private CommentApi(Users users) {
        this.users = users;
    }

    static void register(ReplacementServer server) {
        CommentApi api = new CommentApi(server.users);
        server.route("/comment/", api::comment);
        server.route("/praise", api::praise);
        server.route("/report", api::report);
    }

    /** /comment/getindex/{type}/{contentId}/{page}/{size}, /comment/getmore/{type}/{contentId}/{commentId}/{page}/{size}, /comment/{type}/push */
    private synchronized void comment(ReplacementServer.Call call) throws Exception {
        String[] p = call.pathAfter("/comment");
        if (p.length == 2 && "push".equals(p[1]) && isType(p[0])) {
            push(call, p[0]);
        } else if (p.length == 5 && "getindex".equals(p[0]) && isType(p[1])) {
            List<Entry> roots = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {   // newest first
                Entry e = comments.get(i);
                if (e.root == null && e.type.equals(p[1]) && e.contentId == Long.parseLong(p[2])) {
                    roots.add(e);
                }
            }
            JSONArray root = new JSONArray();
            for (Entry e : page(roots, p[3], p[4])) {
                JSONObject json = rootJson(e);
                JSONArray son = new JSONArray();
                for (Entry s : e.sons.subList(0, Math.min(INLINE_SONS, e.sons.size()))) {
                    son.add(sonJson(s));
                }
                json.put("son", son);
                root.add(json);
            }
            call.reply(200, ok(roots.size(), "root", root));
        } else if (p.length == 6 && "getmore".equals(p[0]) && isType(p[1])) {
            Entry root = byId.get(p[3]);
            if (root == null || root.root != null || !root.type.equals(p[1]) || root.contentId != Long.parseLong(p[2])) {
                call.reply(200, ReplacementServer.result("1001", "评论不存在", null));
                return;
            }
            JSONArray son = new JSONArray();
            for (Entry s : page(root.sons, p[4], p[5])) {
                son.add(sonJson(s));
            }
            call.reply(200, ok(root.sons.size(), "son", son));
        } else {
            call.reply(404, ReplacementServer.result(404, "no such path: " + call.path, null));
        }
    }

    private void push(ReplacementServer.Call call, String type) throws Exception {
        Users.User user = users.byToken(call.param("token"));
        String content = call.param("content") == null ? "" : call.param("content").trim();
        String rootId = call.param("rootId");
        String fatherId = call.param("fatherId");
        long contentId = call.param("contentId") == null ? 0 : Long.parseLong(call.param("contentId"));
        Entry root = isEmpty(rootId) ? null : byId.get(rootId);
        Entry father = isEmpty(fatherId) ? null : byId.get(fatherId);
        String refused = null;
        if (user == null) {
            refused = "请先登录";
        } else if (content.isEmpty()) {
            refused = "评论内容不能为空";
        } else if (contentId <= 0) {
            refused = "节目不存在";
        } else if (!isEmpty(rootId) && (root == null || root.root != null || !root.type.equals(type) || root.contentId != contentId)) {
            refused = "评论不存在";
        } else if (!isEmpty(fatherId) && (father == null || father.root != root)) {
            refused = "回复的评论不存在";
        }
        if (refused != null) {
            call.reply(200, ReplacementServer.result(user == null ? "1002" : "1001", refused, null));
            return;
        }
        Entry e = new Entry();
        e.id = String.valueOf(nextId++);
        e.type = type;
        e.contentId = contentId;
        e.user = user;
        e.content = content;
        e.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        e.root = root;
        e.father = father;
        comments.add(e);
        byId.put(e.id, e);
        if (root != null) {
            root.sons.add(e);
        }
        call.reply(200, ReplacementServer.result("1000", "评论成功", root == null ? rootJson(e) : sonJson(e)));
    }

    /** One praise a user for a comment; answers the comment's count. */
    private synchronized void praise(ReplacementServer.Call call) throws Exception {
        Users.User user = users.byToken(call.param("token"));
        Entry e = byId.get(call.param("commentId"));
        if (user == null || e == null) {
            call.reply(200, ReplacementServer.result(user == null ? "1002" : "1001", user == null ? "请先登录" : "评论不存在", null));
            return;
        }
        e.praisedBy.add(user.userId);
        JSONObject data = new JSONObject(true);
        data.put("commentId", e.id);
        data.put("praiseCount", e.praisedBy.size());
        call.reply(200, ReplacementServer.result("1000", "点赞成功", data));
    }

    private synchronized void report(ReplacementServer.Call call) throws Exception {
        Users.User user = users.byToken(call.param("token"));
        Entry e = byId.get(call.param("commentId"));
        if (user == null || e == null || isEmpty(call.param("informreason"))) {
            call.reply(200, ReplacementServer.result(user == null ? "1002" : "1001",
                    user == null ? "请先登录" : e == null ? "评论不存在" : "请选择举报原因", null));
            return;
        }
        JSONObject report = new JSONObject(true);
        report.put("commentId", e.id);
        report.put("userId", user.userId);
        report.put("informreason", call.param("informreason"));
        report.put("explain", call.param("explain"));
        reports.add(report);
        call.reply(200, ReplacementServer.result("1000", "举报成功", null));
    }

    private static boolean isType(String type) {
        return "video".equals(type) || "live".equals(type);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<Entry> page(List<Entry> list, String page, String size) {
        long from = Long.parseLong(page) * Long.parseLong(size);
        long to = Math.min(list.size(), from + Long.parseLong(size));
        return from >= list.size() ? new ArrayList<Entry>() : list.subList((int) from, (int) to);
    }

    private static JSONObject ok(int total, String listName, JSONArray list) {
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put(listName, list);
        return ReplacementServer.result("1000", "成功", data);
    }

    private static JSONObject userJson(Users.User user) {
        JSONObject json = new JSONObject(true);
        json.put("userId", user.userId);
        json.put("userName", user.nickname);
        json.put("userHead", user.head);
        return json;
    }

    private static JSONObject rootJson(Entry e) {
        JSONObject json = new JSONObject(true);
        json.put("id", e.id);
        json.put("user", userJson(e.user));
        json.put("content", e.content);
        json.put("commentTime", e.time);
        json.put("praiseCount", e.praisedBy.size());
        json.put("sonNum", e.sons.size());
        return json;
    }

    private static JSONObject sonJson(Entry e) {
        JSONObject json = new JSONObject(true);
        json.put("id", e.id);
        json.put("user", userJson(e.user));
        if (e.father != null) {
            json.put("replyuser", userJson(e.father.user));
        }
        json.put("content", e.content);
        json.put("commentTime", e.time);
        json.put("praiseCount", e.praisedBy.size());
        return json;
    }
}
