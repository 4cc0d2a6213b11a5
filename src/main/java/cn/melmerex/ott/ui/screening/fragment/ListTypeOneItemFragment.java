/*
 * Shows one column of a screening page as a three-column grid of content items, optionally topped
 * by rows of filter tabs, and pages through the results with pull-to-refresh and load-more.
 * setData picks the mode from the passed column bean. Column type 1 first fetches the filter
 * groups, builds two mirrored tab panels (an inline one and a drop-down one opened from the title
 * bar) and then requests filtered results, while other types request the column list directly.
 * Every network callback reports through mHandler messages, so pages are merged and spinners
 * finished in handleMessage. The checked flags inside screeningMenuList are the shared selection
 * state: tab callbacks write them, getKeyValue turns them into encoded keywords and a title, and
 * pageIndex with isRefreshFlag decide which page is asked for and whether it replaces or extends
 * the list.
 */
package cn.melmerex.ott.ui.screening.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.bean.ListMenuBean;
import cn.melmerex.ott.bean.ListScreeningBean;
import cn.melmerex.ott.config.CacheConfig;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.home.HomeOneFragment;
import cn.melmerex.ott.ui.screening.ScreenNewActivity;
import cn.melmerex.ott.ui.screening.ScreeningActivity;
import cn.melmerex.ott.ui.screening.adapter.ListRecyclerViewAdapter;
import cn.melmerex.ott.ui.screening.adapter.ListScreenTabAdapter;
import cn.melmerex.ott.ui.screening.view.ScreeTabLayout;
import cn.melmerex.ott.ui.screening.view.ScreenSpacesItemDecoration;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ScreeningMenuSetIndicator;
import cn.melmerex.ott.utils.UmengAnaliticsUtils;
import cn.melmerex.ott.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ListTypeOneItemFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = ListTypeOneItemFragment.class.getName();
    /**
     * Host activity, cast to BaseActivity in initView; its concrete type decides where epgID,
     * subjectID and columnID come from.
     */
    private BaseActivity activity;
    private LayoutInflater layoutInflater;

    private View contextView;
    private SmartRefreshLayout srlRefreshLayout;
    private RelativeLayout rlLoadingLayout;
    private RelativeLayout rlNullDataLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout rlTagLayout;
    private TextView tvTagKeyWord;
    private LinearLayout llScreenLayout;
    private LinearLayout llTagScreenLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;

    /**
     * Ids copied from the host in initView; they stay 0 for a new instance when the host is
     * neither ScreenNewActivity nor ScreeningActivity.
     */
    private int epgID;
    private int subjectID;
    /**
     * Sent as the channel of the filter request and, through getScreeningDataBean, as both the
     * column id and the subject id of list requests.
     */
    private int columnID;

    /**
     * Last filter response; its data list becomes screeningMenuList.
     */
    private ListScreeningBean screeningBean;
    /**
     * Filter groups, each holding tabs whose checked flags are the current selection. Tab
     * callbacks and the inline panel build write the flags, and getKeyValue reads them.
     */
    private List<ListScreeningBean.DataBean> screeningMenuList;

    /**
     * Indicator margin passed to ScreeningMenuSetIndicator.setTabIndicator for every tab row in
     * both panels.
     */
    private final int TAB_MARGIN = 26;
    /**
     * Message codes for mHandler. LOAD_FAILED carries an Integer obj: 1 when the filter request
     * failed, 2 when a list request failed or returned nothing.
     */
    private static final int LOAD_FAILED = 1000;
    private static final int FILTERS_LOADED = 1001;
    private static final int LIST_LOADED = 1002;
    /**
     * Posted with a one-second delay once the inline panel is built, closing the drop-down tag
     * panel that setData opened.
     */
    private static final int HIDE_FILTER_DROPDOWN = 1003;
    private static final int FINISH_LOADING = 1004;
    private static final int HANDLER_GETWHAT_5 = 1005;

    /**
     * Last list response, read by requestScreeningListInfoBeanSuccessResponse and
     * getScreeningListData.
     */
    private ListDataBean screeningDataBean;
    /**
     * Grid items accumulated across pages, with three placeholder items in front whenever it is
     * refilled from empty; handed to the adapter on every bind.
     */
    private List<ListDataBean.DataBean.ListcontentBean.ContentBean> list;
    /**
     * Items requested per page.
     */
    private int pageSize = 30;
    /**
     * Index of the last page that returned items; refresh and inline tab changes reset it to 0.
     */
    private int pageIndex = 0;

    /**
     * Title text and ';'-joined URL-encoded keys, both rebuilt by getKeyValue from the checked
     * tabs.
     */
    private String keyWordsTagString = "";
    private String keyWords = "";
    private boolean isFirstKeyValues = true;

    /**
     * Set while the app bar offset is zero or below; when the inline filter panel is visible it
     * alone decides whether pull-to-refresh is enabled.
     */
    private boolean isAppBarLayoutFlag;
    /**
     * Offset from the previous onOffsetChanged call, so the title and drop-down updates run only
     * when the offset actually moves.
     */
    private int appBarVerticalOffset;
    /**
     * True for a refresh (replace the list, request pageIndex) and false for load-more (append,
     * request pageIndex + 1). LOAD_FAILED code 2 also reads it to decide whether to keep the
     * current items.
     */
    private boolean isRefreshFlag = true;

    /**
     * Spacing decoration shared by initView and initRecyclerView; the field outlives the view.
     */
    private ScreenSpacesItemDecoration rvItemDecoration;
    /**
     * Created on the first successful bind and afterwards only refed with setData plus
     * notifyDataSetChanged.
     */
    private ListRecyclerViewAdapter screeningListAdapter;

    /**
     * Tab rows of the inline panel (1) and the drop-down panel (2). Entries are added in group
     * order and tagged with the group index, which getScreeningTabSelected uses to pick both the
     * row and the group.
     */
    private List<ScreeTabLayout> tabLayoutList1;
    private List<ScreeTabLayout> tabLayoutList2;
    /**
     * Pagers behind those rows, in the same order; each panel's tab listener moves the other
     * panel's pager of the same group.
     */
    private List<ViewPager> viewPagerList1;
    private List<ViewPager> viewPagerList2;
    /**
     * Column bean from setData; null means this view has not loaded yet. onDestroyView clears it.
     */
    private ListMenuBean.DataBean.ContentBean contentBean;
    /**
     * When true, the next initRecyclerView rebuilds the grid manager and decoration and then
     * clears the flag.
     */
    private boolean isUpAppBarLayout = true;
    /**
     * Sent with each item click as part of the analytics event.
     */
    private String menuName;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; every network result of this class comes back through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message message) {
            Lg.i(TAG, message.what + "..... msg what");
            switch (message.what) {
                case LOAD_FAILED:
                    // Unboxes the Integer that getHandlerInfo stored; every LOAD_FAILED message in
                    // this class is sent through getHandlerInfo.
                    int errorCode = (Integer) message.obj;
                    switch (errorCode) {
                        // Without filter groups no list can be built, so the items are cleared and
                        // the empty layout replaces the grid.
                        case 1:
                            // 顶部过滤数据源错误
                            Lg.i(TAG, "请求筛选卡列表数据错误");
                            getRecyclerViewDataByClear();
                            setNullDataLayoutVisibility(true);
                            setRecyclerviewVisibility(false);
                            break;
                        case 2:
                            // 刷新,加载获取数据源错误
                            if (isRefreshFlag) {
                                Lg.i(TAG, "请求筛选结果数据错误");
                                getRecyclerViewDataByClear();
                                setNullDataLayoutVisibility(true);
                                setRecyclerviewVisibility(false);
                            } else {
                                if (list == null || list.size() == 0) {
                                    Lg.i(TAG, "请求筛选结果数据错误");
                                    setNullDataLayoutVisibility(true);
                                    setRecyclerviewVisibility(false);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Both codes end the loading overlay and post FINISH_LOADING, so a running
                    // refresh or load-more spinner stops even after a failure.
                    setLoadingLayoutVisibility(false);
                    mHandler.sendEmptyMessage(FINISH_LOADING);
                    break;
                case FILTERS_LOADED:
                    // Filter parsing and both panel builds run here rather than inside the network
                    // callback.
                    requestscreeningMenuListSuccessResponse();
                    break;
                case LIST_LOADED:
                    // The grid is shown before parsing; if the page turns out empty, parsing posts
                    // LOAD_FAILED code 2, which on refresh hides it again.
                    setRecyclerviewVisibility(true);
                    setNullDataLayoutVisibility(false);
                    requestScreeningListInfoBeanSuccessResponse();
                    // Refresh and load-more are finished on this path and on the error path
                    // (1000), which sends this message too.
                    mHandler.sendEmptyMessage(FINISH_LOADING);
                    break;
                case HIDE_FILTER_DROPDOWN:
                    // 延迟1秒隐藏显示全部的布局信息
                    setTagScreenLayoutVisibility(false);
                    break;
                case FINISH_LOADING:
                    //刷新或者加载过后finish Refresh、LoadMore
                    if (srlRefreshLayout != null) {
                        srlRefreshLayout.finishRefresh();
                        srlRefreshLayout.finishLoadMore();
                    }
                    break;
                case HANDLER_GETWHAT_5:
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Set by the host; used only in the item-click analytics event.
     */
    public void setMenuName(String name) {
        menuName = name;
    }

    /**
     * 请求数据消息
     *
     * @param what 唯一表示
     * @param obj  传递数据实体
     */
    private void getHandlerInfo(int what, int obj) {
        // Wraps an int as the message obj; handleMessage casts it back to Integer. Only
        // LOAD_FAILED is sent this way.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    public ListTypeOneItemFragment() {

    }

    /**
     * Stores params as the fragment arguments; setData receives its own bundle separately.
     */
    public static ListTypeOneItemFragment newInstance(Bundle params) {
        ListTypeOneItemFragment mListTypeOneItemFragment = new ListTypeOneItemFragment();
        mListTypeOneItemFragment.setArguments(params);
        return mListTypeOneItemFragment;
    }

    /**
     * Needs onCreateView to have run, since it touches recyclerView and the layouts. The
     * contentBean check makes it load once per view: later calls do nothing until onDestroyView
     * clears the bean. A null bundle, or a bundle without the bean while none is loaded, posts
     * LOAD_FAILED code 2, which shows the empty layout.
     */
    @Override
    public void setData(Bundle params) {
        if (params != null) {
            if (contentBean == null) {
                contentBean = (ListMenuBean.DataBean.ContentBean) params.get("ListMenuBean_DataBean_ContentBean");
                if (contentBean != null) {
                    if (contentBean.getColumnType() == 1) {
                        Lg.i(TAG, "recyclerView:" + recyclerView);
                        // Filter mode: transparent grid, both filter panels visible, and the first
                        // bind will rebuild the grid before the filter groups are fetched.
                        recyclerView.setBackgroundColor(Color.parseColor("#00000000"));
                        setScreenLayoutVisibility(true);
                        setTagScreenLayoutVisibility(true);
                        setAppBarLayoutStatus(true);
                        getScreeningBean();
                    } else {
                        // Any other column type: white grid, no filter panels, and the column list
                        // is requested right away with the bean's subject id.
                        recyclerView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                        setScreenLayoutVisibility(false);
                        setTagScreenLayoutVisibility(false);
                        setAppBarLayoutStatus(false);
                        getListDataByAll(epgID, contentBean.getSubjectId());
                    }
                } else {
                    getHandlerInfo(LOAD_FAILED, 2);
                }
            }
        } else {
            getHandlerInfo(LOAD_FAILED, 2);
        }
    }

    /**
     * Inflates the layout, then initView looks up views and ids before initViewListener attaches
     * listeners to those same views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.activity_list_type_one_item_frag, container, false);
        initView();
        initViewListener();
        return contextView;
    }

    /**
     * 初始化加载View布局
     */
    private void initView() {
        // ScreenNewActivity supplies a single subjectId, which is used for both subjectID and
        // columnID; ScreeningActivity supplies all three ids separately.
        activity = (BaseActivity) getActivity();
        layoutInflater = LayoutInflater.from(getActivity());
        if (activity instanceof ScreenNewActivity) {
            epgID = ((ScreenNewActivity)activity).epgID;
            subjectID = ((ScreenNewActivity)activity).subjectId;
            columnID = ((ScreenNewActivity)activity).subjectId;
        } else if (activity instanceof ScreeningActivity) {
            epgID = ((ScreeningActivity)activity).epgID;
            subjectID = ((ScreeningActivity)activity).subjectID;
            columnID = ((ScreeningActivity)activity).columnID;
        }

        rlLoadingLayout = contextView.findViewById(R.id.rl_list_type_one_item_layout_loading_layout);
        rlNullDataLayout = contextView.findViewById(R.id.rl_list_type_one_item_layout_null_data_layout);
        srlRefreshLayout = contextView.findViewById(R.id.srl_list_type_one_item_layout_refresh_layout);
        // Both gestures start off; setSrlRefreshLayoutListener turns them on from the app bar
        // offset callback.
        srlRefreshLayout.setEnableRefresh(false);
        srlRefreshLayout.setEnableLoadMore(false);

        appBarLayout = contextView.findViewById(R.id.abl_list_type_one_item_layout_AppBarLayout_tag_layout);
        rlTagLayout = contextView.findViewById(R.id.rl_list_type_one_item_layout_toolbar_tag_layout);
        tvTagKeyWord = contextView.findViewById(R.id.tv_list_type_one_item_layout_toolbar_tag_layout_name);
        llScreenLayout = contextView.findViewById(R.id.ll_list_type_one_item_layout_screen_all);
        llTagScreenLayout = contextView.findViewById(R.id.ll_list_type_one_item_layout_screen_all_tag);

        recyclerView = contextView.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        // Fixes the grid width to DisplayUtils.getValue(720) and fills the parent's height.
        ViewUtils.setViewLayoutParams(recyclerView, DisplayUtils.getValue(720), ViewPager.LayoutParams.MATCH_PARENT);
        gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // An existing decoration is removed before being added again, so the spacing is never
        // applied twice to one RecyclerView.
        if (rvItemDecoration != null) {
            recyclerView.removeItemDecoration(rvItemDecoration);
        } else {
            rvItemDecoration = new ScreenSpacesItemDecoration(activity);
        }
        recyclerView.addItemDecoration(rvItemDecoration);
    }

    /**
     * 初始化加载RecyclerView数据源
     */
    private void initRecyclerView() {
        // The rebuild branch runs on the first bind after setData in filter mode, a refresh, or a
        // drop-down tab pick, since each sets isUpAppBarLayout and this branch clears it.
        // Load-more clears it too, so appended pages reuse the current layout manager.
        if (isUpAppBarLayout) {
            gridLayoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (rvItemDecoration != null) {
                recyclerView.removeItemDecoration(rvItemDecoration);
            } else {
                rvItemDecoration = new ScreenSpacesItemDecoration(activity);
            }
            recyclerView.addItemDecoration(rvItemDecoration);
            setAppBarLayoutStatus(false);
        }
        // The adapter is created once per fragment instance; later binds only pass it the current
        // list.
        if (screeningListAdapter == null) {
            screeningListAdapter = new ListRecyclerViewAdapter(activity, new HomeOnItemClickListener() {
                @Override
                public void onItemClickListener(Bundle bundle) {
                    Lg.i(TAG, "screeningListAdapter onItemClickListener " + HomeOneFragment.checkedName + "  " + menuName + "  " + ((ListDataBean.DataBean.ListcontentBean.ContentBean) bundle.getSerializable("NavigationInfoItemBean")).getDisplayName());
                    // Reports the click with the home tab name, this fragment's menuName and the
                    // item's display name.
                    UmengAnaliticsUtils.eventTopicListClick(getContext(), App.userId, HomeOneFragment.checkedName, menuName, ((ListDataBean.DataBean.ListcontentBean.ContentBean) bundle.getSerializable("NavigationInfoItemBean")).getDisplayName());
                    // The four detail actions open the clicked item through HomeJumpDetailUtils;
                    // any other action name is started as given with the whole bundle.
                    if ( Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE).equals(bundle.get("bundle_action")) ||
                            Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE).equals(bundle.get("bundle_action")) ||
                            Action.getActionName(Action.OPEN_DETAIL).equals(bundle.get("bundle_action")) ||
                            Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE).equals(bundle.get("bundle_action"))) {
                        HomeJumpDetailUtils.actionToDetailByScreening((ListDataBean.DataBean.ListcontentBean.ContentBean) bundle.get("NavigationInfoItemBean"),activity);
                    }else{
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
     * 初始化加载事件监听
     */
    private void initViewListener() {

        // 顶部标题筛选布局
        rlTagLayout.setOnClickListener(this);

        // AppBarLayout 监听滑动
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // AppBarLayout reports 0 when fully expanded and negative values while collapsing;
                // this sets the flag for any offset of zero or below and clears it only for
                // positive ones.
                if (verticalOffset <= 0) {
                    if (!isAppBarLayoutFlag) {
                        isAppBarLayoutFlag = true;
                    }
                } else {
                    if (isAppBarLayoutFlag) {
                        isAppBarLayoutFlag = false;
                    }
                }

                // The switches are re-evaluated on every offset change, because the empty layout
                // and the filter panel may have changed since the last call.
                setSrlRefreshLayoutListener();

                // Any real movement closes the drop-down panel. The title bar appears once at
                // least 90 percent of the scroll range is used and it has text. Example: range
                // 400, offset -380 gives 0.95 and shows it; offset -200 gives 0.5 and hides it. A
                // zero range makes the float division NaN or infinite, neither of which is below
                // 0.9.
                if (appBarVerticalOffset != verticalOffset) {
                    setTagScreenLayoutVisibility(false);
                    float scale = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                    if (scale < 0.9) {
                        setTagLayoutVisibility(false);
                    } else {
                        if (!StringUtils.isEmpty(tvTagKeyWord.getText().toString())) {
                            setTagLayoutVisibility(true);
                        }
                    }
                }

                appBarVerticalOffset = verticalOffset;
            }
        });

        // RecyclerView 监听滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Dragging or flinging the grid closes the drop-down tag panel; reaching the idle
                // state leaves it as it is.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    setTagScreenLayoutVisibility(false);
                }
            }
        });

        // 刷新及加载观察者
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, replaces the items and rebuilds the grid; filter
                // columns re-read the checked tabs through getScreeningDataBean.
                pageIndex = 0;
                isRefreshFlag = true;
                setAppBarLayoutStatus(true);
                if (contentBean != null) {
                    if (contentBean.getColumnType() == 1) {
                        getScreeningDataBean(epgID, columnID, columnID);
                    } else {
                        getListDataByAll(epgID, contentBean.getSubjectId());
                    }
                }
            }
        });

        srlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex and appends the next page to the current items.
                isRefreshFlag = false;
                // Appended pages reuse the current layout manager. Without a column bean the
                // failure message still finishes the load-more spinner.
                setAppBarLayoutStatus(false);
                if (contentBean != null) {
                    if (contentBean.getColumnType() == 1) {
                        getScreeningDataBean(epgID, columnID, columnID);
                    } else {
                        getListDataByAll(epgID, contentBean.getSubjectId());
                    }
                } else {
                    getHandlerInfo(LOAD_FAILED, 2);
                }
            }
        });
    }

    /**
     * 刷新布局监听事件处理
     */
    private void setSrlRefreshLayoutListener() {
        // With the empty layout showing, both gestures are off. Otherwise load-more is on, and
        // refresh is on unless the inline filter panel is visible while isAppBarLayoutFlag is
        // false.
        if (rlNullDataLayout.getVisibility() == View.VISIBLE) {
            srlRefreshLayout.setEnableRefresh(false);
            srlRefreshLayout.setEnableLoadMore(false);
        } else {
            // 根据是否显示筛选布局及AppBarLayout展开状态启用刷新开关
            if (llScreenLayout.getVisibility() == View.VISIBLE) {
                if (isAppBarLayoutFlag) {
                    srlRefreshLayout.setEnableRefresh(true);
                } else {
                    srlRefreshLayout.setEnableRefresh(false);
                }
            } else {
                srlRefreshLayout.setEnableRefresh(true);
            }
            srlRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 获取过滤栏目对应的筛选项信息Bean
     */
    private void getScreeningBean() {
        // Shows the loading overlay, then asks for the column's filter groups without cache. A
        // null body or an error posts LOAD_FAILED code 1; success stores the bean and leaves
        // parsing to mHandler.
        setLoadingLayoutVisibility(true);
        String url = App.epgUrl +"/filter?epgId=" + epgID + "&channelId=" + columnID;
        HttpRequest.getInstance().excute("getFilterCondition", url, CacheConfig.cache_no_cache, new SimpleHttpResponseListener<ListScreeningBean>() {
            @Override
            public void onSuccess(ListScreeningBean screen) {
                Lg.i(TAG, "筛选项列表：" + screen);
                if (screen == null) {
                    getHandlerInfo(LOAD_FAILED, 1);
                } else {
                    screeningBean = screen;
                    mHandler.sendEmptyMessage(FILTERS_LOADED);
                }
            }

            @Override
            public void onError(String error) {
                getHandlerInfo(LOAD_FAILED, 1);
            }
        });
    }

    /**
     * 获取并验证顶部过滤卡列表数据源
     */
    private void requestscreeningMenuListSuccessResponse() {
        // Prepends a synthetic 全部 tab at index 0 of every non-empty group, so tab position 0 is
        // that entry and the server's tabs start at 1. The lists are changed in place, once per
        // filter response. The inline build then sets the checked flags and issues the first list
        // request; the drop-down build only mirrors positions. No groups posts LOAD_FAILED code 1;
        // other exceptions are printed and swallowed.
        try {
            // 当screeningBean内数据不为空时，添加数据源
            screeningMenuList = screeningBean.getData();
            if (screeningMenuList != null && screeningMenuList.size() != 0) {
                // 顶部过滤卡集合: screeningMenuList
                for (int i = 0; i < screeningMenuList.size(); i++) {
                    // 顶部过滤卡：tabList
                    List<ListScreeningBean.DataBean.ContentBean> tabList = screeningMenuList.get(i).getContent();
                    if (tabList != null && tabList.size() > 0) {
                        // 添加顶部过滤卡实体数据源信息
                        tabList.add(0, new ListScreeningBean.DataBean.ContentBean(epgID,0,"全部",""));
                    }
                }
                getScreeningMenuTabDataInfo();
                getScreeningMenuTabDataInfo2();
            } else {
                getHandlerInfo(LOAD_FAILED, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取筛选Key值
     *
     * @return boolean
     */
    private boolean getKeyValue() {
        // Walks every group in order and rebuilds both strings from checked tabs. While the title
        // is still empty, a keyed tab starts the keys and the title, and a keyless one sets the
        // title to 全部. Afterwards keyed tabs append their UTF-8 URL-encoded key after ';', and
        // tabs not named 全部 append ' • ' and their name. Example: Movie (key m) then Drama (key d)
        // give keys m;d and title Movie • Drama. The locals shadow the fields and are copied into
        // them at the end.
        String keyWords = "";
        String keyWordsTag = "";
        try {
            if (screeningMenuList != null && screeningMenuList.size() > 0) {
                for (int i = 0; i < screeningMenuList.size(); i++) {
                    List<ListScreeningBean.DataBean.ContentBean> tabList = screeningMenuList.get(i).getContent();
                    if (tabList != null && tabList.size() > 0) {
                        for (int k = 0; k < tabList.size(); k++) {
                            if (tabList.get(k).ischecked()) {
                                if (!StringUtils.isEmpty(keyWordsTag)) {
                                    if (!StringUtils.isEmpty(tabList.get(k).getScreenKey())) {
                                        if (!StringUtils.isEmpty(keyWords)) {
                                            keyWords = keyWords + ";" + URLEncoder.encode(tabList.get(k).getScreenKey(), "UTF-8");
                                        } else {
                                            keyWords = URLEncoder.encode(tabList.get(k).getScreenKey(), "UTF-8");
                                        }
                                        if (!"全部".equals(tabList.get(k).getName())) {
                                            keyWordsTag = keyWordsTag + " • " + tabList.get(k).getName();
                                        }
                                    } else {
                                        // 过滤全部标题
                                        if (!"全部".equals(tabList.get(k).getName())) {
                                            keyWordsTag = keyWordsTag + " • " + tabList.get(k).getName();
                                        }
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(tabList.get(k).getScreenKey())) {
                                        keyWords = URLEncoder.encode(tabList.get(k).getScreenKey(), "UTF-8");
                                        keyWordsTag = keyWordsTag + tabList.get(k).getName();
                                    } else {
                                        keyWordsTag = "全部";
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (isFirstKeyValues) {
                this.keyWordsTagString = keyWordsTag;
                this.keyWords = keyWords;
                isFirstKeyValues = false;
            } else {
                this.keyWordsTagString = keyWordsTag;
                this.keyWords = keyWords;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every path returns false, so the guard in getScreeningDataBean always lets the request
        // through.
        return false;
    }

    /**
     * 初始化展示顶部过滤卡数据信息
     */
    private void getScreeningMenuTabDataInfo() {
        // Builds the inline panel: one inflated row per group with a label, a ScreeTabLayout
        // tagged with the group index, and a ViewPager holding one blank BaseFragment page per
        // tab. A Resources.NotFoundException from the lookups ends the build quietly; other
        // exceptions propagate.
        try {
            if (llScreenLayout != null && llScreenLayout.getChildCount() > 0) {
                llScreenLayout.removeAllViews();
            }
            if (screeningMenuList != null && screeningMenuList.size() > 0) {
                if (tabLayoutList1 != null && tabLayoutList1.size() > 0) {
                    tabLayoutList1.clear();
                } else {
                    tabLayoutList1 = new ArrayList<>();
                }
                if (viewPagerList1 != null && viewPagerList1.size() > 0) {
                    viewPagerList1.clear();
                } else {
                    viewPagerList1 = new ArrayList<>();
                }
                for (int i = 0; i < screeningMenuList.size(); i++) {
                    if (screeningMenuList.get(i) != null) {
                        // 初始化筛选卡父布局视图
                        List<BaseFragment> layouts = new ArrayList<>();
                        // 添加顶部菜单布局
                        View view = layoutInflater.inflate(R.layout.activity_list_layout_screening_tag_menu_tab, null);
                        TextView tagClassName = view.findViewById(R.id.tv_list_layout_screening_tag_class_name);
                        ScreeTabLayout tabLayout = view.findViewById(R.id.tl_list_layout_screening_tag_menu_tab);
                        ViewPager viewPager = view.findViewById(R.id.vp_list_layout_screening_tag_menu_tab);
                        tagClassName.setText(screeningMenuList.get(i).getName());
                        tabLayout.setTags(i);
                        tabLayoutList1.add(tabLayout);
                        viewPagerList1.add(viewPager);
                        int tabSelectPos = 0;
                        List<ListScreeningBean.DataBean.ContentBean> tabList = screeningMenuList.get(i).getContent();
                        if (tabList != null && tabList.size() > 0) {
                            for (int k = 0; k < tabList.size(); k++) {
                                // 添加筛选卡子布局视图
                                BaseFragment layout = new BaseFragment();
                                layouts.add(layout);
                                // 根据首次进入获取当前选中的筛选项
                                if (subjectID == tabList.get(k).getSubjectId()) {
                                    tabList.get(k).setIschecked(true);
                                    tabSelectPos = k;
                                } else {
                                    tabList.get(k).setIschecked(false);
                                }
                            }
                            // Every tab whose subjectId equals the fragment's subjectID is checked
                            // and the last match becomes the selected position. With no match, or
                            // a match only at 0, tab 0 (the 全部 entry) is checked, so each
                            // non-empty group ends with at least one checked tab.
                            if (tabSelectPos == 0) {
                                tabList.get(tabSelectPos).setIschecked(true);
                            }
                            if (tabLayout != null && tabLayout.getChildCount() > 0) {
                                tabLayout.removeAllTabs();
                            }
                            // The child fragment manager hosts the blank pages; each pager keeps
                            // three offscreen pages.
                            ListScreenTabAdapter screenTabAdapter = new ListScreenTabAdapter(getChildFragmentManager(), layouts, tabList);
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setAdapter(screenTabAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.setTabsFromPagerAdapter(screenTabAdapter);
                            tabLayout.setOnTabSelectedListener(new ScreeTabLayout.TabSelectedListener() {
                                @Override
                                public void onTabSelected(ScreeTabLayout tablayout, TabLayout.Tab tab) {
                                    Lg.i(TAG, "onTabSelected1==tag:" + tablayout.getTags() + "==id:" + tab.getPosition());
                                    // Inline pick: updates style and flags, resets paging and
                                    // reloads, then hides the title bar and moves the drop-down
                                    // pager of the same group to the same tab.
                                    getScreeningTabSelected(true, tablayout.getTags(), tab.getPosition(), 1);
                                    setTagLayoutVisibility(false);
                                    if (viewPagerList2 != null && viewPagerList2.size() > 0) {
                                        ViewPager viewPager = viewPagerList2.get(tablayout.getTags());
                                        viewPager.setCurrentItem(tab.getPosition());
                                    }
                                }

                                @Override
                                public void onTabUnselected(ScreeTabLayout tablayout, TabLayout.Tab tab) {
                                    getScreeningTabSelected(false, tablayout.getTags(), tab.getPosition(), 1);
                                }

                                @Override
                                public void onTabReselected(ScreeTabLayout tablayout, TabLayout.Tab tab) {

                                }
                            });
                            // Applies the indicator margins and the selected style at the initial
                            // position, matching the checked flag set above.
                            ScreeningMenuSetIndicator.setTabIndicator(tabLayout, TAB_MARGIN, TAB_MARGIN);
                            viewPager.setCurrentItem(tabSelectPos);
                            ScreeningMenuSetIndicator.setIndicatorStyle(tabLayout, tabSelectPos, R.drawable.list_screening_tablayout_item_focus_selector, getResources().getColor(R.color.white), true);
                            llScreenLayout.addView(view);
                        }
                    }
                }
                // 过滤卡配置完毕加载默认视频列表数据源
                getScreeningDataBean(epgID, columnID, columnID);
                // Runs after every row is added, closing the drop-down panel that setData made
                // visible.
                mHandler.sendEmptyMessageDelayed(HIDE_FILTER_DROPDOWN, 1000);
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 初始化展示下拉筛选布局的过滤卡数据信息
     */
    private void getScreeningMenuTabDataInfo2() {
        // Builds the drop-down panel with the same kind of rows, stored in tabLayoutList2 and
        // viewPagerList2. Unlike the inline build it only takes the initial position from
        // subjectID, leaves the checked flags alone and sends no list request.
        try {
            if (llTagScreenLayout != null && llTagScreenLayout.getChildCount() > 0) {
                llTagScreenLayout.removeAllViews();
            }
            if (screeningMenuList != null && screeningMenuList.size() > 0) {
                if (tabLayoutList2 != null && tabLayoutList2.size() > 0) {
                    tabLayoutList2.clear();
                } else {
                    tabLayoutList2 = new ArrayList<>();
                }
                if (viewPagerList2 != null && viewPagerList2.size() > 0) {
                    viewPagerList2.clear();
                } else {
                    viewPagerList2 = new ArrayList<>();
                }
                for (int i = 0; i < screeningMenuList.size(); i++) {
                    if (screeningMenuList.get(i) != null) {
                        // 初始化筛选卡父布局视图
                        List<BaseFragment> layouts = new ArrayList<>();
                        // 添加顶部菜单布局
                        View view = layoutInflater.inflate(R.layout.activity_list_layout_screening_tag_menu_tab, null);
                        TextView tagClassName = view.findViewById(R.id.tv_list_layout_screening_tag_class_name);
                        ScreeTabLayout tabLayout = view.findViewById(R.id.tl_list_layout_screening_tag_menu_tab);
                        ViewPager viewPager = view.findViewById(R.id.vp_list_layout_screening_tag_menu_tab);
                        tagClassName.setText(screeningMenuList.get(i).getName());
                        tabLayout.setTags(i);
                        tabLayoutList2.add(tabLayout);
                        viewPagerList2.add(viewPager);
                        int tabSelectPos = 0;
                        List<ListScreeningBean.DataBean.ContentBean> tabList = screeningMenuList.get(i).getContent();
                        if (tabList != null && tabList.size() > 0) {
                            for (int k = 0; k < tabList.size(); k++) {
                                // 添加筛选卡子布局视图
                                BaseFragment layout = new BaseFragment();
                                layouts.add(layout);
                                // 根据首次进入获取当前选中的筛选项
                                if (subjectID == tabList.get(k).getSubjectId()) {
                                    tabSelectPos = k;
                                }
                            }
                            if (tabLayout != null && tabLayout.getChildCount() > 0) {
                                tabLayout.removeAllTabs();
                            }
                            ListScreenTabAdapter screenTabAdapter = new ListScreenTabAdapter(getChildFragmentManager(), layouts, tabList);
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setAdapter(screenTabAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.setTabsFromPagerAdapter(screenTabAdapter);
                            tabLayout.setOnTabSelectedListener(new ScreeTabLayout.TabSelectedListener() {
                                @Override
                                public void onTabSelected(ScreeTabLayout tablayout, TabLayout.Tab tab) {
                                    Lg.i(TAG, "onTabSelected2==tag:" + tablayout.getTags() + "==id:" + tab.getPosition());
                                    // Drop-down pick: updates style and flags without reloading
                                    // (type 2), shows the loading overlay, marks the grid for
                                    // rebuild, expands the app bar and moves the inline pager of
                                    // the same group to the same tab.
                                    getScreeningTabSelected(true, tablayout.getTags(), tab.getPosition(), 2);
                                    setLoadingLayoutVisibility(true);
                                    setAppBarLayoutStatus(true);
                                    appBarLayout.setExpanded(true,true);
                                    if (viewPagerList1 != null && viewPagerList1.size() > 0) {
                                        ViewPager viewPager = viewPagerList1.get(tablayout.getTags());
                                        viewPager.setCurrentItem(tab.getPosition());
                                    }
                                }

                                @Override
                                public void onTabUnselected(ScreeTabLayout tablayout, TabLayout.Tab tab) {
                                    getScreeningTabSelected(false, tablayout.getTags(), tab.getPosition(), 2);
                                }

                                @Override
                                public void onTabReselected(ScreeTabLayout tablayout, TabLayout.Tab tab) {

                                }
                            });
                            ScreeningMenuSetIndicator.setTabIndicator(tabLayout, TAB_MARGIN, TAB_MARGIN);
                            viewPager.setCurrentItem(tabSelectPos);
                            ScreeningMenuSetIndicator.setIndicatorStyle(tabLayout, tabSelectPos, R.drawable.list_screening_tablayout_item_focus_selector, getResources().getColor(R.color.white), true);
                            llTagScreenLayout.addView(view);
                        }
                    }
                }
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * 过滤卡选中回调处理事件
     *
     * @param selected      boolean
     * @param tabTags       int
     * @param tabPosition   int
     */
    private void getScreeningTabSelected(boolean selected, int tabTags, int tabPosition, int tabType) {
        // Keeps the panels and the flags in step. A selection needs both row lists non-empty,
        // equal in size and tabTags in range; it styles the tab in the row of panel tabType,
        // checks only tabPosition in group tabTags, and for the inline panel resets to page 0 and
        // requests the list. An unselection restyles the tab with the transparent and color_list_7
        // colors.
        if (selected){
            if (tabLayoutList1 != null && tabLayoutList1.size() > 0 && tabLayoutList2 != null && tabLayoutList2.size() > 0){
                if (tabLayoutList1.size() == tabLayoutList2.size() && tabTags < tabLayoutList1.size()){
                    if (tabType == 1){
                        ScreeningMenuSetIndicator.setIndicatorStyle(tabLayoutList1.get(tabTags),tabPosition, R.drawable.list_screening_tablayout_item_focus_selector, getResources().getColor(R.color.white), true);
                    } else {
                        ScreeningMenuSetIndicator.setIndicatorStyle(tabLayoutList2.get(tabTags),tabPosition, R.drawable.list_screening_tablayout_item_focus_selector, getResources().getColor(R.color.white), true);
                    }
                    if (screeningMenuList != null && screeningMenuList.size() > 0){
                        for (int i = 0; i < screeningMenuList.size(); i++){
                            // 顶部过滤卡：tabList
                            List<ListScreeningBean.DataBean.ContentBean> tabList = screeningMenuList.get(i).getContent();
                            if (tabList != null && tabList.size() > 0){
                                if (i == tabTags){
                                    for (int k = 0; k < tabList.size(); k++){
                                        tabList.get(k).setIschecked(false);
                                    }
                                    tabList.get(tabPosition).setIschecked(true);
                                }
                            }
                        }
                    }
                    if (tabType == 1){
                        pageIndex = 0;
                        isRefreshFlag = true;
                        getScreeningDataBean(epgID, columnID, columnID);
                    }
                }
            }
        } else {
            if (tabLayoutList1 != null && tabLayoutList1.size() > 0 && screeningMenuList != null && screeningMenuList.size() > 0 && tabTags < tabLayoutList1.size()){
                if (tabType == 1){
                    ScreeningMenuSetIndicator.setIndicatorStyle(tabLayoutList1.get(tabTags),tabPosition, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_list_7), false);
                } else {
                    ScreeningMenuSetIndicator.setIndicatorStyle(tabLayoutList2.get(tabTags),tabPosition, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_list_7), false);
                }
            }
        }
    }

    /**
     * 获取过滤筛选后的列表数据源
     *
     * @param epgID     int
     * @param columnID  int
     * @param subjectID int
     */
    public void getScreeningDataBean(int epgID, int columnID, int subjectID) {
        // Shared entry for filtered loads: refreshes the keywords, updates the title only if it
        // changed, then sends an empty keyword set to the column-wide request with columnID and
        // anything else to the keyword request with subjectID. Callers in this class pass columnID
        // for both ids.
        if (!getKeyValue()) {
            Lg.i(TAG, "搜索筛选词：" + keyWords);
            Lg.i(TAG, "搜索筛选词标签：" + keyWordsTagString);

            if (!tvTagKeyWord.getText().toString().equals(keyWordsTagString)) {
                setTagTextString();
            }

            if (StringUtils.isEmpty(keyWords)) {
                getListDataByAll(epgID, columnID);
            } else {
                // A ';'-joined set uses the keyword request if any piece is non-empty, and a
                // single key always does. Example: m;d has non-empty pieces, so getListDataByTag
                // runs.
                if (keyWords.indexOf(";") != -1) {
                    boolean isAll = true;
                    String[] keyArray = keyWords.split(";");
                    if (keyArray != null && keyArray.length > 0) {
                        for (String k : keyArray) {
                            if (!StringUtils.isEmpty(k)) {
                                isAll = false;
                                break;
                            }
                        }
                    }
                    if (!isAll) {
                        getListDataByTag(epgID, subjectID, keyWords);
                    } else {
                        getListDataByAll(epgID, columnID);
                    }
                } else {
                    getListDataByTag(epgID, subjectID, keyWords);
                }
            }
        }
    }

    /**
     * 设置筛选标题数据信息
     */
    private void setTagTextString() {
        tvTagKeyWord.setText(keyWordsTagString);
    }

    /**
     * 获取过滤全部标签的列表数据源
     *
     * @param epgID     int
     * @param subjectID int
     */
    private void getListDataByAll(int epgID, int subjectID) {
        // Requests one page of the whole column. A null body or an error posts LOAD_FAILED code 2;
        // otherwise the body is stored and LIST_LOADED is posted before pageIndex is adjusted.
        setLoadingLayoutVisibility(true);
        int page = pageIndex;
        // Load-more asks for the page after the last one that returned items. pageIndex itself only
        // moves forward in onSuccess.
        if (!isRefreshFlag) {
            page = page + 1;
        }
        // pageIndex is sent as the pageSize parameter (the server's name for the page index), while
        // pageSize (30) is sent as pageNum. After a refresh pageIndex is 0 and page 0 is requested. The
        // first load-more requests 1, the next 2, and so on.
        String url = App.epgUrl + "/listContent?epgId=" + epgID + "&columnId=" + subjectID  + "&pageSize=" + page + "&pageNum=" + pageSize;
        Lg.i(TAG, url);
        HttpRequest.getInstance().excute("getListProgramData",url,CacheConfig.cache_no_cache,new SimpleHttpResponseListener<ListDataBean>(){
            @Override
            public void onSuccess (ListDataBean data){
                Lg.i(TAG, "筛选页面 - 获取全部筛选后的数据列表：" + JSON.toJSONString(data));
                if (data == null) {
                    getHandlerInfo(LOAD_FAILED, 2);
                } else {
                    screeningDataBean = data;
                    mHandler.sendEmptyMessage(LIST_LOADED);
                    // pageIndex advances only when a load-more page came back non-empty. An empty
                    // page leaves it unchanged, so the next load-more asks for the same index
                    // again. Example: pageIndex 2, page 3 returns items, pageIndex becomes 3.
                    if (!isRefreshFlag) {
                        if (screeningDataBean.getData() != null && screeningDataBean.getData().getListcontent() != null && screeningDataBean.getData().getListcontent().getContent() != null && screeningDataBean.getData().getListcontent().getContent().size() > 0) {
                            pageIndex = pageIndex + 1;
                        }
                    }
                }
            }

            @Override
            public void onError (String error){
                Lg.i(TAG, "筛选页面 - 获取全部筛选后的数据列表：getHomeNavContent : error--> " + error);
                getHandlerInfo(LOAD_FAILED, 2);
            }
        });
    }

    /**
     * 获取根据筛选Tag过滤后的列表数据源
     *
     * @param epgID     int
     * @param subjectID int
     * @param keyWords  String
     */
    private void getListDataByTag(int epgID, int subjectID, String keyWords) {
        // Requests one page filtered by the encoded keys under subjectID, with the same paging,
        // loading overlay and failure handling as getListDataByAll.
        setLoadingLayoutVisibility(true);
        int page = pageIndex;
        if (!isRefreshFlag) {
            page = page + 1;
        }
        // Each key was URL-encoded on its own in getKeyValue; the ';' separators go into the query
        // as they are.
        String url = App.epgUrl + "/searchFilter?epgId=" + epgID + "&pageSize=" + page + "&pageNum=" + pageSize + "&keywords=" + keyWords + "&subjectId=" + subjectID;
        HttpRequest.getInstance().excute("getFitlerData",url,CacheConfig.cache_no_cache,new SimpleHttpResponseListener<ListDataBean>(){
            @Override
            public void onSuccess (ListDataBean data){
                Lg.i(TAG, "筛选页面 - 根据筛选标签筛选后的数据列表：" + data);
                if (data == null) {
                    getHandlerInfo(LOAD_FAILED, 2);
                } else {
                    screeningDataBean = data;
                    mHandler.sendEmptyMessage(LIST_LOADED);
                    // Same page rule as getListDataByAll: only a non-empty load-more result moves
                    // pageIndex forward.
                    if (!isRefreshFlag) {
                        if (screeningDataBean.getData() != null && screeningDataBean.getData().getListcontent() != null && screeningDataBean.getData().getListcontent().getContent() != null && screeningDataBean.getData().getListcontent().getContent().size() > 0) {
                            pageIndex = pageIndex + 1;
                        }
                    }
                }
            }

            @Override
            public void onError (String error){
                Lg.i(TAG, "筛选页面 - 根据筛选标签筛选后的数据列表：getHomeNavContent : error--> " + error);
                getHandlerInfo(LOAD_FAILED, 2);
            }
        });
    }

    /**
     * 请求源数据成功回调
     */
    private void requestScreeningListInfoBeanSuccessResponse() {
        // Any missing level or an empty content list posts LOAD_FAILED code 2, whose handling
        // depends on isRefreshFlag; a page with items is merged. Exceptions are printed and
        // swallowed.
        try {
            if (screeningDataBean == null || screeningDataBean.getData() == null || screeningDataBean.getData().getListcontent() == null || screeningDataBean.getData().getListcontent().getContent() == null || screeningDataBean.getData().getListcontent().getContent().size() == 0) {
                getHandlerInfo(LOAD_FAILED, 2);
            } else {
                getScreeningListData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取筛选列表数据源
     */
    private void getScreeningListData() {
        // A refresh clears list first. If list is then empty or null, three placeholders go in
        // front of the page; otherwise the page is appended. Example: a refresh with 30 items
        // gives 33 entries, and a following load-more with 30 gives 63. The grid is then bound and
        // the overlay hidden.
        List<ListDataBean.DataBean.ListcontentBean.ContentBean> beanList = screeningDataBean.getData().getListcontent().getContent();
        if (isRefreshFlag) {
            getRecyclerViewDataByClear();
        }

        if (beanList != null && beanList.size() > 0) {
            if (list != null && list.size() > 0) {
                list.addAll(beanList);
            } else {
                if (list != null && list.size() == 0) {
                    list.addAll(getRecyclerViewDataByNullLayout());
                    list.addAll(beanList);
                } else {
                    list = new ArrayList<>();
                    list.addAll(getRecyclerViewDataByNullLayout());
                    list.addAll(beanList);
                }
            }
        }
        // Empty here only when the page had no items and nothing was kept, which ends in the same
        // failure handling.
        if (list == null || list.size() == 0) {
            getHandlerInfo(LOAD_FAILED, 2);
        } else {
            // 加载列表数据源
            initRecyclerView();
            setLoadingLayoutVisibility(false);
        }
    }

    /**
     * 模拟需要填充集合实现全屏幕效果数据源
     *
     * @return List<ListDataBean.DataBean.ListcontentBean.ContentBean>
     */
    private List<ListDataBean.DataBean.ListcontentBean.ContentBean> getRecyclerViewDataByNullLayout() {
        // Three entries, one per grid column, each made with the constructor argument 12;
        // getScreeningListData places them at the start of a freshly filled list.
        List<ListDataBean.DataBean.ListcontentBean.ContentBean> beanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            beanList.add(new ListDataBean.DataBean.ListcontentBean.ContentBean(12));
        }
        return beanList;
    }

    /**
     * 当数据源加载错误或为空时，清理当前RecyclerView数据源
     */
    private void getRecyclerViewDataByClear() {
        // Empties the list in place and notifies the adapter, so the grid shows nothing until the
        // next bind.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (screeningListAdapter != null) {
            screeningListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置AppBarLayout布局及相关控件的状态
     *
     * @param isStatus
     */
    private void setAppBarLayoutStatus(boolean isStatus) {
        // Only records the flag; initRecyclerView reads it on the next bind.
        isUpAppBarLayout = isStatus;
    }

    /**
     * 设置顶部筛选标题布局显示状态
     *
     * @param setVisibility boolean
     */
    private void setTagLayoutVisibility(boolean setVisibility) {
        // Changes visibility only when it differs and hides with GONE; the other visibility
        // setters below follow the same pattern.
        if (setVisibility) {
            if (rlTagLayout.getVisibility() != View.VISIBLE) {
                rlTagLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlTagLayout.getVisibility() == View.VISIBLE) {
                rlTagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置适配器父布局显示状态
     *
     * @param setVisibility boolean
     */
    private void setScreenLayoutVisibility(boolean setVisibility) {
        // Inline filter panel; when visible, setSrlRefreshLayoutListener ties pull-to-refresh to
        // isAppBarLayoutFlag.
        if (setVisibility) {
            if (llScreenLayout.getVisibility() != View.VISIBLE) {
                llScreenLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (llScreenLayout.getVisibility() == View.VISIBLE) {
                llScreenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置列表数据源布局显示状态
     *
     * @param setVisibility boolean
     */
    private void setRecyclerviewVisibility(boolean setVisibility) {
        // Grid visibility, switched by the handler on success and on failure.
        if (setVisibility) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 空数据布局显示状态
     *
     * @param setVisibility boolean
     */
    private void setNullDataLayoutVisibility(boolean setVisibility) {
        // Besides the empty layout, always resets the grid background: transparent while empty,
        // white otherwise, replacing the color chosen in setData.
        if (setVisibility) {
            if (rlNullDataLayout.getVisibility() != View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.VISIBLE);
            }
            recyclerView.setBackgroundResource(R.color.transparent);
        } else {
            if (rlNullDataLayout.getVisibility() == View.VISIBLE) {
                rlNullDataLayout.setVisibility(View.GONE);
            }
            recyclerView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 空Loading布局显示状态
     *
     * @param setVisibility boolean
     */
    public void setLoadingLayoutVisibility(boolean setVisibility) {
        // Public; like the other setters it changes visibility only when it differs.
        if (setVisibility) {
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
     * 下拉显示筛选布局显示状态
     *
     * @param setVisibility boolean
     */
    private void setTagScreenLayoutVisibility(boolean setVisibility) {
        // Drop-down tag panel: opened from the title bar, closed by grid scrolling, app bar
        // movement, inline tab picks and the delayed message.
        if (setVisibility) {
            if (llTagScreenLayout.getVisibility() != View.VISIBLE) {
                llTagScreenLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (llTagScreenLayout.getVisibility() == View.VISIBLE) {
                llTagScreenLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the title bar id is handled; a tap opens the drop-down tag panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_list_type_one_item_layout_toolbar_tag_layout:
                setTagScreenLayoutVisibility(true);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the load mode and the column bean so that setData loads again for the next view;
     * list, adapter, pageIndex and filter groups are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isRefreshFlag = true;
        contentBean = null;
    }
}
