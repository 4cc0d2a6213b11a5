/*
 * The column is the layout position modulo 3, so the offsets assume a grid of three spans.
 */
package cn.melmerex.ott.ui.screening.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melmerex.ott.utils.DisplayUtils;

/**
 * Spacing of the three-column screening grid: a gap under every item, a wide outer margin on the
 * left and right columns and narrow gaps between the columns.
 */
public class ScreenSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public ScreenSpacesItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Values pass through DisplayUtils.getValue before use; top is reset to 0, and every item
        // gets the same bottom gap.
        outRect.top = 0;
        outRect.bottom = DisplayUtils.getValue(20);
        // Every column gets 27 units in all (18+9, 13+14, 9+18), so cells keep equal widths. For
        // example, position 4 gives 4 % 3 = 1, the middle column, with 13 on the left and 14 on
        // the right.
        switch (parent.getChildLayoutPosition(view) % 3) {
            case 0:
                outRect.left = DisplayUtils.getValue(18);
                outRect.right = DisplayUtils.getValue(9);
                break;
            case 1:
                outRect.left = DisplayUtils.getValue(13);
                outRect.right = DisplayUtils.getValue(14);
                break;
            default:
                outRect.left = DisplayUtils.getValue(9);
                outRect.right = DisplayUtils.getValue(18);
                break;
        }
    }
}
