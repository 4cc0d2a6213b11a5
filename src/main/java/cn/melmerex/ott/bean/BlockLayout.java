/*
 * Describes one layout as a serializable bean with setters and getters that do no checks, and
 * keeps the layout body itself as raw JSON text.
 */
package cn.melmerex.ott.bean;

import java.io.Serializable;

public class BlockLayout implements Serializable {

    /**
     * The int fields default to 0, so a 0 in layoutId, layoutType or state cannot be told apart
     * from a field that was never set.
     */
    private int layoutId;
    private String name;
    private int layoutType;
    /**
     * This is stored as plain text, and nothing here parses or validates it.
     */
    private String layoutJson;
    private String description;
    private int state;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
