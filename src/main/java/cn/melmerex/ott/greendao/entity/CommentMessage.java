/*
 * Stored row for one comment message. It holds the sender's comment, a copy of the root comment it
 * hangs under, and what is needed to open the content it belongs to. The full constructor takes
 * every column in declaration order; the no-arg constructor leaves everything at its default.
 */
package cn.melmerex.ott.greendao.entity;

/**
 * Stored row for one comment message: a follow or reply to a comment, with the root comment it hangs under.
 */
public class CommentMessage {
    /**
     * messageType of a follow on the user's comment; any other type is a reply.
     */
    public static final int MESSAGE_TYPE_FOLLOW = 1;

    /**
     * Boxed so it can be null before the row is stored.
     */
    private Long id;
    /**
     * Compared with MESSAGE_TYPE_FOLLOW; the no-arg default of 0 differs from it, so an unset row
     * reads as a reply.
     */
    private int messageType;
    /**
     * Whether the message has been clicked; false until set.
     */
    private boolean isClicked;
    private String fromUserName;
    /**
     * Sender's id, paired with fromUserName.
     */
    private long fromUserId;
    private String content;
    /**
     * Message time as a number; timeStr holds a text form beside it, and this class derives
     * neither from the other.
     */
    private long time;
    /**
     * Root comment id, kept as a String while the other ids here are numbers.
     */
    private String rootId;
    /**
     * The root fields from here down are a copy of the root comment taken when the row was stored.
     */
    private String rootContent;
    private long rootTime;
    /**
     * Praise count of the root as stored; this class never refreshes it.
     */
    private int rootPraiseCount;
    private long rootUserId;
    private String rootUserName;
    private String rootUserHead;
    /**
     * Id of the content the comments belong to, stored as a long although NavigationInfoItemBean
     * keeps contentId as a String.
     */
    private long contentId;
    /**
     * Kept with contentId and action, so the message can lead back to its content.
     */
    private int videoType;
    private String action;
    private String timeStr;

    /**
     * Takes every column in declaration order; swapping two arguments of the same type, such as
     * time and rootTime or fromUserId and rootUserId, compiles but stores wrong values.
     */
    public CommentMessage(Long id, int messageType, boolean isClicked, String fromUserName, long fromUserId, String content, long time, String rootId, String rootContent, long rootTime, int rootPraiseCount, long rootUserId, String rootUserName, String rootUserHead, long contentId, int videoType, String action, String timeStr) {
        this.id = id;
        this.messageType = messageType;
        this.isClicked = isClicked;
        this.fromUserName = fromUserName;
        this.fromUserId = fromUserId;
        this.content = content;
        this.time = time;
        this.rootId = rootId;
        this.rootContent = rootContent;
        this.rootTime = rootTime;
        this.rootPraiseCount = rootPraiseCount;
        this.rootUserId = rootUserId;
        this.rootUserName = rootUserName;
        this.rootUserHead = rootUserHead;
        this.contentId = contentId;
        this.videoType = videoType;
        this.action = action;
        this.timeStr = timeStr;
    }

    /**
     * Leaves id null, numbers at 0, strings null and isClicked false.
     */
    public CommentMessage() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getMessageType() {
        return this.messageType;
    }
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    /**
     * Boolean accessor named getIsClicked rather than isClicked; callers must use this name.
     */
    public boolean getIsClicked() {
        return this.isClicked;
    }
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }
    public String getFromUserName() {
        return this.fromUserName;
    }
    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
    public long getFromUserId() {
        return this.fromUserId;
    }
    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getRootId() {
        return this.rootId;
    }
    public void setRootId(String rootId) {
        this.rootId = rootId;
    }
    public String getRootContent() {
        return this.rootContent;
    }
    public void setRootContent(String rootContent) {
        this.rootContent = rootContent;
    }
    public long getRootTime() {
        return this.rootTime;
    }
    public void setRootTime(long rootTime) {
        this.rootTime = rootTime;
    }
    public int getRootPraiseCount() {
        return this.rootPraiseCount;
    }
    public void setRootPraiseCount(int rootPraiseCount) {
        this.rootPraiseCount = rootPraiseCount;
    }
    public long getRootUserId() {
        return this.rootUserId;
    }
    public void setRootUserId(long rootUserId) {
        this.rootUserId = rootUserId;
    }
    public String getRootUserName() {
        return this.rootUserName;
    }
    public void setRootUserName(String rootUserName) {
        this.rootUserName = rootUserName;
    }
    public String getRootUserHead() {
        return this.rootUserHead;
    }
    public void setRootUserHead(String rootUserHead) {
        this.rootUserHead = rootUserHead;
    }
    public long getContentId() {
        return this.contentId;
    }
    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
    public int getVideoType() {
        return this.videoType;
    }
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
    public String getAction() {
        return this.action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public String getTimeStr() {
        return this.timeStr;
    }
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
