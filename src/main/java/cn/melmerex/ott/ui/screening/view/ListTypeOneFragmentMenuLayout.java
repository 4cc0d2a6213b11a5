/*
 * Shows a sliding tab strip over a ViewPager of ListTypeOneItemFragment pages, one page per menu
 * entry. setData builds the fragments; the first call creates the adapter and wires the tab and
 * page listeners, and later calls hand the new lists to that adapter. A delayed SELECT_TAB message
 * retries every 200 ms until the adapter's count matches the fragment count, then selects the
 * first tab. A fragment gets its menu entry only when getSelectTab runs for its tab.
 */
package cn.melmerex.ott.ui.screening.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ListMenuBean;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.screening.adapter.ListMenuTabAdapter;
import cn.melmerex.ott.ui.screening.fragment.ListTypeOneItemFragment;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.UmengAnaliticsUtils;
import cn.melmerex.ott.widgets.tablayout.SlidingTabLayout;
import cn.melmerex.ott.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面 ListTypeOneFragment 内部的 tabLayout
 */
public class ListTypeOneFragmentMenuLayout extends RelativeLayout {
    private static String TAG = ListTypeOneFragmentMenuLayout.class.getName();
    private View contextView;
    private SlidingTabLayout tlMenuTabLayout;
    private ViewPager vpMenuPager;

    private ListMenuTabAdapter menuTabAdapter;
    private BaseActivity activity;

    private List<ListMenuBean.DataBean.ContentBean> menuList;// 顶部 tab 列表栏s
    /**
     * Filled in the same order as menuList, so index i in both lists is the same tab; this one
     * list object is refilled on each setData and is the reference the adapter holds.
     */
    private List<BaseFragment> menuLayouts = new ArrayList<>();
    /**
     * Nothing in this class changes it, so the SELECT_TAB handler always selects tab 0.
     */
    private int tabPosition = 0;

    public ListTypeOneFragmentMenuLayout(Context context) {
        super(context);
        init(context);
    }

    public ListTypeOneFragmentMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListTypeOneFragmentMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The cast needs the view to be created with a BaseActivity context, whose support
     * FragmentManager backs the pager adapter; any other context throws ClassCastException.
     */
    private void init(Context context) {
//        初始化上下文
        activity = (BaseActivity) context;

//        初始化渲染
        contextView = View.inflate(context, R.layout.activity_list_type_one_fragment_menu_layout, this);
        // The layout editor skips the lookup, which leaves the tab layout and pager fields null.
        if (!isInEditMode()) {
//            初始化视图
            initView();
        }
    }

    private void initView() {
        tlMenuTabLayout = contextView.findViewById(R.id.tl_list_type_one_layout_menu_tab_layout);
        vpMenuPager = contextView.findViewById(R.id.vp_list_type_one_layout_menu_tab_viewpager);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void setData(List<ListMenuBean.DataBean.ContentBean> list) {
        // A null or empty list only writes a log. The field, the fragments and the adapter stay as
        // they were, so the tabs shown keep indexing the list they were built from.
        try {
            if (list != null && list.size() != 0) {
                this.menuList = list;
//                初始化导航
                if (menuLayouts != null &&  menuLayouts.size() > 0) {
                    menuLayouts.clear();
                }

                for (int i = 0; i < menuList.size(); i++) {
                    // Each page starts with no arguments and only its name; getSelectTab gives it
                    // its menu entry when the tab is chosen.
                    ListTypeOneItemFragment fragment = ListTypeOneItemFragment.newInstance(null);
                    fragment.setMenuName(menuList.get(i).getName());
                    menuLayouts.add(fragment);
                }

//                获取导航数据
                getListMenuTabDataInfo();
            } else {
                Lg.e(TAG, "暂无导航数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.e(TAG, "暂无导航数据");
        }
    }

    /**
     * 获取顶部导航数据
     */
    private void getListMenuTabDataInfo() {
        // The listeners are registered only on the first call. They read the menuList field when
        // an event fires, so after later setData calls they index the newest list.
        if (menuTabAdapter == null) {
            Lg.i(TAG, "menuTabAdapter1");
            menuTabAdapter = new ListMenuTabAdapter(activity.getSupportFragmentManager(), menuLayouts, menuList);
            vpMenuPager.setAdapter(menuTabAdapter);
            tlMenuTabLayout.setViewPager(vpMenuPager);
            tlMenuTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    Lg.i(TAG, "onTabSelect: " + position + "  " + menuList.get(position).getName());

                    UmengAnaliticsUtils.eventTopicList(activity, App.userId, menuList.get(position).getName());


                    // Dropping a pending SELECT_TAB stops the delayed start-up selection from
                    // pulling the user back to tab 0 after they picked a tab.
                    if (mHandler.hasMessages(SELECT_TAB)) {
                        mHandler.removeMessages(SELECT_TAB);
                    }
                    getSelectTab(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            vpMenuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab indicator in step when the page changes by swiping rather than
                    // by tapping a tab.
                    tlMenuTabLayout.setCurrentTab(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            Lg.i(TAG, "menuTabAdapter2");
            menuTabAdapter.setData(menuLayouts, menuList);
        }

        // Sent after both the first and the later setData calls, so each new list ends with tab 0
        // selected once the adapter has caught up.
        mHandler.sendEmptyMessageDelayed(SELECT_TAB, 200);
    }

    private void getSelectTab(int position) {
//        得到选择 tab 的 分类
        if (menuList != null && menuList.size() > 0 && menuLayouts != null && menuLayouts.size() > 0) {
            // The cast holds because setData fills menuLayouts only with ListTypeOneItemFragment
            // instances.
            ListTypeOneItemFragment fragment = (ListTypeOneItemFragment) menuLayouts.get(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("ListMenuBean_DataBean_ContentBean", menuList.get(position));
            fragment.setData(bundle);
            if (bundle != null) {
                bundle.clear();
            }
        }
    }

    private static final int SELECT_TAB = 100;
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            Lg.i(TAG, msg.what + "..... msg what");
            switch (msg.what) {
                case SELECT_TAB:
                    // 适配器与页面未就绪时稍后重试
                    if (menuTabAdapter == null || menuTabAdapter.getCount() <= 0 || menuLayouts == null || menuLayouts.size() <= 0 || menuTabAdapter.getCount() != menuLayouts.size()) {
                        // Retries in 200 ms while the adapter is missing or empty, or reports a
                        // page count different from menuLayouts. For example, an adapter reporting
                        // 3 pages after setData built 5 fragments waits another round.
                        mHandler.sendEmptyMessageDelayed(SELECT_TAB, 200);
                    } else {
                        tlMenuTabLayout.setCurrentTab(tabPosition, true);
                        // Tab 0 is given its menu entry directly here rather than through the
                        // tab-select callback.
                        if (tabPosition == 0) {
                            getSelectTab(tabPosition);
                        }
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
