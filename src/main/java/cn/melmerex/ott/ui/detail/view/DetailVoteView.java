/*
 * Shows vote participants as a swipeable carousel. mergeData splits the participant list from
 * VoteBean into pages of PAGECOUNT items and stores them in mapList by page index.
 * DetilVoteViewPagerAdapter then builds one DetailVoteViewItemLayout per page and passes the
 * shared click listener on. With more than one page, a row of DetailVoteDotView indicators is
 * added, and the page-change listener calls updateDotView to highlight the current dot. Setup runs
 * once from the constructors in a fixed order: bind views, attach the listener, then merge data
 * before creating the adapter that reads mapList.
 */
package cn.melmerex.ott.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.telrotix.grand.R;
import cn.melmerex.ott.bean.VoteBean;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票View
 */

public class DetailVoteView extends RelativeLayout {

    private static String TAG = DetailVoteView.class.getName();
    private Activity activity;
    private View contextView;
    private HomeOnItemClickListener listener;
    private ViewPager viewPager;
    private RelativeLayout rlDotLayout;
    private LinearLayout llDotLayout;
    private DetilVoteViewPagerAdapter viewPagerAdapter;
    private VoteBean voteBean;
    /**
     * Number of participants per page.
     */
    private static final int PAGECOUNT = 8;
    private List<VoteBean.DataBean.ParticipanlistBean> participanlistBeanList;
    /**
     * Maps page index (0, 1, ...) to that page's participants; the adapter looks pages up by
     * position, so the keys must run contiguously from 0.
     */
    private Map<Integer, List<VoteBean.DataBean.ParticipanlistBean>> mapList;
    /**
     * Dot views in page order; index i is the dot for page i.
     */
    private List<View> dotViewList;

    /**
     * The data and click listener are given at construction, so the view is built in code rather
     * than from XML attributes alone.
     */
    public DetailVoteView(Context context, VoteBean voteBean, HomeOnItemClickListener listener) {
        super(context);
        init(context, voteBean, listener);
    }

    public DetailVoteView(Context context, AttributeSet attrs, VoteBean voteBean, HomeOnItemClickListener listener) {
        super(context, attrs);
        init(context, voteBean, listener);
    }

    public DetailVoteView(Context context, AttributeSet attrs, int defStyleAttr, VoteBean voteBean, HomeOnItemClickListener listener) {
        super(context, attrs, defStyleAttr);
        init(context, voteBean, listener);
    }

    private void init(Context context, VoteBean voteBean, HomeOnItemClickListener listener) {
        // The context must be an Activity; it is also used to create the dot views and the
        // adapter.
        activity = (Activity) context;
        this.voteBean = voteBean;
        this.listener = listener;
        contextView = View.inflate(context,
                R.layout.detail_voteview_layout, this);
        // initData needs the bound viewPager and dot layout, so it runs after initView.
        if (!isInEditMode()) {
            initView();
            initViewListener();
            initData();
        }
    }

    private void initView() {
        viewPager = contextView.findViewById(R.id.vp_detail_voteview_view);
        ViewUtils.setViewLayoutParams(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDotLayout = contextView.findViewById(R.id.rl_detail_voteview_dot_layout);
        llDotLayout = contextView.findViewById(R.id.ll_detail_voteview_dot_layout);
    }

    private void initViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the page shown, including after swipes.
                updateDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        //数据分页及圆点
        mergeData();
        //ViewPager
        setViewPagerAdapter();
    }

