/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. One danmaku: its text, look and time.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays at the top. */
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    /** A live danmaku: shown at its time even when the view's clock is past it. */
    public boolean isLive;
    /** When it appears, in ms of the view's clock. */
    public long time;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    /** Measured size, padding included. */
    public float paintWidth;
    public float paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
