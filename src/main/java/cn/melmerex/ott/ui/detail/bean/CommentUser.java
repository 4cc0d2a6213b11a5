/*
 * Author data of a comment: a numeric id, a display name and a head string. userName becomes
 * target_nickname when replying.
 */
package cn.melmerex.ott.ui.detail.bean;

/**
 * The author of a comment, or the user a reply answers.
 */
public class CommentUser {
    /**
     * A long that stays 0 when never set.
     */
    private long userId;
    private String userName;
    private String userHead;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
