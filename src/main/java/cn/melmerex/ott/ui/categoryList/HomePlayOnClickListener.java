/*
 * Callback receiving a grid adapter's video view holder, its position and a VIP-state object when
 * play is clicked.
 */
package cn.melmerex.ott.ui.categoryList;

import cn.melmerex.ott.ui.home.HomeThreeOtherGridAdapter;

public interface HomePlayOnClickListener {
    void getPlayOnClickListener(HomeThreeOtherGridAdapter.VideoViewHolder viewHolder, int position, Object mIsVipState);
}
