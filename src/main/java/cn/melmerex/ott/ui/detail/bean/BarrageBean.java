/*
 * JSON holder for a danmaku answer; code is a string compared as text, and data stays null when
 * the answer carries none.
 */
package cn.melmerex.ott.ui.detail.bean;

import java.util.List;

/**
 * The answer of the danmaku requests (GET and POST {commentUrl}/barrage/video|live): the code
 * ("1016" = the user may not post) and the danmakus by time.
 */
public class BarrageBean {
    private String code;
    private String msg;
    private List<BarrageData> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BarrageData> getData() {
        return data;
    }

    public void setData(List<BarrageData> data) {
        this.data = data;
    }
}
