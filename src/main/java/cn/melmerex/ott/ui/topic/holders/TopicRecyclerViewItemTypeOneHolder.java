/*
 * Holds the views of the topic header row. It inflates the type-one layout, keeps references to
 * the title and description text views that TopicHolderHolper fills, and fixes the width of the
 * container.
 */
package cn.melmerex.ott.ui.topic.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.utils.DisplayOldUtils;
import cn.melmerex.ott.utils.ViewUtils;

public class TopicRecyclerViewItemTypeOneHolder extends RecyclerView.ViewHolder{

	public View mView;
	public TextView tvTitleView;
	public TextView tvDecView;
	public RelativeLayout rlLayout;

	public TopicRecyclerViewItemTypeOneHolder(View itemView) {
		super(itemView);

		mView = itemView;

		rlLayout = mView.findViewById(R.id.rl_topic_recyclerview_item_type_one_layout);
		tvTitleView = mView.findViewById(R.id.tv_topic_recyclerview_item_type_one_title_view);
		tvDecView = mView.findViewById(R.id.tv_topic_recyclerview_item_type_one_dec_view);

		// The width is 648 DisplayOldUtils units, and the height follows the content. When
		// TopicHolderHolper sets an empty slogan to GONE, the row shrinks.
		ViewUtils.setViewLayoutParams(rlLayout, DisplayOldUtils.getValue(648), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public TopicRecyclerViewItemTypeOneHolder(ViewGroup parent) {
		// attachToRoot is false because RecyclerView adds the view itself; the parent only
		// supplies the layout params.
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_recyclerview_item_type_one_layout, parent, false));
	}

}
