/*
 * Holds the views of one grid item from the item layout and gives every item the same fixed size.
 * The ViewGroup constructor inflates the layout, and the View constructor looks up the root, the
 * background image and the name text, then overrides the width and height.
 */
package cn.melmerex.ott.ui.screening.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.utils.DisplayUtils;

/**
 * ViewHolder 之 Item条目布局 一
 */
public class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
    public View mView;
    public RelativeLayout rlLayout;//布局
    public ImageView ivBg;// 背景图片
    public TextView tvName;//频道名称
    public ImageView recyclerview_topleftcorner;
    public ImageView recyclerview_toprightcorner;
    public ImageView recyclerview_bottomleftcorner;
    public ImageView recyclerview_bottomrightcorner;

    public RecyclerViewItemHolder(View itemView) {
        super(itemView);
        mView = itemView;
        rlLayout = mView.findViewById(R.id.rl_list_recyclerview_itemholder_item_view_all);
        ivBg = mView.findViewById(R.id.iv_list_recyclerview_itemholder_item_view_all_pic);
        tvName = mView.findViewById(R.id.tv_list_recyclerview_itemholder_item_view_all_name);

        // Inflating with the parent and attachToRoot false gives the root layout params from that
        // parent, so lp is set on that path; a View passed in directly must already carry params.
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        // 更新当前item的布局属性
        lp.width = DisplayUtils.getValue(213);
        lp.height = DisplayUtils.getValue(374);
        mView.setLayoutParams(lp);
    }

    public RecyclerViewItemHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list_recyclerview_itemholder_item_layout, parent, false));
    }
}
