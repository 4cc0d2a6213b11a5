/*
 * Serializable holder for one barrage item, with its color id, text and time all stored as
 * strings. Each value can be reached through its public field or its getter and setter, which
 * touch the same field.
 */
package cn.melmerex.ott.ui.detail.bean;

import java.io.Serializable;

public class BarrageData implements Serializable {

    public String colorId;
    public String bulleContent;
    public String bulleTime;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getBulleContent() {
        return bulleContent;
    }

    public void setBulleContent(String bulleContent) {
        this.bulleContent = bulleContent;
    }


    public String getBulleTime() {
        return bulleTime;
    }

    public void setBulleTime(String bulleTime) {
        this.bulleTime = bulleTime;
    }
}
