/*
 * Binds a list of content beans to RecyclerView rows and picks one of two holder classes from each
 * bean's own view type. getItemViewType reads that type, onCreateViewHolder builds
 * RecyclerViewItemHolder1 for type 12 and RecyclerViewItemHolder for any other type, and
 * onBindViewHolder hands the holder, bean, context and click listener to
 * ListRecyclerViewHolderHelper. setData only stores the list, so the caller must notify the
 * adapter afterwards for the rows to change.
 */
package cn.melmerex.ott.ui.screening.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.screening.holders.ListRecyclerViewHolderHelper;
import cn.melmerex.ott.ui.screening.holders.RecyclerViewItemHolder;
import cn.melmerex.ott.ui.screening.holders.RecyclerViewItemHolder1;

import java.util.List;

public class ListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private HomeOnItemClickListener listener;
    /**
     * Null until setData is called; null or empty gives zero rows.
     */
    private List<ListDataBean.DataBean.ListcontentBean.ContentBean> mContentBeanList;
    /**
     * Set to true on the first bind and not reset anywhere in this class, so the helper always
     * receives true.
     */
    private boolean mDataVisible = false;

    public ListRecyclerViewAdapter(Context context, HomeOnItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference without notifying, so a later change to that list also
     * shows up on the next bind.
     */
    public void setData(List<ListDataBean.DataBean.ListcontentBean.ContentBean> contentBeanList) {
        this.mContentBeanList = contentBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // This type must match the one tested in onBindViewHolder, otherwise the cast there
            // does not fit the holder.
            case 12:
                viewHolder = new RecyclerViewItemHolder1(parent);
                break;
            default:
                viewHolder = new RecyclerViewItemHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The emptiness check runs before get, so an empty list never indexes; a null entry yields
        // type 0 and falls to the default holder.
        return mContentBeanList != null && mContentBeanList.size() > 0 && mContentBeanList.get(position) != null ? mContentBeanList.get(position).getViewtype() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDataVisible = true;
        // Any failure while binding, including a holder cast that does not fit, is printed and the
        // helper is not called for that row.
        try {
            ListDataBean.DataBean.ListcontentBean.ContentBean bean = mContentBeanList.get(position);
            // The type is read again from the bean so the cast below matches the holder
            // onCreateViewHolder built for this position.
            int type = getItemViewType(position);
            switch (type) {
                case 12:
                    ListRecyclerViewHolderHelper.ViewHolderHelper(mContext, mDataVisible, (RecyclerViewItemHolder1) holder, bean, listener);
                    break;
                default:
                    ListRecyclerViewHolderHelper.ViewHolderHelper(mContext, mDataVisible, (RecyclerViewItemHolder) holder, bean, listener);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mContentBeanList != null && mContentBeanList.size() > 0 ? mContentBeanList.size() : 0;
    }
}
