/*
 * Reply to the follow-comment request, mapped field by field. code is a String, so it must be
 * compared as text with "1000".
 */
package cn.melmerex.ott.ui.detail.bean;

import java.util.ArrayList;

/**
 * A page of one root comment's follows and replies: code "1000" on success, data.total their number, data.son the page.
 */
public class GetAllFollowCommentBean {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count across all pages, so it can be larger than son.size() for a single page.
         */
        private int total;
        /**
         * Null when the reply has no son key.
         */
        private ArrayList<FollowComment> son;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<FollowComment> getSon() {
            return son;
        }

        public void setSon(ArrayList<FollowComment> son) {
            this.son = son;
        }
    }
}
