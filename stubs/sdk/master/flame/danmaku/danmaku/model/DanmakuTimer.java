/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. The view's clock as its Callback sees it.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    /** The danmaku time, in ms since the view started. */
    public long currMillisecond;
}
