/*
 * Shows filtered programme content in a three-column grid, loading it page by page over HTTP with
 * the host ScreeningActivity's epgID and columnID. Each network result is stored or turned into a
 * message for mHandler, which picks between the grid and the empty-data layout and then stops the
 * refresh or load-more animation. The shared state is list, pageIndex, isRefreshFlag and
 * screeningDataBean: a pull-to-refresh resets the page and clears the list, while load-more works
 * out the next page from the list's size. When the first batch goes into an empty list, three
 * placeholder entries are put in front of it.
 */
package cn.melmerex.ott.ui.screening.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.config.CacheConfig;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.home.HomeOneFragment;
import cn.melmerex.ott.ui.screening.ScreeningActivity;
import cn.melmerex.ott.ui.screening.adapter.ListRecyclerViewAdapter;
import cn.melmerex.ott.ui.screening.view.ScreenSpacesItemDecoration;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.UmengAnaliticsUtils;
import cn.melmerex.ott.utils.ViewUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目分类筛选列表 -- 布局排列方式为 3
 *
 * */

public class ListTypeTwoFragment extends BaseFragment {
    private final String TAG = ListTypeTwoFragment.class.getName();

    /**
     * Pull-to-refresh and load-more are both enabled on this layout, and each gesture's animation
     * is ended by the FINISH_LOADING message.
     */
    private SmartRefreshLayout srlRefreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ListRecyclerViewAdapter screeningListAdapter;
    private ScreeningActivity activity;
    private View contextView;
    private ListDataBean screeningDataBean;
    /**
     * Kept across view creations so that initView can remove it before adding it, and it is never
     * attached twice to the same RecyclerView.
     */
    private ScreenSpacesItemDecoration rvItemDecoration;
    private RelativeLayout rlLoadingLayout;
    private RelativeLayout rlNullDataLayout;
    /**
     * 数据列表
     */
    private List<ListDataBean.DataBean.ListcontentBean.ContentBean> list;
    /**
     * 分页数量
     */
    private int pageSize = 30;
    /**
     * 请求的页码
     */
    private int pageIndex = 0;
    /**
     * 是否刷新页面；  true表示刷新页面，false表示加载更多页面
     */
    private  boolean isRefreshFlag =true;
    /**
     * Message codes handled by mHandler. LOAD_FAILED carries an int in obj that selects how the
     * failure is shown.
     */
    private static final int LOAD_FAILED = 1000;
    private static final int LIST_LOADED = 1001;
    private static final int FINISH_LOADING = 1002;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * fragment. The HTTP callbacks post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            Lg.i(TAG, msg.what + "..... msg what");
            switch (msg.what) {
                case LOAD_FAILED:
                    // obj is an Integer boxed by getHandlerInfo, so the cast unboxes it. Only the
                    // value 1 changes the layouts, and any other value just hides the loading view
                    // and finishes.
                    int catchType = (int) msg.obj;
                    switch (catchType) {
                        case 1:
                            // A failed refresh empties the grid and shows the empty-data layout. A
                            // failed load-more that already has items keeps the grid and only
                            // shows a toast.
                            if (isRefreshFlag) {
                                Lg.i(TAG, "请求筛选结果数据错误");
                                getRecyclerViewDataByClear();
                                setNullDataLayoutVisibility(true);
                                setRecyclerviewVisibility(false);
                            } else {
                                if (list != null && list.size() != 0) {
                                    ToastUtils.show(activity, "已是最新数据");
                                } else {
                                    Lg.i(TAG, "请求筛选结果数据错误");
                                    setNullDataLayoutVisibility(true);
                                    setRecyclerviewVisibility(false);
                                }
                            }
                            break;
                    }
                    // This runs for every LOAD_FAILED value, so the spinner and the refresh
                    // animation stop even if no layout changed.
                    setLoadingLayoutVisibility(false);
                    mHandler.sendEmptyMessage(FINISH_LOADING);
                    break;
                case LIST_LOADED:
                    // The list is shown before the data is checked. If the content turns out
                    // empty, a queued LOAD_FAILED hides it again.
                    setRecyclerviewVisibility(true);
                    setNullDataLayoutVisibility(false);
                    requestScreeningListInfoBeanSuccessResponse();
                    mHandler.sendEmptyMessage(FINISH_LOADING);
                    break;
                case FINISH_LOADING:
                    if (srlRefreshLayout != null) {
                        srlRefreshLayout.finishRefresh();
                        srlRefreshLayout.finishLoadMore();
                    }
                    break;
            }
            // Delegates to the base Handler after each case. Every code sent to this handler
            // breaks out of its switch, so this line runs for each of them.
            super.handleMessage(msg);
        }
    };

    /**
     * Builds a message whose int obj is boxed to Integer, which is what the LOAD_FAILED case casts
     * back.
     */
    private void getHandlerInfo(int what, int obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * The bundle becomes the fragment's arguments.
     */
    public static ListTypeTwoFragment newInstance(Bundle bundle) {
        ListTypeTwoFragment fragment = new ListTypeTwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here. initView must run first, because initViewListener needs
        // srlRefreshLayout and initData needs activity for its IDs.
        contextView = inflater.inflate(R.layout.activity_list_type_two_frag, container, false);
        initView();
        initViewListener();
        initData();
        return contextView;
    }

    private void initView() {
        // Casting to ScreeningActivity means this fragment can only be hosted by that activity.
        // Its epgID and columnID drive every request.
        activity = (ScreeningActivity) getActivity();
        rlLoadingLayout = contextView.findViewById(R.id.rl_list_type_two_layout_loading_layout);
        rlNullDataLayout = contextView.findViewById(R.id.rl_list_type_two_layout_null_data_layout);
        srlRefreshLayout = contextView.findViewById(R.id.srl_list_type_two_layout_refresh_layout);
        srlRefreshLayout.setEnableRefresh(true);
        srlRefreshLayout.setEnableLoadMore(true);

        recyclerView = contextView.findViewById(R.id.rv_list_type_two_layout_list_view);
        // Fixes the grid width to DisplayUtils.getValue(720) and lets it fill the parent's height.
        ViewUtils.setViewLayoutParams(recyclerView, DisplayUtils.getValue(720), ViewGroup.LayoutParams.MATCH_PARENT);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (rvItemDecoration != null) {
            recyclerView.removeItemDecoration(rvItemDecoration);
        } else {
            rvItemDecoration = new ScreenSpacesItemDecoration(activity);
        }
        recyclerView.addItemDecoration(rvItemDecoration);

        // The loading view shows until the first response is handled.
        setLoadingLayoutVisibility(true);
    }

    /**
     * 初始化 recyclerview
     * */
    private void initRecyclerView() {
        // The adapter is built once. Later calls only hand it the current list and ask for a full
        // redraw.
        if (screeningListAdapter == null) {
            screeningListAdapter = new ListRecyclerViewAdapter(activity, new HomeOnItemClickListener() {
                @Override
                public void onItemClickListener(Bundle bundle) {
                    // Logs the click with the display name of the ContentBean stored in the bundle
                    // under NavigationInfoItemBean.
                    UmengAnaliticsUtils.eventTopicListClick(getContext(), App.userId, HomeOneFragment.checkedName, "null", ((ListDataBean.DataBean.ListcontentBean.ContentBean)bundle.getSerializable("NavigationInfoItemBean")).getDisplayName());
                    // The four detail actions go to HomeJumpDetailUtils with the clicked bean. Any
                    // other action name is started as an activity with the same bundle.
                    if (Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE).equals(bundle.get("bundle_action")) || Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE).equals(bundle.get("bundle_action")) || Action.getActionName(Action.OPEN_DETAIL).equals(bundle.get("bundle_action")) || Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE).equals(bundle.get("bundle_action"))) {
                        HomeJumpDetailUtils.actionToDetailByScreening((ListDataBean.DataBean.ListcontentBean.ContentBean)bundle.get("NavigationInfoItemBean"), activity);
                    } else {
                        startActivity(bundle.getString("bundle_action"), bundle);
                    }
                }
            });
            screeningListAdapter.setData(list);
            recyclerView.setAdapter(screeningListAdapter);
        } else {
            screeningListAdapter.setData(list);
            screeningListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化事件监听
     * */
    private void initViewListener() {
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 0 with isRefreshFlag true makes getScreeningListData clear the
                // list before it appends the new page.
                pageIndex = 0;
                isRefreshFlag = true;

                getListDataByAll(activity.epgID, activity.columnID);
            }
        });

        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isRefreshFlag false, a failure keeps the existing items and new content is
                // appended after them.
                isRefreshFlag = false;

                if (list != null && list.size() > 0) {
                    // The page after the items loaded, not counting the three placeholders at the
                    // list's head: 30 items (33 entries) give page 1, 34 give page 2. Left
                    // unchanged when the list is null or empty.
                    pageIndex = (list.size() - 3 + pageSize - 1) / pageSize;
                }

                getListDataByAll(activity.epgID, activity.columnID);
            }
        });
    }

    private void initData() {
        // The first request uses pageIndex 0 with isRefreshFlag true, the same as a refresh.
        getListDataByAll(activity.epgID, activity.columnID);
    }

    /**
     * 筛选页面 - 获取筛选后的数据列表
     * */
    private void getListDataByAll(int epgId, int columnId) {
        // The loading view is shown at the start of every request and hidden on success in
        // getScreeningListData, or in the LOAD_FAILED case.
        setLoadingLayoutVisibility(true);

        // pageIndex is sent as pageSize (page index) and pageSize as pageNum (items per page).
        String url = App.epgUrl + "/listContent?epgId=" + epgId + "&columnId=" + columnId + "&pageSize=" + pageIndex + "&pageNum="+pageSize;
        // The request uses cache_no_cache. A null response and an error are both reported as
        // LOAD_FAILED with type 1.
        HttpRequest.getInstance().excute("getListProgramData", url, CacheConfig.cache_no_cache, new SimpleHttpResponseListener<ListDataBean>() {
            @Override
            public void onSuccess(ListDataBean response) {
                Lg.i(TAG,"筛选页面 - 获取全部筛选后的数据列表："+response);
                if (response == null) {
                    getHandlerInfo(LOAD_FAILED, 1);
                } else {
                    // Only the latest response is kept, and the handler reads it when
                    // LIST_LOADED arrives.
                    screeningDataBean = response;
                    mHandler.sendEmptyMessage(LIST_LOADED);
                }
            }

            @Override
            public void onError(String error) {
                Lg.i(TAG,"筛选页面 - 获取全部筛选后的数据列表：getHomeNavContent : error--> " + error);
                getHandlerInfo(LOAD_FAILED, 1);
            }
        });

    }

    /**
     * 处理数据
     * */
    private void requestScreeningListInfoBeanSuccessResponse() {
        try {
            // Each level of the response is checked for null. An empty content list counts as a
            // failure, so LOAD_FAILED is posted.
            if (screeningDataBean != null && screeningDataBean.getData() != null && screeningDataBean.getData().getListcontent() != null && screeningDataBean.getData().getListcontent().getContent() != null && screeningDataBean.getData().getListcontent().getContent().size() != 0) {
                getScreeningListData();
            } else {
                getHandlerInfo(LOAD_FAILED, 1);
            }
        } catch (Exception e) {
            // An exception is printed and swallowed. The LIST_LOADED case still posts
            // FINISH_LOADING afterwards, so the refresh animation stops, but the loading view may
            // stay visible.
            e.printStackTrace();
        }
    }

    private void getScreeningListData() {
        List<ListDataBean.DataBean.ListcontentBean.ContentBean> beanList = screeningDataBean.getData().getListcontent().getContent();

        // On refresh the old items and placeholders are cleared, so the placeholders are added
        // again below. For example, a refreshed first page of 30 items gives 33 entries.
        if (isRefreshFlag) {
            getRecyclerViewDataByClear();
        }
        if (beanList != null && beanList.size() > 0) {
            // If the list already has items, the page is appended to it. If the list is empty,
            // three placeholders go in first. If it is null, it is created and then filled the
            // same way.
            if (list != null && list.size() > 0) {
                list.addAll(beanList);
            } else if (list != null && list.size() == 0) {
                list.addAll(getRecyclerViewDataByNullLayout());
                list.addAll(beanList);
            } else {
                list = new ArrayList<>();
                list.addAll(getRecyclerViewDataByNullLayout());
                list.addAll(beanList);
            }
        }
        if (list != null && list.size() != 0) {
            // The adapter is bound or refreshed only when the list has entries. Otherwise the
            // failure path shows the empty-data layout.
            initRecyclerView();
            setLoadingLayoutVisibility(false);
        } else {
            getHandlerInfo(LOAD_FAILED,1);
        }
    }

    /**
     * 列表头部的占位项
     * */
    private List<ListDataBean.DataBean.ListcontentBean.ContentBean> getRecyclerViewDataByNullLayout() {
        // Returns three new entries built with ContentBean(12), one for each grid column. Callers
        // add them only when the list is empty, so they appear once at the head.
        List<ListDataBean.DataBean.ListcontentBean.ContentBean> beanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            beanList.add(new ListDataBean.DataBean.ListcontentBean.ContentBean(12));
        }
        return beanList;
    }

    /**
     * Clears the list in place rather than replacing it. The adapter is notified only if it
     * already exists, because before the first success there is nothing to redraw.
     */
    private void getRecyclerViewDataByClear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

        if (screeningListAdapter != null) {
            screeningListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The view is changed only when its state differs. Hiding uses GONE, so the hidden layout
     * takes no space.
     */
    private void setNullDataLayoutVisibility(boolean visible) {
        if (visible) {
            if (rlNullDataLayout.getVisibility() != View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlNullDataLayout.getVisibility() == View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is public, unlike the other two setters, so callers outside this fragment can also show
     * or hide the loading view. It follows the same rules: it changes only on a difference and
     * uses GONE for hidden.
     */
    public void setLoadingLayoutVisibility(boolean visible) {
        if (visible) {
            if (rlLoadingLayout.getVisibility() != View.VISIBLE) {
                rlLoadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlLoadingLayout.getVisibility() == View.VISIBLE) {
                rlLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggled opposite to the empty-data layout by both the LIST_LOADED and LOAD_FAILED cases.
     */
    private void setRecyclerviewVisibility(boolean visible) {
        if (visible) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
