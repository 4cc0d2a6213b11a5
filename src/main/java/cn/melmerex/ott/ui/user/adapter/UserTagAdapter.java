/*
 * Shows one tile per RecordBean with its video type as the tag label, and a delete icon on every
 * tile while setImageVisible(true) is in force. During bind each tile's view id is set to its
 * position, and the adapter itself is the click handler for all tiles, so onClick reports that id
 * to the registered TagOnItemClickListener as the position. Both setData and setImageVisible
 * rebind the whole list.
 */
package cn.melmerex.ott.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.detail.bean.RecordBean;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.ViewUtils;

import java.util.List;

public class UserTagAdapter extends RecyclerView.Adapter<UserTagAdapter.UserTagHolder> implements View.OnClickListener{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setData is called, which shows as an empty list.
     */
    private List<RecordBean> mRecordList;
    /**
     * Starts false, so delete icons are hidden until setImageVisible(true).
     */
    private boolean isVisible;

    public UserTagAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<RecordBean> mRecordList) {
        this.mRecordList = mRecordList;
        notifyDataSetChanged();
    }

    public void setImageVisible(boolean isVisible) {
        this.isVisible = isVisible;
        notifyDataSetChanged();
    }

    @Override
    public UserTagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.user_tag_fragment_item, parent, false);
        // One handler serves every tile; it works out which tile was tapped only from the view id
        // set in onBindViewHolder.
        root.setOnClickListener(this);
        return new UserTagHolder(root);
    }

    @Override
    public void onBindViewHolder(UserTagHolder holder, int position) {
        if (mRecordList != null) {
            // The view id carries the position; a recycled view gets its new position here at each
            // bind.
            holder.itemView.setId(position);
            holder.tvTagName.setText(mRecordList.get(position).getVideoType());
            if (isVisible) {
                holder.imgDel.setVisibility(View.VISIBLE);
            } else {
                holder.imgDel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero tiles.
        return mRecordList == null || mRecordList.size() <= 0 ? 0 : mRecordList.size();
    }

    @Override
    public void onClick(View v) {
        if (tagOnItemClickListener != null) {
            // With no listener registered, taps are ignored.
            tagOnItemClickListener.onItemClick(v, v.getId());
        }
    }

    class UserTagHolder extends RecyclerView.ViewHolder {

        ImageView imgDel;
        TextView tvTagName;
        RelativeLayout rl_tag;

        public UserTagHolder(View itemView) {
            super(itemView);
            imgDel = itemView.findViewById(R.id.img_del);
            tvTagName = itemView.findViewById(R.id.tv_tag_name);
            rl_tag = itemView.findViewById(R.id.rl_tag);

            // Both sizes go through DisplayUtils.getValue; before that conversion the inner rl_tag
            // box is 24 narrower and 16 shorter than the tile.
            ViewUtils.setViewLayoutParams(itemView, DisplayUtils.getValue(176), DisplayUtils.getValue(82));
            ViewUtils.setViewLayoutParams(rl_tag, DisplayUtils.getValue(152), DisplayUtils.getValue(66));

        }
    }

    private TagOnItemClickListener tagOnItemClickListener;
    public void setTagOnItemClickListener(TagOnItemClickListener tagOnItemClickListener) {
        this.tagOnItemClickListener = tagOnItemClickListener;
    }

    public interface TagOnItemClickListener {
        void onItemClick(View v, int position);
    }

}
