/*
 * Gives each grid tile design-unit offsets scaled by DisplayUtils: 24 below every tile, and left
 * and right values chosen by column from position modulo 3.
 */
package cn.melmerex.ott.ui.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melmerex.ott.utils.DisplayUtils;

/**
 * Spacing of the 3-column grid of followed persons (UserTagItemDecoration is the 4-column one of
 * the tags): 224-wide tiles in a 720-wide grid, 12 between the tiles and at both edges.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Column 0 gets 12 left and 4 right, column 1 gets 8 and 8, column 2 gets 4 and 12.
     * Neighbouring tiles add up to 4+8 = 12 and 8+4 = 12, and each column gives up 16, so 3×224 +
     * 4×12 = 720.
     */
    private static final int[] LEFT = {12, 8, 4};
    private static final int[] RIGHT = {4, 8, 12};

    public SpacesItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = DisplayUtils.getValue(24);
        int position = parent.getChildLayoutPosition(view);
        // Position is NO_POSITION (-1) for a view being removed; such a view keeps the left and
        // right values it came in with.
        if (position >= 0) {
            outRect.left = DisplayUtils.getValue(LEFT[position % 3]);
            outRect.right = DisplayUtils.getValue(RIGHT[position % 3]);
        }
    }
}
