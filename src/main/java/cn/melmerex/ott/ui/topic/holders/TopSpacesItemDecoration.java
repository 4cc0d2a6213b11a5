/*
 * Sets the spacing around each item in a RecyclerView of NavigationInfoItemBean entries. Every
 * item gets the same bottom gap, and its left and right insets switch between 36 and 12 scaled
 * units depending on whether its layout position is even or odd. setData records whether the list
 * opens with a view type 1 title row, and getItemOffsets uses that flag to decide which parity
 * gets which inset.
 */
package cn.melmerex.ott.ui.topic.holders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.utils.DisplayUtils;

import java.util.List;

public class TopSpacesItemDecoration extends RecyclerView.ItemDecoration {

	private List<NavigationInfoItemBean> indexContentsBeanList;
	private Context context;
	private final String TAG = "TopSpacesItemDecoration";
	/**
	 * This is only set by setData, and only when the list is non-empty. It stays false until
	 * setData runs, and it keeps its old value if an empty or null list is passed later.
	 */
	private boolean isHasTitle;

	public TopSpacesItemDecoration(Context context, List<NavigationInfoItemBean> indexContentsBeanList) {
		this.context = context;
		this.indexContentsBeanList = indexContentsBeanList;
	}

	public void setData(List<NavigationInfoItemBean> data){
		indexContentsBeanList = data;
		if (indexContentsBeanList != null && indexContentsBeanList.size() > 0) {
			// a first item of view type 1 is the title row
			isHasTitle = indexContentsBeanList.get(0).getViewtype() == 1;
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.top = 0;
		// Every item gets the same 40-unit bottom gap, whatever its type or position.
		outRect.bottom = DisplayUtils.getValue(40);
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// This stays 0 when the list is empty or the entry is null, so such an item takes the
		// parity-based insets below.
		int viewType = 0;
		if (indexContentsBeanList != null && indexContentsBeanList.size() > 0 && indexContentsBeanList.get(position) != null) {
			viewType = indexContentsBeanList.get(position).getViewtype();
		}

		if (isHasTitle) {
			if (viewType == 1) {
				outRect.left = DisplayUtils.getValue(36);
				outRect.right = DisplayUtils.getValue(36);
			} else {
				// With a title row, even positions get left 12 and right 36, which is the reverse
				// of the no-title branch. So position 1 here gets left 36 and right 12, the same
				// as position 0 when there is no title.
				switch (parent.getChildLayoutPosition(view)%2){
					case 0:
						outRect.left = DisplayUtils.getValue(12);
						outRect.right = DisplayUtils.getValue(36);
						break;
					case 1:
						outRect.left = DisplayUtils.getValue(36);
						outRect.right = DisplayUtils.getValue(12);
						break;
				}
			}
		} else {
			switch (parent.getChildLayoutPosition(view)%2){
				case 0:
					outRect.left = DisplayUtils.getValue(36);
					outRect.right = DisplayUtils.getValue(12);
					break;
				case 1:
					outRect.left = DisplayUtils.getValue(12);
					outRect.right = DisplayUtils.getValue(36);
					break;
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}
}
