/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Text drawn with an outline. */
    int DANMAKU_STYLE_STROKEN = 2;
}
