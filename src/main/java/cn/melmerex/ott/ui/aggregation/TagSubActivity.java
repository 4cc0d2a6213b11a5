/*
 * Shows a three-column grid of content found for one tag named in the launching intent, loads it
 * page by page, and lets the user subscribe to or unsubscribe from that tag. On startup the
 * activity reads the tag name, then requests the first page and the tag's subscription state. Each
 * network callback sends a message code to mHandler, and the handler updates the views. mTagList
 * collects every page, and mHasLoadedAll decides whether a load-more asks for another one.
 * Subscribe and unsubscribe results arrive as EventBus events, which set isTagSub and redraw the
 * button through the same handler message.
 */
package cn.melmerex.ott.ui.aggregation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.HttpResponseListener;
import cn.melmerex.ott.jni.SimpleHttpResponseListener;
import cn.melmerex.ott.ui.aggregation.adapter.TagAdapter;
import cn.melmerex.ott.ui.aggregation.bean.PersonAndTableBean;
import cn.melmerex.ott.ui.aggregation.bean.PersonInfoBean;
import cn.melmerex.ott.ui.aggregation.bean.ProListBean;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.detail.bean.RecordBean;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.TimeUtils;
import cn.melmerex.ott.utils.Utils;
import cn.melmerex.ott.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TagSubActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "TagSubActivity";
    private Context mContext = TagSubActivity.this;
    /**
     * mHandler switches on these codes, and on the literal 1 used for a failed subscribe or
     * unsubscribe, so the values must stay distinct.
     */
    private final static int NO_MORE_DATA = 1000;
    private final static int PAGE_LOADED = 1001;
    private RelativeLayout tag_title;
    private ImageButton ib_home_title_back;
    private TextView tv_home_title_text, tv_home_title_attention;
    private AppBarLayout appbar_layout;
    private RecyclerView rlv_tag;
    /**
     * Holds only the most recent page; mTagList is the running total that the adapter shows.
     */
    private List<ProListBean> proListBeanList;
    private SmartRefreshLayout smart_refresh_view;
    private String tagName = "";
    /**
     * Page size, used as the request size, to work out the next page index and to tell whether a
     * page was the last.
     */
    private final int NUM = 100;
    private List<ProListBean> mTagList;
    private TagAdapter mTagAdapter;
    private boolean mHasLoadedAll;
    private RelativeLayout rl_nodata, rl_tag_title;
    private TextView tv_tag_title, tv_tag_name;
    private RelativeLayout rl_tag_title_back;
    private ImageView img_tag_attention;
    /**
     * Stays false until the subscription query answers; the subscribe button follows it.
     */
    private boolean isTagSub = false;
    private static final int SET_ATTENTION_TYPE = 2222;

    /**
     * The lists are created here so mTagList is never null when the handler or load-more reads its
     * size.
     */
    public TagSubActivity() {
        proListBeanList = new ArrayList<>();
        mTagList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        // Requests start before initView finds the views, but their results arrive as queued
        // handler messages, which run only after onCreate returns.
        getBundleData();
        // 初始化视图
        initView();
    }


    /**
     * 获取数据
     */
    private void getBundleData() {
        // The intent must carry a bundle under this key, and TAG_NAME inside it.
        tagName = getIntent().getBundleExtra(
                "activity_bundle_extra").getString("TAG_NAME");
        initData(tagName);
        getTagFollowGet(tagName);
    }

    // 查询是否订阅
    private void getTagFollowGet(String tagName) {
        // Any success response counts as subscribed and any error as not subscribed; the response
        // body is not read. Both cases redraw the button.
        HttpRequest.getInstance().excute("getRequestUserTagSubscribeGet", tagName, new HttpResponseListener() {
            @Override
            public void onSuccess(String resultStr) {
                isTagSub = true;
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            }

            @Override
            public void onError(String result) {
                isTagSub = false;
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            }
        });
    }

    private void initData(String tagName) {
        this.tagName = tagName;
        try {
            // With a null or empty tag no first-page request is sent.
            if (!StringUtils.isEmpty(tagName)) {
                // Page 0 is the first page. The tag is URL-encoded as UTF-8, so "a b" is sent as
                // "a+b".
                setData(URLEncoder.encode(tagName, "UTF-8"), 0);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tag_title = findViewById(R.id.tag_title);
        ib_home_title_back = findViewById(R.id.home_title_back);
        tv_home_title_text = findViewById(R.id.home_title_text);
        tv_home_title_attention = findViewById(R.id.home_title_right);
        appbar_layout = findViewById(R.id.appbar_layout);
        rl_tag_title = findViewById(R.id.rl_tag_title);
        ViewUtils.setViewLayoutParams(rl_tag_title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_tag_title_back = findViewById(R.id.rl_tag_title_back);
        tv_tag_title = findViewById(R.id.tv_tag_title);
        tv_tag_name = findViewById(R.id.tv_tag_name);
        img_tag_attention = findViewById(R.id.img_tag_attention);
        // refresh view
        smart_refresh_view = findViewById(R.id.smart_refresh_view);
        // Pull-down refresh is off; pages are added only by load-more at the bottom.
        smart_refresh_view.setEnableRefresh(false);
        rlv_tag = findViewById(R.id.rlv_tag);
        rl_nodata = findViewById(R.id.rl_nodata);
        mTagAdapter = new TagAdapter(mContext);
        mTagAdapter.setTagOnItemClickListener(new TagAdapter.TagOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mTagList, which is the same list given to the adapter on
                // PAGE_LOADED.
                HomeJumpDetailUtils.actionToDetailByPersonAndTag(mTagList.get(position), mContext);
            }
        });
        rlv_tag.setAdapter(mTagAdapter);
        // With three columns, a full page of 100 items fills 34 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rlv_tag.setLayoutManager(gridLayoutManager);

        addAppBarListener();
        onClick();

        smart_refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mHasLoadedAll) {
                    mHandler.sendEmptyMessage(NO_MORE_DATA);
                } else {
                    try {
                        // The page passed on is the number of full pages held, so after a first
                        // page of 100 items the next call sends 1. A null tagName would make encode
                        // throw here.
                        setData(URLEncoder.encode(tagName, "UTF-8"), mTagList
                                .size() / NUM);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 监听AppBar滑动改变事件
     */
    private void addAppBarListener() {
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 当标题栏部分被折叠得不能再折叠的时候
                Lg.d(TAG, "verticalOffset==========" + verticalOffset);
                // The offset grows more negative as the bar collapses. At -138 or beyond, the
                // compact title bar appears with the tag name and a fresh subscribe state. The
                // visibility checks make this run once per change, not on every scroll frame.
                if (verticalOffset <= -138) {
                    if (tag_title.getVisibility() != View.VISIBLE) {
                        tag_title.setVisibility(View.VISIBLE);
                        tv_home_title_text.setText(tagName);
                        mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
                    }
                } else {
                    if (tag_title.getVisibility() != View.GONE) {
                        tag_title.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    private void onClick() {
        ib_home_title_back.setOnClickListener(this);
        tv_home_title_attention.setOnClickListener(this);
        rl_tag_title_back.setOnClickListener(this);
        img_tag_attention.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two back controls close the screen, and the two subscribe controls toggle the state
        // chosen by isTagSub.
        switch (v.getId()) {
            case R.id.home_title_back:
            case R.id.rl_tag_title_back:
                finish();
                break;

            case R.id.home_title_right:
            case R.id.img_tag_attention:
                if (!isTagSub) {
                    addTagSub();
                } else {
                    delTagSub();
                }
                break;

            default:
                break;
        }
    }

    // 取消关注
    private void delTagSub() {
        if (!StringUtils.isEmpty(tagName)) {
            // Success does not change isTagSub here; it posts a type 4 event, and
            // onEventMainThread sets the state and shows the toast.
            HttpRequest.getInstance().excute("deleteTagSubscribe", false, tagName, new HttpResponseListener() {
                @Override
                public void onSuccess(String s) {
                    EventBus.getDefault().post(new PersonAndTableBean(4));
                }

                @Override
                public void onError(String s) {
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    // 订阅关注
    private void addTagSub() {
        if (!StringUtils.isEmpty(tagName)) {
            // The record uses the tag both as its name and as its video type, stamped with the
            // current time, and is sent as fastjson output.
            RecordBean recordBean = new RecordBean();
            recordBean.setAction("OPEN_TAG_DETAIL_PAGE");
            recordBean.setEpgId(Integer.valueOf(App.hostEpgId));
            recordBean.setSname(tagName);
            recordBean.setVideoType(tagName);
            recordBean.setTimes(TimeUtils.getCurrentTimeInLong());
            String addTagJson = JSON.toJSONString(recordBean);
            HttpRequest.getInstance().excute("addTagSubscribe", addTagJson, new HttpResponseListener() {
                @Override
                public void onSuccess(String s) {
                    // Type 3 is the event onEventMainThread handles as "now subscribed".
                    EventBus.getDefault().post(new PersonAndTableBean(3));
                }

                @Override
                public void onError(String s) {
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Fetches one page of NUM results for the encoded tag at the given page index, then reports to
     * the handler either PAGE_LOADED or NO_MORE_DATA.
     */
    private void setData(String tagKeyWord, final int page) {
        HttpRequest.getInstance().excute("getSearchTagResult", App.epgUrl, App.hostEpgId, page, NUM,
                tagKeyWord, 600, new SimpleHttpResponseListener<PersonInfoBean>() {
                    @Override
                    public void onSuccess(PersonInfoBean data) {
                        // A missing level anywhere in the response, or an empty list, is treated
                        // as the end of the data, and mHasLoadedAll is left as it was.
                        if (data == null || data.getData() == null || data.getData().getListcontent() == null ||
                                data.getData().getListcontent().getContent() == null || data.getData()
                                .getListcontent().getContent().size() == 0) {
                            mHandler.sendEmptyMessage(NO_MORE_DATA);
                        } else {
                            proListBeanList = data.getData().getListcontent().getContent();
                            // A full page of NUM items may have more after it. A shorter page is
                            // the last, and every later load-more stops at NO_MORE_DATA.
                            if (proListBeanList.size() >= NUM) {
                                mHasLoadedAll = false;
                            } else {
                                mHasLoadedAll = true;
                            }
                            // For example, a first page of 100 sets mHasLoadedAll false, and
                            // load-more asks for page 1. If that page holds 40 items,
                            // mHasLoadedAll becomes true and mTagList holds 140.
                            mTagList.addAll(proListBeanList);
                            mHandler.sendEmptyMessage(PAGE_LOADED);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Lg.i(TAG, "error info：" + error);
                        // A failed request is handled like the end of the data: the load-more
                        // spinner stops, and the no-data view shows if nothing has loaded yet.
                        mHandler.sendEmptyMessage(NO_MORE_DATA);

                    }
                });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof PersonAndTableBean) {
            PersonAndTableBean personAndTableBean = (PersonAndTableBean) event;
            if (personAndTableBean.getType() == 3) {
                isTagSub = true;
                ToastUtils.show_common(mContext, "订阅成功");
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            } else if (personAndTableBean.getType() == 4) {
                isTagSub = false;
                ToastUtils.show_common(mContext, "订阅取消");
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            }
        }
    }

    /**
     * Every network result reaches the views through this handler.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case NO_MORE_DATA:
                    if (smart_refresh_view != null) {
                        smart_refresh_view.finishLoadMore();
                    }

                    // The no-data view replaces the grid only when nothing has ever loaded;
                    // otherwise the user gets an "already loaded all" toast.
                    if (mTagList.size() == 0) {
                        rlv_tag.setVisibility(View.GONE);
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.already_load_all));
                    }
                    break;

                // Sent when a subscribe or unsubscribe request fails. isTagSub is not touched, so
                // the button keeps its state.
                case 1:
                    ToastUtils.show_common(mContext, "网络错误，请重试");
                    break;

                case PAGE_LOADED:
                    if (smart_refresh_view != null) {
                        smart_refresh_view.finishLoadMore();
                    }
                    // The whole running list is handed over on each page, not just the new items.
                    mTagAdapter.setData(mTagList);
                    tv_tag_title.setText("关于" + tagName + "的内容");
                    tv_tag_name.setText(tagName);
                    break;
                case SET_ATTENTION_TYPE:
                    // 设置订阅按钮图片样式
                    if (!isTagSub) {
                        tv_home_title_attention.setText("订阅");
                        img_tag_attention.setImageResource(R.drawable.tag_icon_unselect);
                    } else {
                        tv_home_title_attention.setText("已订阅");
                        img_tag_attention.setImageResource(R.drawable.tag_icon_select);
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    });
}
