/*
 * Stand-in for WeChat's sign-in server (not here): for the code the WeChat app hands back, the
 * answer WeChat gives to the access-token and user-info requests, in one JSON object.
 */
package cn.telrotix.grand.wxapi;

import com.alibaba.fastjson.JSONObject;

public class WXSignInServer {
    public static String userInfo(String code) {
        JSONObject answer = new JSONObject(true);
        answer.put("access_token", "wx-token-" + code);
        answer.put("openid", "wx-openid-" + code);
        answer.put("unionid", "wx-unionid-" + code);
        answer.put("nickname", "微信用户" + code);
        answer.put("headimgurl", "http://img.example/wx/" + code + ".png");
        return answer.toJSONString();
    }
}
