/*
 * Immutable event holding one int code: the constructor sets it, getType reads it, and nothing
 * else is stored.
 */
package cn.melmerex.ott.ui.aggregation.bean;

/**
 * EventBus event of a follow or subscription change: 1 person followed, 2 person unfollowed,
 * 3 tag subscribed, 4 tag unsubscribed.
 */
public class PersonAndTableBean {
    private int type;

    public PersonAndTableBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
