/*
 * One holder serves both kinds of content: the programme fields stay null for a live channel and
 * the live fields null for a programme. BaseDetailActivity picks vname or liveName by whether the
 * detail type is 4.
 */
package cn.melmerex.ott.ui.detail.bean;

/**
 * A programme (vname, organ, star, screenWriter) or a live channel (liveName, troupe, guest,
 * found), with its genre tags and synopsis. Names and tags are separated by spaces, ";" or ",".
 */
public class DetailBean {
    private String vname;
    private String organ;
    private String star;
    private String screenWriter;
    /**
     * The title for type 4, used both for the screen title and for the comment view's title.
     */
    private String liveName;
    private String troupe;
    private String guest;
    private String found;
    /**
     * Kept as one string that callers split themselves; "drama;comedy" and "drama, comedy" both
     * name two tags.
     */
    private String tag;
    /**
     * The synopsis text as received, not split.
     */
    private String storyPlot;

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getScreenWriter() {
        return screenWriter;
    }

    public void setScreenWriter(String screenWriter) {
        this.screenWriter = screenWriter;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getTroupe() {
        return troupe;
    }

    public void setTroupe(String troupe) {
        this.troupe = troupe;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getFound() {
        return found;
    }

    public void setFound(String found) {
        this.found = found;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStoryPlot() {
        return storyPlot;
    }

    public void setStoryPlot(String storyPlot) {
        this.storyPlot = storyPlot;
    }
}
