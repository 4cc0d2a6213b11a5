/*
 * Paints only the two circles. super.onDraw is never called, so any image set on the view is not
 * drawn, and each setter calls invalidate so a colour change shows at the next draw.
 */
package cn.melmerex.ott.ui.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round swatch: a disc in the inside colour within a ring in the outside colour (the ring shows
 * the selected swatch).
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderInsideColor = Color.WHITE;
    /**
     * Transparent by default, so no ring shows until an outside colour is set.
     */
    private int mBorderOutsideColor = Color.TRANSPARENT;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBorderInsideColor(int color) {
        mBorderInsideColor = color;
        invalidate();
    }

    public void setmBorderOutsideColor(int color) {
        mBorderOutsideColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // In a 50x40 view the radius is 20 and ring is 4. The disc has radius 16, and the stroke,
        // centred at 18 with width 4, covers 16 to 20, so it meets the disc and stays inside the
        // view.
        float ring = radius / 5;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mBorderInsideColor);
        canvas.drawCircle(cx, cy, radius - ring, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(mBorderOutsideColor);
        canvas.drawCircle(cx, cy, radius - ring / 2, paint);
    }
}
