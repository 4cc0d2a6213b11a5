/*
 * Mutable holder for one root comment. The publish screens use its id and user.userName to address
 * a reply. sonNum is a stored count, not derived from son, and son is null until set.
 */
package cn.melmerex.ott.ui.detail.bean;

import java.util.ArrayList;

/**
 * A root comment with its replies (son) and their count (sonNum). commentTime reads "yyyy-MM-dd HH:mm:ss"; followExpand is the list's own state.
 */
public class Comment {
    /**
     * A string id; BaseDetailActivity puts it as root_id for replies in this thread.
     */
    private String id;
    /**
     * Null until set; onFollow reads user.userName without checking it.
     */
    private CommentUser user;
    private String content;
    private String commentTime;
    private int praiseCount;
    private int sonNum;
    private ArrayList<FollowComment> son;
    private boolean followExpand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public ArrayList<FollowComment> getSon() {
        return son;
    }

    public void setSon(ArrayList<FollowComment> son) {
        this.son = son;
    }

    public boolean isFollowExpand() {
        return followExpand;
    }

    public void setFollowExpand(boolean followExpand) {
        this.followExpand = followExpand;
    }
}
