/*
 * Holds one view from the second item layout, its root RelativeLayout. The ViewGroup constructor
 * inflates the layout against the parent and the View constructor looks the root up; unlike
 * RecyclerViewItemHolder, the layout's own size is kept.
 */
package cn.melmerex.ott.ui.screening.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;

/**
 * ViewHolder 之 Item条目布局 一
 */
public class RecyclerViewItemHolder1 extends RecyclerView.ViewHolder {
    public View mView;
    public RelativeLayout rlLayout;//布局

    public RecyclerViewItemHolder1(View itemView) {
        super(itemView);
        mView = itemView;
        rlLayout = mView.findViewById(R.id.rl_list_recyclerview_itemholder_item_1_view_all);
    }

    public RecyclerViewItemHolder1(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list_recyclerview_itemholder_item_1_layout, parent, false));
    }
}
