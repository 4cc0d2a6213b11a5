/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by any registry), a danmaku
 * renderer: a plain stand-in with only the members the app uses. Draws the text (a Spanned one as its plain text):
 * background, then outline, then the text itself.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = String.valueOf(danmaku.text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = metrics.descent - metrics.ascent + 2 * danmaku.padding;
    }

    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        Paint stroke = new Paint(paint);
        stroke.setStyle(Paint.Style.STROKE);
        // This stub always uses a width of 3; DanmakuFlameMaster takes the outline width from the
        // style set with setDanmakuStyle.
        stroke.setStrokeWidth(3);
        stroke.setColor(danmaku.textShadowColor);
        canvas.drawText(lineText, left, top, stroke);
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        String text = String.valueOf(danmaku.text);
        float baseline = top + danmaku.padding - paint.getFontMetrics().ascent;
        float x = left + danmaku.padding;
        drawBackground(danmaku, canvas, left, top);
        drawStroke(danmaku, text, canvas, x, baseline, paint);
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, x, baseline, paint);
    }
}
