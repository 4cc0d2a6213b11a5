/*
 * Parsed sign-in answer. App.signIn also builds one locally with code 200 and the record. App
 * stores the Data part as JSON under user_info and parses it back on the next start.
 */
package cn.melmerex.ott.bean;

/** The answer of a sign-in (phone code, bind, merge): code, msg and the signed-in user. */
public class UserInBean {
    private int code;
    private String msg;
    /**
     * Null when the answer has no data object; App.saveUserInfo takes this record.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The user record: the id and token that name the user in later requests. */
    public static class Data {
        /**
         * Copied to App.userId by App.signIn.
         */
        private long userId;
        /**
         * Copied to App.tokenId by App.signIn and used to name the user in later requests.
         */
        private String token;
        private String mobile;
        /**
         * signIn does not copy it into App's fields, so it is read from this record.
         */
        private String nickname;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
