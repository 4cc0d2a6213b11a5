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

import java.util.ArrayList;
import java.util.List;

/**
 * Shows records as tiles with a delete icon that is hidden or shown for all tiles together. This
 * adapter is itself the click handler for every tile.
 */
public class UserPersonAdapter extends RecyclerView.Adapter<UserPersonAdapter.UserPersonHolder> implements View.OnClickListener{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty rather than null. setData may still replace it with null, which getItemCount
     * turns into zero rows.
     */
    private List<RecordBean> mRecordList = new ArrayList<>();
    private boolean isVisible = false;

    public UserPersonAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The adapter stores the caller's list, not a copy. Changing that list later needs another
     * notify call before the tiles match it.
     */
    public void setData(List<RecordBean> mRecordList) {
        this.mRecordList = mRecordList;
        notifyDataSetChanged();
    }


    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p/>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p/>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be reused to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public UserPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single listener object serves all tiles. It is attached once per inflated view, not on
        // each bind.
        View root = mInflater.inflate(R.layout.user_person_fragment_item, parent, false);
        root.setOnClickListener(this);
        return new UserPersonHolder(root);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p/>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Partial bind vs full bind:
     * <p>
     * The payloads parameter is a merge list from {@link #notifyItemChanged(int, Object)} or
     * {@link #notifyItemRangeChanged(int, int, Object)}.  If the payloads list is not empty,
     * the ViewHolder is currently bound to old data and Adapter may run an efficient partial
     * update using the payload info.  If the payload is empty,  Adapter must run a full bind.
     * Adapter should not assume that the payload passed in notify methods will be received by
     * onBindViewHolder().  For example when the view is not attached to the screen, the
     * payload in notifyItemChange() will be simply dropped.
     *
     * @param holder  The ViewHolder which should be updated to represent the contents of the
     *                item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(UserPersonHolder holder, int position) {
        // The view id is set to the position on every bind, so after items move, a tile reports
        // its new position only once it has been rebound.
        if (mRecordList != null) {
            holder.itemView.setId(position);
            // The tile shows the record's video type as its label.
            holder.tvPersonName.setText(mRecordList.get(position).getVideoType());
            if (isVisible) {
                holder.imgDel.setVisibility(View.VISIBLE);
            } else {
                holder.imgDel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return mRecordList == null || mRecordList.size() <= 0 ? 0 : mRecordList.size();
    }

    /**
     * Rebinds every tile so the delete icon turns on or off everywhere at once.
     */
    public void setImageVisible(boolean isVisible) {
        this.isVisible = isVisible;
        notifyDataSetChanged();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if (personAttentionOnItemClickListener != null) {
            // The position comes from the view id set in onBindViewHolder. Clicks are dropped
            // while no listener is set.
            personAttentionOnItemClickListener.OnItemClick(v, v.getId());
        }
    }

    class UserPersonHolder extends RecyclerView.ViewHolder {

        ImageView imgDel;
        TextView tvPersonName;
        RelativeLayout rl_person;

        public UserPersonHolder(View itemView) {
            super(itemView);
            imgDel = itemView.findViewById(R.id.img_del);
            tvPersonName = itemView.findViewById(R.id.tv_person_name_item);
            rl_person = itemView.findViewById(R.id.rl_person);

            // Tile size 224x116 and inner area 192x100, both passed through DisplayUtils.getValue.
            // The inner area sits 32 wide and 16 high smaller than the tile.
            ViewUtils.setViewLayoutParams(itemView, DisplayUtils.getValue(224), DisplayUtils.getValue(116));
            ViewUtils.setViewLayoutParams(rl_person, DisplayUtils.getValue(192), DisplayUtils.getValue(100));

        }
    }

    private PersonAttentionOnItemClickListener personAttentionOnItemClickListener;

    public void setPersonAttentionOnItemClickListener(PersonAttentionOnItemClickListener personAttentionOnItemClickListener) {
        this.personAttentionOnItemClickListener = personAttentionOnItemClickListener;
    }

    public interface PersonAttentionOnItemClickListener {
        void OnItemClick(View v, int position);
    }

}
