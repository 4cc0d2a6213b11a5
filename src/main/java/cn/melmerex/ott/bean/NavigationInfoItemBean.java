/*
 * One displayable item shared by channel pages, topics and lists; ListDataBean's ContentBean
 * extends it. Serializable, so an item can travel in an Intent or Bundle to the screen its action
 * opens.
 */
package cn.melmerex.ott.bean;

import java.io.Serializable;

/**
 * One item of a channel, topic or list: a programme, a live channel or a topic, opened by its
 * action with its contentId. viewtype 1 is a list's header row.
 */
public class NavigationInfoItemBean implements Serializable {
    /**
     * Kept as a String here, while CommentMessage stores contentId as a long.
     */
    private String contentId;
    private String name;
    private String slogan;
    private String img;
    /**
     * Chooses what opening the item does; contentId is passed along with it.
     */
    private String action;
    private String sid;
    /**
     * 0 unless set, either by the answer or by the viewtype constructor of ListDataBean's
     * ContentBean.
     */
    private int viewtype;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
