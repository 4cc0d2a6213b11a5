/*
 * Sets the gaps around each item of a RecyclerView: every item gets no top gap and a fixed bottom
 * gap. Left and right gaps depend on the item's place in a repeating group of four. All sizes pass
 * through DisplayUtils.getValue for screen scaling, and drawing is left to the base class.
 */
package cn.melmerex.ott.ui.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melmerex.ott.utils.DisplayUtils;

public class UserTagItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private final String TAG = "SpacesItemDecoration";

    public UserTagItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = DisplayUtils.getValue(44);

        int position = parent.getChildLayoutPosition(view);

        //设置左右边距
        switch (position % 4) {
            case 0:
                outRect.left = DisplayUtils.getValue(12);
                outRect.right = DisplayUtils.getValue(0);
                break;
            case 1:
                outRect.left = DisplayUtils.getValue(8);
                outRect.right = DisplayUtils.getValue(0);
                break;
            case 2:
                outRect.left = DisplayUtils.getValue(4);
                outRect.right = DisplayUtils.getValue(0);
                break;
            case 3:
                outRect.left = DisplayUtils.getValue(0);
                outRect.right = DisplayUtils.getValue(4);
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
