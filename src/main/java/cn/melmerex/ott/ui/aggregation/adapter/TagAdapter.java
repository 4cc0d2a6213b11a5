/*
 * Shows a list of ProListBean tags as RecyclerView rows with an image and a display name, and
 * forwards row taps to an optional listener. It uses the same row layout and view ids as the
 * person list. setData replaces the list and redraws all rows. onBindViewHolder writes each row's
 * position into its view id, which onClick passes on as the tapped position.
 */
package cn.melmerex.ott.ui.aggregation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.aggregation.bean.ProListBean;
import cn.melmerex.ott.utils.img.ImageFetcher;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolderView> implements View.OnClickListener {
    private final String TAG = TagAdapter.class.getSimpleName();
    private List<ProListBean> mListData;
    private Context mContext;
    private LayoutInflater mInflater;

    public TagAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新adapter
     */
    public void setData(List<ProListBean> mListData) {
        // Kept by reference; a null list leaves the adapter with zero items.
        this.mListData = mListData;
        // Redraws every row, since no per-item change is reported.
        notifyDataSetChanged();
    }
    @Override
    public TagHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.person_and_tag_adapter_item, parent, false);
        // The adapter is the single click handler for every row; the row is identified later by
        // its view id.
        view.setOnClickListener(this);
        return new TagHolderView(view);
    }

    @Override
    public void onBindViewHolder(TagHolderView holder, int position) {
        // The position is stored as the view id on every bind, so recycled rows report their
        // current index when tapped.
        holder.itemView.setId(position);
        ImageFetcher.getInstance().loadImage(mListData.get(position).getImg(), holder.img_tag, R.color.home_bg_color);
        holder.tv_tag_name.setText(mListData.get(position).getDisplayName());

    }

    @Override
    public int getItemCount() {
        // Both null and empty lists give 0 items.
        return (mListData != null && mListData.size() > 0) ? mListData.size() : 0;
    }

    class TagHolderView extends RecyclerView.ViewHolder {
        private ImageView img_tag;//标签图片
        private TextView tv_tag_name;//标签名字

        public TagHolderView(View itemView) {
            super(itemView);
            // These ids belong to the shared person row layout inflated in onCreateViewHolder.
            img_tag = itemView.findViewById(R.id.img_person_item);
            tv_tag_name = itemView.findViewById(R.id.tv_person_item_name);

        }
    }

    @Override
    public void onClick(View v) {
        if(tagOnItemClickListener!=null){
            // Sends the id set in onBindViewHolder as the position, e.g. 0 for the first row.
            tagOnItemClickListener.onItemClick(v,v.getId());
        }
    }

    //    接口
    public interface TagOnItemClickListener{
        void onItemClick(View view,int position);
    }
    /**
     * Null until setTagOnItemClickListener is called; clicks do nothing while it is unset.
     */
    private TagOnItemClickListener tagOnItemClickListener;
    public void setTagOnItemClickListener(TagOnItemClickListener tagOnItemClickListener){
        this.tagOnItemClickListener = tagOnItemClickListener;
    }
}
