/*
 * Holds the views of a topic picture card. It inflates the type-two layout and exposes the image
 * and name views that TopicHolderHolper fills. Its root view is the one that gets the click
 * listener, and the sizes of both the card and the image are fixed here in DisplayOldUtils units.
 */
package cn.melmerex.ott.ui.topic.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.utils.DisplayOldUtils;
import cn.melmerex.ott.utils.ViewUtils;

public class TopicRecyclerViewItemTypeTwoHolder extends RecyclerView.ViewHolder {

    public View mView;
    public ImageView ivPicView;
    public TextView tvNameView;
    public RelativeLayout rlLayout;

    public TopicRecyclerViewItemTypeTwoHolder(View itemView) {
        super(itemView);
        mView = itemView;

        rlLayout = mView.findViewById(R.id.rl_topic_recyclerview_item_type_two_layout);
        ivPicView = mView.findViewById(R.id.iv_topic_recyclerview_item_type_two_pic_view);
        tvNameView = mView.findViewById(R.id.tv_topic_recyclerview_item_type_two_name_view);

        // The card is 312 by 206 and the image is 312 by 156. The image therefore spans the full
        // width and leaves 50 height units of the card uncovered.
        ViewUtils.setViewLayoutParams(rlLayout, DisplayOldUtils.getValue(312), DisplayOldUtils.getValue(206));
        ViewUtils.setViewLayoutParams(ivPicView, DisplayOldUtils.getValue(312), DisplayOldUtils.getValue(156));
    }

    public TopicRecyclerViewItemTypeTwoHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_recyclerview_item_type_two_layout, parent, false));
    }
}
