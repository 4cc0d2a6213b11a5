package cn.melmerex.ott.ui.topic.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.img.ImageFetcher;

import com.ta.utdid2.android.utils.StringUtils;

public class TopicHolderHolper {

	private static String TAG = TopicHolderHolper.class.getName();
	
	/**
	 * Fills the header text. A field with text is shown; an empty name goes INVISIBLE and keeps its
	 * space, an empty slogan goes GONE and collapses.
	 */
	public static void ViewHolderHelper1(final Context context,final TopicRecyclerViewItemTypeOneHolder holder,final NavigationInfoItemBean itemBean,final HomeOnItemClickListener listener){
		if (itemBean != null) {
			if (!StringUtils.isEmpty(itemBean.getName())) {
				holder.tvTitleView.setText(itemBean.getName());
				holder.tvTitleView.setVisibility(View.VISIBLE);
			} else {
				holder.tvTitleView.setVisibility(View.INVISIBLE);
			}
			if (!StringUtils.isEmpty(itemBean.getSlogan())) {
				holder.tvDecView.setText(itemBean.getSlogan());
				holder.tvDecView.setVisibility(View.VISIBLE);
			} else {
				holder.tvDecView.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * An empty name clears the previous text. A click passes the action and the whole
	 * item in a Bundle, and does nothing without a listener.
	 */
	public static void ViewHolderHelper2(final Context context,final TopicRecyclerViewItemTypeTwoHolder holder,final NavigationInfoItemBean itemBean, final HomeOnItemClickListener listener){
		if (itemBean != null) {
			if (!StringUtils.isEmpty(itemBean.getName())) {
				holder.tvNameView.setText(itemBean.getName());
			} else {
				holder.tvNameView.setText("");
			}
			ImageFetcher.getInstance().loadImage(itemBean.getImg(), holder.ivPicView, R.mipmap.viewpager_bg);
			holder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						Bundle bundle = new Bundle();
						bundle.putString("bundle_action", itemBean.getAction());
						bundle.putSerializable("NavigationInfoItemBean", itemBean);
						listener.onItemClickListener(bundle);
					}
				}
			});

		}
	}
	
}
