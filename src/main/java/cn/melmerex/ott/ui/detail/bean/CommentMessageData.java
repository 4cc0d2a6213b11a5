/*
 * Pairs a total count with a list of CommentMessage entities; totel is set on its own and not
 * derived from the list, so the two can differ.
 */
package cn.melmerex.ott.ui.detail.bean;

import cn.melmerex.ott.greendao.entity.CommentMessage;

import java.util.ArrayList;

public class CommentMessageData {
    private int totel;
    private ArrayList<CommentMessage> message;

    public int getTotel() {
        return totel;
    }

    public void setTotel(int totel) {
        this.totel = totel;
    }

    /**
     * Returns the stored list itself, or null if setMessage was never called.
     */
    public ArrayList<CommentMessage> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<CommentMessage> message) {
        this.message = message;
    }
}
