/*
 * With scrolling off, the RecyclerView does not scroll itself vertically, leaving drags to the
 * page around it. Scrolling starts enabled.
 */
package cn.melmerex.ott.ui.detail.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose vertical scrolling can be turned off, for a grid inside a page that scrolls itself.
 */
public class CGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so enabling scrolling cannot make a horizontal grid scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
