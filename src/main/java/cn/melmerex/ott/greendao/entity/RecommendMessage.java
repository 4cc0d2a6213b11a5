/*
 * Plain data holder for a pushed recommendation: eleven fields with a full constructor, an empty
 * one and a getter and setter each, with no validation and nothing derived. The link fields
 * action, contentId, sid and epgId are kept as given; contentId is a long here while the push
 * extra carries it as a String, so whoever copies one into the other has to convert it.
 */
package cn.melmerex.ott.greendao.entity;

/**
 * Stored row for one recommendation message from push. Tapping it opens the page named by action.
 */
public class RecommendMessage {
    /**
     * Boxed so it can stay null; the empty constructor leaves it null and every other field at
     * false, 0 or null.
     */
    private Long id;
    private long messageTime;
    private boolean isClicked;
    private String messageTitle;
    private String messageContent;
    /**
     * A plain int with no check, so any messageType value is stored as it came.
     */
    private int messageType;
    private long contentId;
    private String action;
    private String sid;
    private String epgId;
    private String timeStr;

    /**
     * Parameter order is id, messageTime, isClicked, which differs from OrderRemindMessage; the
     * six String parameters (title, content, action, sid, epgId, timeStr) can be swapped without a
     * compile error, so match them by position carefully.
     */
    public RecommendMessage(Long id, long messageTime, boolean isClicked, String messageTitle, String messageContent, int messageType, long contentId, String action, String sid, String epgId, String timeStr) {
        this.id = id;
        this.messageTime = messageTime;
        this.isClicked = isClicked;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.messageType = messageType;
        this.contentId = contentId;
        this.action = action;
        this.sid = sid;
        this.epgId = epgId;
        this.timeStr = timeStr;
    }

    public RecommendMessage() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getMessageTime() {
        return this.messageTime;
    }
    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
    public boolean getIsClicked() {
        return this.isClicked;
    }
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }
    public String getMessageTitle() {
        return this.messageTitle;
    }
    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
    public String getMessageContent() {
        return this.messageContent;
    }
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
    public int getMessageType() {
        return this.messageType;
    }
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    public long getContentId() {
        return this.contentId;
    }
    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
    public String getAction() {
        return this.action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public String getSid() {
        return this.sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getEpgId() {
        return this.epgId;
    }
    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }
    public String getTimeStr() {
        return this.timeStr;
    }
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
