/*
 * Holds one template title as a plain string; any #nickname# marker in it is kept as stored.
 */
package cn.melmerex.ott.ui.user.bean;

/**
 * One message template of the start configuration. The title holds #nickname# where the sender's
 * name goes.
 */
public class Template {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
