/*
 * Home navigation entry parsed from the channel list; ChinalBean.DataBean extends it with a
 * subject id. Serializable, so an entry can be passed in an Intent or Bundle.
 */
package cn.melmerex.ott.bean;

import java.io.Serializable;

/**
 * A home navigation channel. actionParams is the title its page shows.
 */
public class NavigationItemBean implements Serializable {
    /**
     * Kept as a String, unlike the numeric subjectId of the subclass.
     */
    private String id;
    private String name;
    private String action;
    private String actionParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }
}
