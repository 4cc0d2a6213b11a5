/*
 * Plain data holder for a system notice, shaped like the other message entities: a full
 * constructor, an empty one and a getter and setter per field, with nothing checked or computed.
 * Besides the common title, content, time and clicked flag it carries productId and tradeNo, which
 * stay null unless set, and an isDelete flag that this class only stores; whether a flagged row is
 * shown or counted is decided where rows are read.
 */
package cn.melmerex.ott.greendao.entity;

/**
 * Stored row for one system notice. Type 3 is a coupon notice; isDelete marks a row cleared by the user.
 */
public class SystemNotifyMessage {
    /**
     * Boxed Long so the no-argument constructor can leave it null.
     */
    private Long id;
    private boolean isClicked;
    /**
     * Stored as given; no value is rejected, and 3 is the only one the class comment names.
     */
    private int messageType;
    private String messageTitle;
    private String messageContent;
    private long messageTime;
    private String productId;
    private String tradeNo;
    /**
     * Lowercase t in the accessors too: getShowtype and setShowtype.
     */
    private int showtype;
    private String timeStr;
    /**
     * Defaults to false with the empty constructor and is the last constructor parameter.
     */
    private boolean isDelete;

    /**
     * messageType comes third and messageTime sixth here, between the String fields, unlike the
     * order in OrderRemindMessage and RecommendMessage.
     */
    public SystemNotifyMessage(Long id, boolean isClicked, int messageType, String messageTitle, String messageContent, long messageTime, String productId, String tradeNo, int showtype, String timeStr, boolean isDelete) {
        this.id = id;
        this.isClicked = isClicked;
        this.messageType = messageType;
        this.messageTitle = messageTitle;
        this.messageContent = messageContent;
        this.messageTime = messageTime;
        this.productId = productId;
        this.tradeNo = tradeNo;
        this.showtype = showtype;
        this.timeStr = timeStr;
        this.isDelete = isDelete;
    }

    public SystemNotifyMessage() {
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
    public int getMessageType() {
        return this.messageType;
    }
    public void setMessageType(int messageType) {
        this.messageType = messageType;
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
    public long getMessageTime() {
        return this.messageTime;
    }
    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
    public String getProductId() {
        return this.productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getTradeNo() {
        return this.tradeNo;
    }
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
    public int getShowtype() {
        return this.showtype;
    }
    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }
    public String getTimeStr() {
        return this.timeStr;
    }
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
    public boolean getIsDelete() {
        return this.isDelete;
    }
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
