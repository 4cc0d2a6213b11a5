/*
 * Holds the barrage display settings as a plain serializable bean, where each private field has a
 * matching getter and setter that store and return values without any checks. toString prints
 * every field in declaration order.
 */
package cn.melmerex.ott.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing the fields changes that value.
 */
public class BarrageConf implements Serializable {

    private int flushScreenFrequence;
    private int overtime;                    //单个弹幕 超时
    private int speed;                    //弹幕速度
    private int miniScreenFontSize;    //小屏下字体大小
    private int fullScreenFontSize;    //全屏下字体大小
    private String position;                      //位置
    /**
     * The colours are kept as one string, not a list; nothing here splits or checks its format.
     */
    private String barrageColorList;
    /**
     * The setter stores the caller's list reference and the getter returns it, so the caller and
     * this bean share one list.
     */
    private List<String> defaultOhraseList;    //默认发言文案
    /**
     * The int fields start at 0 and the references start at null until their setters run.
     */
    public BarrageConf() {

    }




    public int getFlushScreenFrequence() {
        return flushScreenFrequence;
    }

    public void setFlushScreenFrequence(int flushScreenFrequence) {
        this.flushScreenFrequence = flushScreenFrequence;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getMiniScreenFontSize() {
        return miniScreenFontSize;
    }

    public void setMiniScreenFontSize(int miniScreenFontSize) {
        this.miniScreenFontSize = miniScreenFontSize;
    }

    public int getFullScreenFontSize() {
        return fullScreenFontSize;
    }

    public void setFullScreenFontSize(int fullScreenFontSize) {
        this.fullScreenFontSize = fullScreenFontSize;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBarrageColorList() {
        return barrageColorList;
    }

    public void setBarrageColorList(String barrageColorList) {
        this.barrageColorList = barrageColorList;
    }

    public List<String> getDefaultOhraseList() {
        return defaultOhraseList;
    }

    public void setDefaultOhraseList(List<String> defaultOhraseList) {
        this.defaultOhraseList = defaultOhraseList;
    }


    /**
     * A null position or colour string prints as 'null' inside quotes, while a null phrase list
     * prints as null with no quotes.
     */
    @Override
    public String toString() {
        return "BarrageConf{" +
                "flushScreenFrequence=" + flushScreenFrequence +
                ", overtime=" + overtime +
                ", speed=" + speed +
                ", miniScreenFontSize=" + miniScreenFontSize +
                ", fullScreenFontSize=" + fullScreenFontSize +
                ", position='" + position + '\'' +
                ", barrageColorList='" + barrageColorList + '\'' +
                ", defaultOhraseList=" + defaultOhraseList +
                '}';
    }
}
