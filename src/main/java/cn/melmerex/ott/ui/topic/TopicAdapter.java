/*
 * Feeds the topic grid from a list of items and picks one of two holder types by each item's
 * viewtype: 1 uses the type-one holder and any other value uses the type-two holder. Binding is
 * handed to TopicHolderHolper along with the item and the shared click listener.
 */
package cn.melmerex.ott.ui.topic;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.topic.holders.TopicHolderHolper;
import cn.melmerex.ott.ui.topic.holders.TopicRecyclerViewItemTypeOneHolder;
import cn.melmerex.ott.ui.topic.holders.TopicRecyclerViewItemTypeTwoHolder;

import java.util.List;

/**
 * TopicAdapter extends RecyclerView.Adapter的实现类
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavigationInfoItemBean> dataList;
    private Context mContext;
    private HomeOnItemClickListener listener;

    public TopicAdapter(Activity mContext, HomeOnItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * The list is kept by reference. When its first entry is not a viewtype 1 header, a blank
     * header is inserted at index 0 of the caller's own list, so the activity and its decoration
     * see it too. A non-null list must also be non-empty, because get(0) is read.
     */
    public void setData(List<NavigationInfoItemBean> dataList) {
        this.dataList = dataList;
        if (this.dataList != null && dataList.get(0).getViewtype() != 1) {
            NavigationInfoItemBean navigationInfoItemBean = new NavigationInfoItemBean();
            navigationInfoItemBean.setViewtype(1);
            dataList.add(0, navigationInfoItemBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new TopicRecyclerViewItemTypeOneHolder(parent);
                break;
            default:
                viewHolder = new TopicRecyclerViewItemTypeTwoHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = dataList.get(position).getViewtype();
        switch (type) {
            case 1:
                TopicHolderHolper.ViewHolderHelper1(mContext, (TopicRecyclerViewItemTypeOneHolder) viewHolder,dataList.get(position),listener);
                break;
            default:
                TopicHolderHolper.ViewHolderHelper2(mContext, (TopicRecyclerViewItemTypeTwoHolder) viewHolder,dataList.get(position),listener);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning each item's viewtype keeps onCreateViewHolder and the casts in
        // onBindViewHolder in step, since both map 1 to the type-one holder.
        return (dataList != null && dataList.size() > 0) ? dataList.get(position).getViewtype() : 0;
    }


}
