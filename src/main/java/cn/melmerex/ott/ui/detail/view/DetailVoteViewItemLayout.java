/*
 * Builds one page of vote participant tiles by inflating a layout into itself and filling a
 * four-column grid RecyclerView from the participant list passed at construction. All three
 * constructors go through init, which keeps the context as an Activity along with the list and
 * click listener, then inflates the layout. View lookup and data binding are skipped in the layout
 * editor. initView must run before initData, because initData attaches the adapter to the
 * RecyclerView that initView looks up.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.VoteBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.detail.adapter.DetailVotePagerRecyclerItemAdapter;
import cn.melmerex.ott.ui.detail.widgets.CGridLayoutManager;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;

import java.util.List;

public class DetailVoteViewItemLayout extends RelativeLayout {
    private static String TAG = DetailVoteViewItemLayout.class.getName();
    private Activity activity;
    private RecyclerView recyclerView;
    private CGridLayoutManager gridLayoutManager;
    private DetailVotePagerRecyclerItemAdapter adapter;
    /**
     * Participants shown on this page; if it is null or empty, no adapter is attached and only an
     * error is logged.
     */
    private List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList;
    private View contextView;
    private HomeOnItemClickListener listener;

    public DetailVoteViewItemLayout(Context context, List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList, HomeOnItemClickListener listener) {
        super(context);
        init(context, participanlistBeanList, listener);
    }

    public DetailVoteViewItemLayout(Context context, AttributeSet attrs, List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList, HomeOnItemClickListener listener) {
        super(context, attrs);
        init(context, participanlistBeanList, listener);

    }

    public DetailVoteViewItemLayout(Context context, AttributeSet attrs, int defStyleAttr, List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList, HomeOnItemClickListener listener) {
        super(context, attrs, defStyleAttr);
        init(context, participanlistBeanList, listener);

    }

    private void init(Context context, List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList, HomeOnItemClickListener listener) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException at construction.
        activity = (Activity) context;
        this.participanlistBeanList = participanlistBeanList;
        this.listener = listener;
        // Passing this as root attaches the inflated children to this layout, and View.inflate
        // then returns the root, so contextView refers to this view itself.
        contextView = View.inflate(context, R.layout.detail_voteview_viewpager_item_layout, this);
        // isInEditMode is true in the layout preview, where the RecyclerView setup and adapter
        // creation are not run.
        if (!isInEditMode()) {
            initView();
            initData();
        }
    }

    private void initView() {
        recyclerView = contextView.findViewById(R.id.rv_detail_voteview_viewpager_item_layout_view);
        // Width is fixed to DisplayUtils.getValue(720) and height wraps the rows, so the grid's
        // height grows with the number of participants.
        ViewUtils.setViewLayoutParams(recyclerView, DisplayUtils.getValue(720), RelativeLayout.LayoutParams.WRAP_CONTENT);
        //网格布局管理
        gridLayoutManager = new CGridLayoutManager(activity, 4);
        //初始化是否可以上下滚动的标志
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        if (participanlistBeanList != null && participanlistBeanList.size() > 0) {
            // On the first call no adapter exists yet, so one is built from the list and attached
            // to the RecyclerView.
            if (adapter == null) {
                adapter = new DetailVotePagerRecyclerItemAdapter(activity, participanlistBeanList, listener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(participanlistBeanList);
            }
        } else {
            // With no data the RecyclerView keeps no adapter, so the page shows an empty grid.
            Lg.e(TAG, "暂无投票数据");

        }
    }


}
