/*
 * Sign-in for the replacement server: SMS codes, phone-code sign-in, binding a WeChat account to a
 * phone, merging it into a phone account, device authentication and the merge help page.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {
    /** The key the app appends to its sign text. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final Users users;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tids = new ConcurrentHashMap<>();
    /** WeChat open id to the phone account it is bound or merged to. */
    private final Map<String, Users.User> wechat = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static LoginApi register(ReplacementServer server) {
        LoginApi api = new LoginApi(server.users);
        server.route("/login/djysendcode", api::sendCode);
        server.route("/api/login", api::login);
        server.route("/login/bindaction", api::bind);
        server.route("/api/mobileWxloginMerge", api::merge);
        server.route("/api/deviceAuth", api::deviceAuth);
        server.route("/Login/New/bindhelp", call -> call.replyText(200, "text/html; charset=utf-8",
                "<html><body><h3>合并账号帮助</h3><p>手机号已绑定其他账号时，合并后微信和手机号登录的是同一个账号。</p></body></html>"));
        return api;
    }

    private LoginApi(Users users) {
        this.users = users;
    }

    /** The last SMS code sent to this phone, or null. */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** The account a WeChat open id is bound to, or null. */
    public Users.User wechatUser(String openid) {
        return wechat.get(openid);
    }

    private void sendCode(ReplacementServer.Call call) throws Exception {
        String phone = call.param("phone");
        if (phone == null || phone.length() != 11) {
            call.reply(200, ReplacementServer.result(400, "手机号错误", null));
            return;
        }
        newCode(phone);
        call.reply(200, ReplacementServer.result(200, "ok", null));
    }

    /** Makes, logs and keeps a new SMS code for the phone, as "send the code" does. */
    public String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return code;
    }

    private boolean rightCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private void login(ReplacementServer.Call call) throws Exception {
        if (!"mobileVrfcode".equals(call.param("method"))) {
            call.reply(200, ReplacementServer.result(404, "unknown method", null));
            return;
        }
        Map<String, String> signed = new TreeMap<>(call.params);
        String sign = signed.remove("sign");
        StringBuilder text = new StringBuilder();
        signed.forEach((k, v) -> text.append(k).append(v));
        if (!md5(text.append(SIGN_KEY).toString()).equals(sign)) {
            call.reply(200, ReplacementServer.result(10005, "签名错误", null));
        } else if (!rightCode(call.param("mobile"), call.param("vrfcode"))) {
            call.reply(200, ReplacementServer.result(10004, "验证码错误", null));
        } else if (users.byMobile(call.param("mobile")) == null) {
            call.reply(200, ReplacementServer.result(10001, "手机号未注册", null));
        } else {
            call.reply(200, ReplacementServer.result(200, "ok", users.byMobile(call.param("mobile"))));
        }
    }

    private void bind(ReplacementServer.Call call) throws Exception {
        String phone = call.param("phone");
        JSONObject wx = JSON.parseObject(call.param("params"));
        if (!rightCode(phone, call.param("code"))) {
            call.reply(200, ReplacementServer.result(107, "验证码错误", null));
        } else if (users.byMobile(phone) != null) {
            call.reply(200, ReplacementServer.result(10002, "该手机号已绑定", null));
        } else {
            Users.User user = users.register(phone);
            if (wx != null && wx.getString("nickname") != null) {
                user.nickname = wx.getString("nickname");
            }
            call.reply(200, ReplacementServer.result(200, "ok", bindWechat(user, wx == null ? null : wx.getString("openid"))));
        }
    }

    private void merge(ReplacementServer.Call call) throws Exception {
        String phone = call.param("mobile");
        if (!rightCode(phone, call.param("vrfcode"))) {
            call.reply(200, ReplacementServer.result(10004, "验证码错误", null));
        } else if (users.byMobile(phone) == null) {
            call.reply(200, ReplacementServer.result(10001, "手机号未注册", null));
        } else {
            call.reply(200, ReplacementServer.result(200, "ok", bindWechat(users.byMobile(phone), call.param("openid"))));
        }
    }

    private Users.User bindWechat(Users.User user, String openid) {
        if (openid != null) {
            wechat.put(openid, user);
        }
        return user;
    }

    private void deviceAuth(ReplacementServer.Call call) throws Exception {
        String device = call.param("deviceId");
        if (device == null || device.isEmpty()) {
            call.reply(200, ReplacementServer.result(400, "no device id", null));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("tid", tids.computeIfAbsent(device, d -> "T" + md5(d).substring(0, 15)));
        call.reply(200, ReplacementServer.result(200, "ok", data));
    }

    /** The device's TID, once it has authenticated. */
    public String tid(String deviceId) {
        return tids.get(deviceId);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
