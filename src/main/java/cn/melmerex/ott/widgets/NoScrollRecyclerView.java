/*
 * Overrides only measuring; scrolling, adapters and layout managers work as in any RecyclerView.
 */
package cn.melmerex.ott.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list as tall as all its items, for a list inside a page that scrolls itself.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The caller's height spec is dropped: AT_MOST with Integer.MAX_VALUE >> 2, the largest
        // size a MeasureSpec's low 30 bits can carry, lets the layout manager report the height of
        // every item.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
