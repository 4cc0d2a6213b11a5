/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. The drawing settings a DanmakuView is prepared with
 * (duplicate merging and overlap prevention are taken but not applied: one danmaku a line at a time).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    /** Above 1 a scrolling danmaku crosses the screen faster. */
    public float scrollSpeedFactor = 1f;
    /** Multiplies each danmaku's text size. */
    public float scaleTextSize = 1f;
    /** Lines per danmaku type; a type without an entry uses as many lines as fit. */
    public Map<Integer, Integer> maximumLines = new HashMap<>();
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * This stub ignores the style and its values; DanmakuFlameMaster uses them to set outline,
     * shadow or projection and their sizes.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs == null ? new HashMap<Integer, Integer>() : pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }
}