    /**
     * 描述：展示View数据整合
     */
    private void mergeData() {
        //1、投票模块数据整合
        if (voteBean == null || voteBean.getData() == null || voteBean.getData().getParticipanlist() == null || voteBean.getData().getParticipanlist().size() <= 0) {
            // If any level is missing, this returns early and, on a first run, mapList stays null;
            // setViewPagerAdapter then logs and sets no adapter.
            Lg.e(TAG, "暂无投票数据");
            return;
        }
        participanlistBeanList = voteBean.getData().getParticipanlist();
        if (participanlistBeanList == null || participanlistBeanList.size() <= 0) {
            Lg.e(TAG, "暂无投票数据");
            return;
        }
        int count = 0;
        // Page count is the ceiling of size / PAGECOUNT: 16 items give 2 pages, 17 give 3.
        if (participanlistBeanList.size() % PAGECOUNT == 0) {
            //满足整数个  例如 16,24...
            count = participanlistBeanList.size() / PAGECOUNT;
        } else {
            //不满足整数个 例如 15,17....
            count = participanlistBeanList.size() / PAGECOUNT + 1;
        }

        // Reuses and empties the page map and dot list, and removes old dots, so a rerun keeps no
        // pages or dots from earlier data.
        if (mapList != null && mapList.size() > 0) {
            mapList.clear();
        } else {
            mapList = new HashMap<>();
        }

        if (dotViewList != null && dotViewList.size() > 0) {
            dotViewList.clear();
        } else {
            dotViewList = new ArrayList<>();
        }

        if (llDotLayout != null && llDotLayout.getChildCount() > 0) {
            llDotLayout.removeAllViews();
        }

        // Dots are built only for two or more pages. A single page puts the whole list under key 0
        // and hides the dot row, leaving dotViewList empty so that updateDotView does nothing.
        if (count > 1) {
            //显示圆点
            ViewUtils.setViewVisibility(rlDotLayout, true);
            //分类
            for (int i = 0; i < count; i++) {
                List<VoteBean.DataBean.ParticipanlistBean> beanList = new ArrayList<>();
                //数据分开
                for (int k = i * PAGECOUNT; k < participanlistBeanList.size(); k++) {
                    if (k > 0) {
                        if (k % (((i + 1) * PAGECOUNT) - 1) == 0) {
                            beanList.add(participanlistBeanList.get(k));
                            break;
                        } else {
                            beanList.add(participanlistBeanList.get(k));
                        }
                    } else {
                        beanList.add(participanlistBeanList.get(k));
                    }
                }
                mapList.put(i, beanList);
                //添加圆点
                getDotView(i);
            }
        } else {
            //隐藏圆点
            mapList.put(0, participanlistBeanList);
            ViewUtils.setViewVisibility(rlDotLayout, false);
        }

        Lg.e(TAG, "投票数据：mapList数量 == " + mapList.size());


    }

    /**
     * 描述：获取圆点View
     */
    private void getDotView(int position) {
        DetailVoteDotView dotView = new DetailVoteDotView(activity);
        // Page 0 is the initial page, so its dot starts selected.
        if (position == 0) {
            dotView.setImageView(R.mipmap.home_activelate_select);
        } else {
            dotView.setImageView(R.mipmap.home_activelate_uncheck);
        }
        dotViewList.add(dotView);
        // Reading back by position returns the dot just added only because calls arrive in order
        // 0, 1, 2, ...
        llDotLayout.addView(dotViewList.get(position));
    }


    /**
     * Marks the dot at position as selected and resets all the others.
     */
    private void updateDotView(int position) {
        if (dotViewList != null && dotViewList.size() > 0) {
            for (int i = 0; i < dotViewList.size(); i++) {
                DetailVoteDotView dotView = (DetailVoteDotView) dotViewList.get(i);
                if (position == i) {
                    dotView.setImageView(R.mipmap.home_activelate_select);
                } else {
                    dotView.setImageView(R.mipmap.home_activelate_uncheck);
                }
            }
        }
    }


    /**
     * Creates the adapter on the first call and only swaps its data afterwards; with no pages the
     * pager gets no adapter.
     */
    private void setViewPagerAdapter() {
        if (mapList != null && mapList.size() > 0) {
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new DetilVoteViewPagerAdapter(activity, mapList, listener);
                viewPager.setAdapter(viewPagerAdapter);
            } else {
                viewPagerAdapter.setData(mapList);
            }
        } else {
            Lg.e(TAG, "暂无投票数据");
        }

    }

    /**
     * Turns each page of mapList into a DetailVoteViewItemLayout on demand. The returned layout
     * also serves as the page key, which is why isViewFromObject compares by identity.
     */
    public class DetilVoteViewPagerAdapter extends PagerAdapter {
        private Context context;
        private Map<Integer, List<VoteBean.DataBean.ParticipanlistBean>> mapList;
        private HomeOnItemClickListener listener;

        public DetilVoteViewPagerAdapter(Context context, Map<Integer, List<VoteBean.DataBean.ParticipanlistBean>> mapList, HomeOnItemClickListener listener) {
            this.context = context;
            this.mapList = mapList;
            this.listener = listener;
        }

        public void setData(Map<Integer, List<VoteBean.DataBean.ParticipanlistBean>> mapList) {
            this.mapList = mapList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Page count equals the map size; a null map gives 0.
            return mapList != null && mapList.size() > 0 ? mapList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Looks the page up by the Integer key equal to position.
            List<VoteBean.DataBean.ParticipanlistBean> list = mapList.get(position);
            DetailVoteViewItemLayout layout = new DetailVoteViewItemLayout(context, list, listener);
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }
    }

}
