/*
 * setData stores the caller's list itself and redraws everything. Each bind sets the name, the
 * image and a fresh click listener for that position's item. On a click, the item is packed into a
 * Bundle and passed to the listener given at construction.
 */
package cn.melmerex.ott.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.img.ImageFetcher;
import cn.telrotix.grand.R;

import java.util.List;

/**
 * The three-column grid of a home channel's items. A click hands the item's action and the item
 * itself in a Bundle, as the topic list does.
 */
public class HomeThreeOtherGridAdapter extends RecyclerView.Adapter<HomeThreeOtherGridAdapter.VideoViewHolder> {
    private final Context mContext;
    private final HomeOnItemClickListener listener;
    /**
     * Null until setData is first called; the grid shows no cells until then.
     */
    private List<NavigationInfoItemBean> dataList;

    public HomeThreeOtherGridAdapter(Context context, HomeOnItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void setData(List<NavigationInfoItemBean> dataList) {
        this.dataList = dataList;
        // Redraws the whole grid, since no finer change is known.
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_three_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final NavigationInfoItemBean item = dataList.get(position);
        holder.tvName.setText(item.getName());
        ImageFetcher.getInstance().loadImage(item.getImg(), holder.ivPic, R.mipmap.viewpager_bg);
        // Set on every bind because holders are reused: the listener must capture the item bound
        // now, not the one the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // These two keys are what HomeOneFragment reads back: bundle_action picks the
                // route, and NavigationInfoItemBean is the item for a detail page.
                bundle.putString("bundle_action", item.getAction());
                bundle.putSerializable("NavigationInfoItemBean", item);
                listener.onItemClickListener(bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data, so binding never runs on a null list.
        return dataList == null ? 0 : dataList.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView tvName;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_home_three_grid_pic);
            tvName = itemView.findViewById(R.id.tv_home_three_grid_name);
        }
    }
}
