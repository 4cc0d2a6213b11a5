/*
 * Holds message settings: whether notifications and messages are switched on, the last remind time
 * and how many reminds have happened. It has plain getters and setters and no logic.
 */
package cn.melmerex.ott.ui.user.bean;

public class MessageSettingBean {
    private boolean isNotifyOpened;
    private boolean isMessageOpened;
    private long lastRemindTime;
    private int remindCount;

    /**
     * Leaves both flags false and the time and count at zero.
     */
    public MessageSettingBean() {
    }

    /**
     * Takes all four values at once, in field order.
     */
    public MessageSettingBean(boolean isNotifyOpened, boolean isMessageOpened, long lastRemindTime, int remindCount) {
        this.isNotifyOpened = isNotifyOpened;
        this.isMessageOpened = isMessageOpened;
        this.lastRemindTime = lastRemindTime;
        this.remindCount = remindCount;
    }

    public boolean isNotifyOpened() {
        return isNotifyOpened;
    }

    public void setNotifyOpened(boolean notifyOpened) {
        isNotifyOpened = notifyOpened;
    }

    public boolean isMessageOpened() {
        return isMessageOpened;
    }

    public void setMessageOpened(boolean messageOpened) {
        isMessageOpened = messageOpened;
    }

    public long getLastRemindTime() {
        return lastRemindTime;
    }

    public void setLastRemindTime(long lastRemindTime) {
        this.lastRemindTime = lastRemindTime;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }
}
