/*
 * Only the left offset is ever set, so the swatches gain gaps but no outer margin.
 */
package cn.melmerex.ott.ui.detail.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the colour swatches of a horizontal list: before each swatch but the first.
 */
public class DanmakuTextColorItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DanmakuTextColorItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and neither does NO_POSITION (-1) for a view being removed;
        // positions 1, 2 and onward each get space on the left.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
