/*
 * A plain holder for the code and message of the SMS-code answer, read and written only through
 * its getters and setters.
 */
package cn.melmerex.ott.ui.user.bean;

/** The answer of "send the SMS code": 200 when the code went out. */
public class PhoneNumbermobileBean {
    private int code;
    private String msg;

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

    @Override
    public String toString() {
        // Used for logging; a null msg prints as "null".
        return "PhoneNumbermobileBean{code=" + code + ", msg=" + msg + "}";
    }
}
