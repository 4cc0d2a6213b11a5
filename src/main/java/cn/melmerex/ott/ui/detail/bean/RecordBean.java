/*
 * One stored record as mapped from JSON. The bean itself does not tell a person from a tag, since
 * both use the same fields and nothing here checks which is set.
 */
package cn.melmerex.ott.ui.detail.bean;

/**
 * A followed person or a subscribed tag as the server keeps it: videoType (and sname) is the name,
 * action the page that shows it, times when it was added (ms).
 */
public class RecordBean {
    private String action;
    /**
     * An int, 0 when the record carries no epgId.
     */
    private int epgId;
    private String sname;
    private String videoType;
    /**
     * A long, because millisecond times overflow an int.
     */
    private long times;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getEpgId() {
        return epgId;
    }

    public void setEpgId(int epgId) {
        this.epgId = epgId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
