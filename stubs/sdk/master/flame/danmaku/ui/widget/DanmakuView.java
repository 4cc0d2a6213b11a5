/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. The view keeps the danmakus its
 * parser and addDanmaku give it and runs a clock from start(); pause/resume stop and go on with the
 * clock, hide/show stop and go on with drawing. Each danmaku is on screen from its time for 3.8 s
 * (divided by the scroll speed factor), scrolling from right to left, one line after another up to
 * the line limit; a top danmaku stays in the middle. Only the text is drawn.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long DURATION = 3800;
    private static final float DEFAULT_TEXT_SIZE = 25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Danmakus danmakus = new Danmakus();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    /** Clock time when it last started or resumed, and the uptime it did so at. */
    private long clockAtResume;
    private long uptimeAtResume;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Empty here, while the library's showFPS(true) draws the frame rate on the view.
     */
    public void showFPS(boolean show) {
    }

    /**
     * Empty here, so each frame draws text straight to the canvas, while the library can cache
     * each danmaku's drawing.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's danmakus and the settings; the callback hears prepared() next on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        parser.setConfig(context);
        // The parse runs here, on the calling thread, through getDanmakus(), while the library
        // parses on its own drawing thread.
        for (BaseDanmaku danmaku : parser.getDanmakus()) {
            danmakus.addItem(danmaku);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Runs the clock from 0. */
    public void start() {
        started = true;
        paused = false;
        clockAtResume = 0;
        uptimeAtResume = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            clockAtResume = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            uptimeAtResume = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        }
    }

    public boolean isPaused() {
        return !started || paused;
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    /** Whether danmakus are shown (not hidden) and the view itself is shown. */
    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    /** The clock in ms: 0 before start(). */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? clockAtResume : clockAtResume + SystemClock.uptimeMillis() - uptimeAtResume;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    /**
     * Both arguments are ignored and the whole view is redrawn, while the library refreshes just
     * that danmaku, measuring it again when remeasure is true.
     */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        invalidate();
    }

    /** Lets go of the danmakus and stops the clock. */
    public void release() {
        for (BaseDanmaku danmaku : danmakus) {
            if (config.cacheStufferProxy != null) {
                config.cacheStufferProxy.releaseResource(danmaku);
            }
        }
        danmakus.clear();
        shown.clear();
        started = false;
        prepared = false;
    }

    /** The danmakus on screen at the clock's time (none before start() or while hidden). */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        List<BaseDanmaku> list = new ArrayList<>();
        if (!started || !visible) {
            return list;
        }
        long now = getCurrentTime();
        for (BaseDanmaku danmaku : danmakus) {
            if (danmaku.time <= now && now < danmaku.time + duration()) {
                list.add(danmaku);
            }
        }
        return list;
    }

    private boolean hasDanmakusAfter(long now) {
        for (BaseDanmaku danmaku : danmakus) {
            if (now < danmaku.time + duration()) {
                return true;
            }
        }
        return false;
    }

    private long duration() {
        return (long) (DURATION / (config.scrollSpeedFactor > 0 ? config.scrollSpeedFactor : 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BaseDanmaku> list = getCurrentVisibleDanmakus();
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null && started) {
            callback.updateTimer(timer);
        }
        BaseCacheStuffer stuffer = config.cacheStuffer;
        Integer maxLines = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int line = 0;
        for (BaseDanmaku danmaku : list) {
            boolean first = shown.add(danmaku);
            if (first && config.cacheStufferProxy != null) {
                config.cacheStufferProxy.prepareDrawing(danmaku, false);
            }
            paint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : DEFAULT_TEXT_SIZE) * config.scaleTextSize);
            stuffer.measure(danmaku, paint, false);
            float left;
            float top;
            if (danmaku.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                // Every top danmaku is drawn at the top edge, over any other, and takes no line,
                // while the library stacks them in lines downward.
                left = (getWidth() - danmaku.paintWidth) / 2;
                top = 0;
            } else {
                // Each scrolling danmaku takes the next line in list order, and those past the
                // limit are skipped for the frame; the library looks for a line where it fits
                // without overlap.
                if (maxLines != null && line >= maxLines) {
                    continue;
                }
                float progress = (now - danmaku.time) / (float) duration();
                left = getWidth() - progress * (getWidth() + danmaku.paintWidth);
                top = line++ * danmaku.paintHeight;
            }
            stuffer.drawDanmaku(danmaku, canvas, left, top, paint);
            if (first && callback != null) {
                callback.danmakuShown(danmaku);
            }
        }
        if (started && !paused && visible && hasDanmakusAfter(now)) {
            postInvalidateOnAnimation();
        }
    }
}
