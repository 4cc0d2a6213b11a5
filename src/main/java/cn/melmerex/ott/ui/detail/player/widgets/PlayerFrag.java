/*
 * Reads the position straight from the danmaku view, so it is 0 until that view exists.
 */
package cn.melmerex.ott.ui.detail.player.widgets;

/**
 * A programme's player area. Its position runs with the danmaku clock, which starts at 0 once the
 * danmakus are loaded and stops while they are paused.
 */
public class PlayerFrag extends DanmakuPlayerFrag {

    public static PlayerFrag newInstance(long contentId) {
        return withContent(new PlayerFrag(), contentId);
    }

    @Override
    public long getPlayPosition() {
        if (getDanmakuLayout() == null || getDanmakuLayout().getmDanmakuView() == null) {
            return 0;
        }
        // getCurrentTime is in milliseconds, and integer division truncates, so 12999 reads as 12
        // s.
        return getDanmakuLayout().getmDanmakuView().getCurrentTime() / 1000;
    }
}
