/*
 * Plain data holder for an order reminder: two constructors and a getter and setter per field,
 * with no checks or derived values, so every value read back is the one last set. The stored state
 * is the nine fields alone; nothing here ties them together, so keeping messageTime and timeStr in
 * step is left to whoever fills the row.
 */
package cn.melmerex.ott.greendao.entity;

/**
 * Stored row for one order reminder about a live programme. The helper DAO keeps one row per liveName.
 */
public class OrderRemindMessage {
    /**
     * Boxed Long, unlike the other numbers, so it can hold null, which the no-argument constructor
     * leaves it at.
     */
    private Long id;
    /**
     * Accessed as getIsClicked and setIsClicked, not isClicked, so callers use those names.
     */
    private boolean isClicked;
    private long messageTime;
    private String messageTitle;
    private String messageContent;
    private long liveId;
    private long startTime;
    private String liveName;
    private String timeStr;

    /**
     * Arguments follow the field order exactly; the other message entities use different orders,
     * so check the parameter list before changing a positional call.
     */
    public OrderRemindMessage(Long id, boolean isClicked, long messageTime, String messageTitle, String messageContent, long liveId, long startTime, String liveName, String timeStr) {
        this.id = id;
        this.isClicked = isClicked;
        this.messageTime = messageTime;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.liveId = liveId;
        this.startTime = startTime;
        this.liveName = liveName;
        this.timeStr = timeStr;
    }

    public OrderRemindMessage() {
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
    public long getLiveId() {
        return this.liveId;
    }
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public String getLiveName() {
        return this.liveName;
    }
    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }
    public String getTimeStr() {
        return this.timeStr;
    }
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
