/*
 * Plain holder filled through its setters by JSON mapping. Nothing is checked, so a response
 * without epgvideo or epglive leaves that getter returning null, and a missing collect reads as 0,
 * the same as not collected.
 */
package cn.melmerex.ott.ui.detail.bean;

/**
 * A detail page's content (the data of GET {epgUrl}/detail): a programme in epgvideo or a live
 * channel in epglive, and whether the signed-in user has collected it (collect 1, else 0).
 */
public class DetailInfoBean {
    private DetailBean epgvideo;
    private DetailBean epglive;
    private int collect;

    public DetailBean getEpgvideo() {
        return epgvideo;
    }

    public void setEpgvideo(DetailBean epgvideo) {
        this.epgvideo = epgvideo;
    }

    public DetailBean getEpglive() {
        return epglive;
    }

    public void setEpglive(DetailBean epglive) {
        this.epglive = epglive;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }
}
