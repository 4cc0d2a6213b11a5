/*
 * Reply to the root-comment request, with the same shape as GetAllFollowCommentBean except that
 * the list sits under root; code is a String, so "1000" is matched as text.
 */
package cn.melmerex.ott.ui.detail.bean;

import java.util.ArrayList;

/**
 * A page of root comments: code "1000" on success, data.total the number of root comments, data.root the page.
 */
public class GetCommentBean {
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
         * Counts all root comments, not just this page, so it may exceed root.size().
         */
        private int total;
        /**
         * Stays null if the reply carries no root key, and holds Comment objects rather than
         * FollowComment.
         */
        private ArrayList<Comment> root;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<Comment> getRoot() {
            return root;
        }

        public void setRoot(ArrayList<Comment> root) {
            this.root = root;
        }
    }
}
