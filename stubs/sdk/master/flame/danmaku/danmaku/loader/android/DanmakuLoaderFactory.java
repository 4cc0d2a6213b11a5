/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses.
 */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {
    /** AcFun's format: a JSON array. */
    public static String TAG_ACFUN = "acfun";

    /** A loader for the format, or null for a format the stand-in does not read. */
    public static ILoader create(String tag) {
        return TAG_ACFUN.equalsIgnoreCase(tag) ? new AcFunDanmakuLoader() : null;
    }
}
