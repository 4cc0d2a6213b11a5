/*
 * The replacement server's accounts: each user has an id, a token that names it in requests, and
 * the phone it signed in with.
 */
package cn.melmerex.ott.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Users {
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final Map<String, User> byMobile = new ConcurrentHashMap<>();
    private long nextId = 1001;

    public static class User {
        public long userId;
        public String token;
        public String mobile;
        public String nickname;
        public String head;
    }

    /** The user with this phone, made on first use. */
    public synchronized User register(String mobile) {
        User user = byMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.userId = nextId++;
            user.token = UUID.randomUUID().toString().replace("-", "");
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            user.head = "http://img.example/head/" + user.userId + ".png";
            byMobile.put(mobile, user);
            byToken.put(user.token, user);
        }
        return user;
    }

    public User byMobile(String mobile) {
        return mobile == null ? null : byMobile.get(mobile);
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }
}
