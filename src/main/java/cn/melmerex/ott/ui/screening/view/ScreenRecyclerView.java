/*
 * Adds scrolling that centres a chosen item in the list. smoothScrollToPosition with the CENTER
 * type first scrolls the item into view. 200 ms later it compares the laid-out child's window
 * position with the list's own and smooth-scrolls by the difference, along the axis getOrientation
 * reports.
 */
package cn.melmerex.ott.ui.screening.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScreenRecyclerView extends RecyclerView {

    private static String TAG = ScreenRecyclerView.class.getName();
    public Context mContext;
    /**
     * Points at this view, so the centring code that goes through it acts on this list itself.
     */
    private RecyclerView recyclerView;

    public ScreenRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ScreenRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        recyclerView = this;
    }

    public int getOrientation() {
        // Falls back to vertical when there is no layout manager, or one that is not a
        // LinearLayoutManager. GridLayoutManager is a LinearLayoutManager, so both branches read
        // the same getter.
        int orientation = LinearLayoutManager.VERTICAL;

        if (getLayoutManager() instanceof GridLayoutManager) {
            orientation = ((GridLayoutManager) getLayoutManager()).getOrientation();
        } else if(getLayoutManager() instanceof LinearLayoutManager){
            orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
        }

        return orientation;
    }

    private void initListener(){
    }

    /**
     * 根据所给的参数 得到 RecyclerView 的item 所在屏幕的位置
     * @param position    当前item
     * @param viewType    页面布局
     */
    public void smoothScrollToPosition(final int position, RecyclerViewType viewType){
        // Any other RecyclerViewType, and null, leaves the list where it is.
        if(viewType == RecyclerViewType.RECYCLERVIEW_ITEM_VISIBLE_CENTER){//中部
            smoothScrollToPosition(position);

            // The delay gives the first scroll time to lay out the target, because centring can
            // only measure an item that has an attached child view.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothMoveToPositionByCenter(position);
                }
            },200);
        }
    }

    /**
     * 选中位于中间位置
     * @param position
     */
    public void smoothMoveToPositionByCenter(int position){
        // 获取当前屏幕展示item的position
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // These are the adapter positions of the first and last attached children; the target must
        // fall in that range to be measured.
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if(getOrientation() == LinearLayoutManager.VERTICAL){// 纵向
            if (position <= lastItem) {
//                   获取当前item 屏幕的位置
                 getMoveToPositionByCenter(position, firstItem, lastItem, true);

            }
        }else if (getOrientation() == LinearLayoutManager.HORIZONTAL){ // 横向
            if (position <= lastItem) {
//                获取当前item 屏幕的位置
                getMoveToPositionByCenter(position, firstItem, lastItem, false);
            }
        }
    }

    /**
     * 获取当前item 位于 屏幕的 位置
     * @param position
     * @param firstItem
     * @param lastItem
     * @param vertical
     */
    private void getMoveToPositionByCenter(final int position, int firstItem, int lastItem, boolean vertical){
        if(vertical) {// 竖直方向
            // 当前item 在可见子view 中的下标
            int newPos = position - firstItem;

            // Skips items before the first child or past the attached children, because they have
            // no view to measure yet.
            if (newPos >= 0 && newPos < recyclerView.getChildCount()){
                int[] locationTotal = getViewShowByDxAndDyBy(recyclerView);

                int y = getViewShowByDxAndDyBy(recyclerView.getChildAt(position - firstItem))[1];// y 方向上的 位置

                int recyclerviewHeight = recyclerView.getHeight();
                int headerViewHeight = recyclerView.getChildAt(position - firstItem).getHeight();

                // 得到要显示的 位置
                int scrollDistance = (y - locationTotal[1]) - recyclerviewHeight / 2 + headerViewHeight / 2;
                // Worked example: list top at window y 100 and height 800, item top at y 700 and
                // height 200 gives (700-100) - 400 + 100 = 300. That moves the item's centre to
                // 400, the middle of the list.
                recyclerView.smoothScrollBy(0, scrollDistance);
            }
        }else{// 水平方向的
            int newPos = position - firstItem;

            if (newPos >= 0 && newPos < recyclerView.getChildCount()) {
//            获取当前位置的标题view 的 左(x)  位置。
                int[] locationTotal = getViewShowByDxAndDyBy(recyclerView);

                int x = getViewShowByDxAndDyBy(recyclerView.getChildAt(position - firstItem))[0];// x 方向上的 位置

                int recyclerviewWidth = recyclerView.getWidth();
                int headerViewWidth = recyclerView.getChildAt(position - firstItem).getWidth();

                // 得到要显示的 位置
                int scrollDistance = (x - locationTotal[0]) - recyclerviewWidth / 2 + headerViewWidth / 2;
                // This is the same formula on x and width; a negative distance scrolls toward the
                // start.
                recyclerView.smoothScrollBy(scrollDistance, 0);
            }
        }

    }

    /**
     * 得到 view 的当前位置坐标
     *
     * @param view
     * @return
     */
    private int[] getViewShowByDxAndDyBy(View view) {
        int[] location = new int[2];
        // Window coordinates are used for both the list and its child, so their difference is the
        // child's offset from the list's own edge.
        view.getLocationInWindow(location);
        return location;
    }


}
