/*
 * Event object carrying one message string, fixed at construction with no setter.
 */
package cn.melmerex.ott.bean;

public class DisableAppEventBean {
    private String msg;

    public DisableAppEventBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
