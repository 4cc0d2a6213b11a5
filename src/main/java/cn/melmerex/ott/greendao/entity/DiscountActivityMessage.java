package cn.melmerex.ott.greendao.entity;

/**
 * Stored row for one discount activity message. The helper DAO treats rows with isClicked false as
 * unread and lists rows by messageTime, newest first.
 */
public class DiscountActivityMessage {
    private Long id;
    private boolean isClicked;
    private long messageTime;
    private long activityStartTime;
    private long activityEdnTime;
    private String activityTitle;
    private String activityContent;
    private String activityUrl;
    private String action;
    private String timeStr;

    /**
     * Full-field constructor. The arguments follow field order, so the two longs after messageTime
     * are activityStartTime and then activityEdnTime.
     */
    public DiscountActivityMessage(Long id, boolean isClicked, long messageTime,
            long activityStartTime, long activityEdnTime, String activityTitle,
            String activityContent, String activityUrl, String action,
            String timeStr) {
        this.id = id;
        this.isClicked = isClicked;
        this.messageTime = messageTime;
        this.activityStartTime = activityStartTime;
        this.activityEdnTime = activityEdnTime;
        this.activityTitle = activityTitle;
        this.activityContent = activityContent;
        this.activityUrl = activityUrl;
        this.action = action;
        this.timeStr = timeStr;
    }

    /**
     * The no-argument constructor leaves id null, isClicked false, the times at zero and the
     * strings null.
     */
    public DiscountActivityMessage() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getIsClicked() {
        return this.isClicked;
    }
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }
    public long getMessageTime() {
        return this.messageTime;
    }
    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
    public long getActivityStartTime() {
        return this.activityStartTime;
    }
    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }
    public long getActivityEdnTime() {
        return this.activityEdnTime;
    }
    public void setActivityEdnTime(long activityEdnTime) {
        this.activityEdnTime = activityEdnTime;
    }
    public String getActivityTitle() {
        return this.activityTitle;
    }
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }
    public String getActivityContent() {
        return this.activityContent;
    }
    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }
    public String getActivityUrl() {
        return this.activityUrl;
    }
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * timeStr is kept apart from messageTime, and nothing in this class keeps the two in step.
     */
    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
