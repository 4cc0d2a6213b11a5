/*
 * Holds one follow as parsed from the server; the setters do no checks, so any field the reply
 * lacks stays null, or 0 for praiseCount.
 */
package cn.melmerex.ott.ui.detail.bean;

/**
 * A follow or reply under a root comment; replyuser is the user it answers, null for a plain follow.
 */
public class FollowComment {
    private String id;
    private CommentUser user;
    /**
     * Kept apart from user, who wrote the follow; a null here is what tells a plain follow from a
     * reply.
     */
    private CommentUser replyuser;
    private String content;
    /**
     * Kept as the text the server sends; nothing here parses or formats it.
     */
    private String commentTime;
    private int praiseCount;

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

    public CommentUser getReplyuser() {
        return replyuser;
    }

    public void setReplyuser(CommentUser replyuser) {
        this.replyuser = replyuser;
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
}
