/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. DanmakuView tells its Callback here.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The danmakus given to prepare() are ready; the view may start. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** A danmaku is drawn for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
