/*
 * Builds the home screen's tabbed pager and fills it once the channel list arrives from the
 * server. onCreate wires up the pager, tabs, message icon and screening button, then
 * requestChannels asks HttpRequest for the navigation list with a half-hour cache; each channel
 * becomes one page and one entry in channels, in the same order. channels links a pager position
 * to its channel for the page listener and the screening button, while the static
 * HomeOneFragment.checkedName follows the selected page. The unread dot is recomputed from the
 * message DAOs on every resume and on a REFRESH_MESSAGE_POINT event.
 */
package cn.melmerex.ott.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.ChinalBean;
import cn.melmerex.ott.bean.NavigationItemBean;
import cn.melmerex.ott.config.CacheConfig;
import cn.melmerex.ott.greendao.mydao.MyCommentMessageDao;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyOrderRemindMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.greendao.mydao.MySystemNotifyMessageDao;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.base.BaseFragment;
import cn.melmerex.ott.ui.home.HomeChannelAdapter;
import cn.melmerex.ott.ui.home.HomeOneFragment;
import cn.melmerex.ott.ui.screening.ScreenNewActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.user.MessageCenterActivity;
import cn.melmerex.ott.utils.Lg;
import cn.telrotix.grand.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the navigation channels as pages, one HomeOneFragment each.
 */
public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity";
    private HomeChannelAdapter channelAdapter;
    /**
     * Cleared and refilled in place, so index i in it matches page i built in the same loop.
     */
    private final List<NavigationItemBean> channels = new ArrayList<>();
    private View vMessagePoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        final ViewPager viewPager = findViewById(R.id.vp_home_channel);
        channelAdapter = new HomeChannelAdapter(getSupportFragmentManager(), new ArrayList<BaseFragment>(), channels);
        viewPager.setAdapter(channelAdapter);
        ((TabLayout) findViewById(R.id.tl_home_channel)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the static name of the selected channel in step with the pager.
                HomeOneFragment.checkedName = channels.get(position).getName();
            }
        });
        vMessagePoint = findViewById(R.id.iv_message_point);
        findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MessageCenterActivity.class));
            }
        });
        findViewById(R.id.tv_home_screening).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first answer, or after it failed, there is no channel to open, so the
                // tap is ignored.
                if (channels.isEmpty()) {
                    return;
                }
                // The cast holds because requestChannels only ever adds ChinalBean.DataBean items
                // to channels.
                ChinalBean.DataBean channel = (ChinalBean.DataBean) channels.get(viewPager.getCurrentItem());
                startActivity(new Intent(HomeActivity.this, ScreenNewActivity.class)
                        .putExtra("subject_id", channel.getSubjectId()).putExtra("subject_name", channel.getName()));
            }
        });
        requestChannels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the dot reflects messages read in MessageCenterActivity.
        refreshMessagePoint();
    }

    @Override
    public void onEventMainThread(String event) {
        if ("REFRESH_MESSAGE_POINT".equals(event)) {
            refreshMessagePoint();
        }
    }

    /** The unread dot shows while any of the five message kinds has an unread row. */
    private void refreshMessagePoint() {
        // Counts of 0, 2, 0, 0 and 1 sum to 3, so the dot is shown; only a total of 0 hides it.
        long unread = MyOrderRemindMessageDao.countUnclicked() + MyRecommendMessageDao.countUnclicked()
                + MyDiscountActivityMessageDao.countUnclicked() + MyCommentMessageDao.countUnclicked()
                + MySystemNotifyMessageDao.countUnclicked();
        vMessagePoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void requestChannels() {
        HttpRequest.getInstance().excute("getChannelList", App.epgUrl, App.hostEpgId, CacheConfig.cache_half_hour,
                new SimpleHttpResponseListener<ChinalBean>() {
                    @Override
                    public void onSuccess(ChinalBean response) {
                        // A null response also covers a body HttpRequest could not parse; in every
                        // such case channels and the pages already shown are left as they were.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            onError("no channels");
                            return;
                        }
                        List<BaseFragment> pages = new ArrayList<>();
                        // Cleared only after a usable answer, then filled in the server's order,
                        // one page per channel.
                        channels.clear();
                        for (ChinalBean.DataBean channel : response.getData()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NavigationItemBean", channel);
                            pages.add(HomeOneFragment.newInstance(bundle));
                            channels.add(channel);
                        }
                        // The first channel is marked here because onPageSelected is not called
                        // for the page shown at start.
                        HomeOneFragment.checkedName = channels.get(0).getName();
                        channelAdapter.setData(pages, channels);
                    }

                    @Override
                    public void onError(String msg) {
                        Lg.e(TAG, "getChannelList onError " + msg);
                        ToastUtils.show(HomeActivity.this, "网络错误，请重试");
                    }
                });
    }
}
