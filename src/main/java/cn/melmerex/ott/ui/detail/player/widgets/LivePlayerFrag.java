/*
 * Both times come from the system clock: startTime is fixed once, when the object is constructed,
 * while getPlayPosition reads the clock anew on every call.
 */
package cn.melmerex.ott.ui.detail.player.widgets;

/**
 * A live channel's player area. Live time is the clock (seconds since 1970): the overlay loads the
 * danmakus sent from a minute before the area was made until then, and plays them out over the
 * next minute.
 */
public class LivePlayerFrag extends DanmakuPlayerFrag {
    /**
     * Integer division drops the milliseconds, so 1000999 ms gives 1000 s, and 940 after
     * subtracting the 60 s.
     */
    private final long startTime = System.currentTimeMillis() / 1000 - 60;

    public static LivePlayerFrag newInstance(long contentId) {
        return withContent(new LivePlayerFrag(), contentId);
    }

    /** The earliest danmaku time the overlay loads. */
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getPlayPosition() {
        return System.currentTimeMillis() / 1000;
    }
}
