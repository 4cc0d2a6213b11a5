/*
 * Shows the content tagged with one person, in a paged grid, and lets the user follow or unfollow
 * that person. The person's name comes from the launching intent and drives two requests: one
 * pages the content list and one reads the follow state. Network callbacks only change fields and
 * send message codes to a Handler, which updates the views. Follow and unfollow results come back
 * as EventBus events that flip the follow flag and refresh the follow label and icon. The list is
 * appended one batch at a time as the user pulls to load more, and paging stops after a short
 * batch.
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
import cn.melmerex.ott.ui.aggregation.adapter.PersonAdapter;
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

public class PersonActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "PersonActivity";
    private RelativeLayout person_title;
    private Context mContext = this;
    /**
     * Message codes handled by mHandler. Code 1, used for follow and unfollow failures, has no
     * named constant.
     */
    private static final int NO_MORE_DATA = 1000;
    private static final int PAGE_LOADED = 1001;
    private static final int SET_ATTENTION_TYPE = 2222;
    private String personName = "";
    private SmartRefreshLayout smart_refresh_view;
    /**
     * Holds only the most recent batch returned by setData, and is replaced on each success.
     */
    private List<ProListBean> proListBeanList = new ArrayList<>();
    /**
     * Every batch loaded so far, in arrival order. Grid positions index into this list, and its
     * size also sets the next page number.
     */
    private List<ProListBean> mPersonList = new ArrayList<>();
    /**
     * Follow state of the shown person, set by the follow query and by follow and unfollow events.
     * Both the click handler and the SET_ATTENTION_TYPE label update read it.
     */
    private boolean isAttentionPerson = false;
    /**
     * Becomes true once a batch comes back with fewer than NUM items, after which load-more
     * requests are no longer sent.
     */
    private boolean mHasLoadedAll = false;
    /**
     * Batch size sent with each content request, and the threshold for deciding whether more pages
     * exist.
     */
    private final int NUM = 100;
    private PersonAdapter mPersonAdapter;
    private RelativeLayout rl_nodata;
    private RecyclerView rlv_person;
    private ImageButton ib_home_title_back;
    private TextView tv_home_title_text;
    private TextView tv_home_title_attention;
    private AppBarLayout appbar_layout;


    private RelativeLayout rl_person_title;
    private RelativeLayout rl_person_title_back;
    private TextView tv_person_title;
    private TextView tv_person_name;
    private ImageView img_person_attention;

    /**
     * The Handler is created on the main thread with the activity, so every view change requested
     * from network callbacks runs there. Returning false lets the Handler fall through to its own
     * handleMessage, which does nothing here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NO_MORE_DATA:
                    // Sent both when a request fails and when a batch is empty. It ends the
                    // load-more animation, then shows the no-data view if nothing was ever loaded,
                    // or otherwise a toast saying everything is loaded.
                    if (smart_refresh_view != null) {
                        smart_refresh_view.finishLoadMore();
                    }
                    //加载更多完毕
                    if (mPersonList.size() == 0) {
                        rlv_person.setVisibility(View.GONE);
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show_common(mContext, Utils.getInterString(mContext, R.string.already_load_all));
                    }
                    break;

                case PAGE_LOADED:
                    if (smart_refresh_view != null) {
                        smart_refresh_view.finishLoadMore();
                    }
                    // Passes the whole accumulated list, not just the new batch, so the adapter
                    // always receives the full content.
                    mPersonAdapter.setData(mPersonList);
                    break;
                // Syncs both follow controls, the collapsed title's text label and the expanded
                // header's icon, with isAttentionPerson.
                case SET_ATTENTION_TYPE:
                    if (!isAttentionPerson) {
                        tv_home_title_attention.setText("关注");
                        img_person_attention.setImageResource(R.drawable.person_icon_unselect);
                    } else {
                        tv_home_title_attention.setText("已关注");
                        img_person_attention.setImageResource(R.drawable.person_icon_select);
                    }
                    break;
                // Shows a network-error toast after a failed follow or unfollow request.
                case 1:
                    ToastUtils.show_common(mContext, "网络错误，请重试");
                    break;
            }
            return false;

        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // The requests start before initView has found the views. Their results reach the views
        // only through mHandler messages.
        getBundleData();
        initView();


    }

    private void getBundleData() {
        // The launching intent must carry this bundle with a PERSON_NAME entry. Without the
        // bundle, the getString call on it fails.
        Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
        personName = bundle.getString("PERSON_NAME");
        initData(personName);
        getPersonFollowGet(personName);
    }

    private void getPersonFollowGet(final String personName) {
        // The result is read from which callback runs, not from the response text: any success
        // means the person is followed, and any error means not followed.
        HttpRequest.getInstance().excute("getRequestUserPpersonFollowGet", personName, new HttpResponseListener() {
            @Override
            public void onSuccess(String s) {
                isAttentionPerson = true;
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            }

            @Override
            public void onError(String s) {
                isAttentionPerson = false;
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
            }
        });
    }

    private void initData(String personName) {
        this.personName = personName;
        // An empty name sends no content request, so the grid stays empty and the no-data view
        // never appears.
        if (!StringUtils.isEmpty(personName)) {
            try {
                // The first page is numbered 0. The name is URL-encoded before it is sent as the
                // search term.
                setData(URLEncoder.encode(personName, "UTF-8"), 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        person_title = findViewById(R.id.person_title);
        ib_home_title_back = findViewById(R.id.home_title_back);
        tv_home_title_text = findViewById(R.id.home_title_text);
        tv_home_title_attention = findViewById(R.id.home_title_right);
        appbar_layout = findViewById(R.id.appbar_layout);


        rl_person_title = findViewById(R.id.rl_person_title);
        ViewUtils.setViewLayoutParams(rl_person_title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_person_title_back = findViewById(R.id.rl_person_title_back);
        tv_person_title = findViewById(R.id.tv_person_title);
        tv_person_name = findViewById(R.id.tv_person_name);
        img_person_attention = findViewById(R.id.img_person_attention);


        //刷新布局
        smart_refresh_view = findViewById(R.id.smart_refresh_view);
        // Pull-to-refresh is turned off. Only load-more from the bottom fetches data.
        smart_refresh_view.setEnableRefresh(false);

        rlv_person = findViewById(R.id.rlv_person);
        rl_nodata = findViewById(R.id.rl_nodata);
        mPersonAdapter = new PersonAdapter(mContext);
        mPersonAdapter.setPersonOnItemClickListener(new PersonAdapter.PersonOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position maps directly to mPersonList, because that list is what
                // PERSON_LOADED hands to the adapter.
                HomeJumpDetailUtils.actionToDetailByPersonAndTag(mPersonList.get(position), mContext);
            }
        });
        rlv_person.setAdapter(mPersonAdapter);
        // Lays the content out in a grid of three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rlv_person.setLayoutManager(gridLayoutManager);

        addAppBarListener();
        onClick();

        //上拉加载
        smart_refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once a batch has come back with fewer than NUM items, further pulls only end the
                // load-more animation.
                if (mHasLoadedAll) {
                    //已加载完毕
                    mHandler.sendEmptyMessage(NO_MORE_DATA);
                } else {
                    try {
                        // The next page number is the item count divided by NUM. For example, 100
                        // items give page 1 and 200 give page 2. This works only because every
                        // page before the last was a full batch.
                        setData(URLEncoder.encode(personName, "UTF-8"), mPersonList.size() / NUM);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The title and name labels are set once here from the name read in getBundleData.
        tv_person_title.setText("关于" + personName + "的内容");
        tv_person_name.setText(personName);

    }

    private void onClick() {
        ib_home_title_back.setOnClickListener(this);
        tv_home_title_attention.setOnClickListener(this);

        rl_person_title_back.setOnClickListener(this);
        img_person_attention.setOnClickListener(this);
    }

    private void addAppBarListener() {
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                Lg.d(TAG, "verticalOffset==========" + verticalOffset);
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. At -138 or below the compact title bar appears, and above that
                // it is hidden.
                if (verticalOffset <= -138) {
                    // The visibility checks make the title text and follow label update only when
                    // the bar switches state, not on every scroll offset.
                    if (person_title.getVisibility() != View.VISIBLE) {
                        person_title.setVisibility(View.VISIBLE);
                        tv_home_title_text.setText(personName);
                        mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);
                    }

                } else {
                    if (person_title.getVisibility() != View.GONE) {
                        person_title.setVisibility(View.GONE);

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
            case R.id.rl_person_title_back:
                finish();
                break;
            case R.id.home_title_right:
            case R.id.img_person_attention:
                // A single control toggles the state: when not followed it sends a follow request,
                // otherwise an unfollow request. The flag changes only after the matching event
                // arrives.
                if (!isAttentionPerson) {
                    //当前为未关注状态，点击则关注
                    addPersonAttention();
                } else {
                    delPersonAttention();
                }
                break;
        }
    }

    private void delPersonAttention() {
        if (!StringUtils.isEmpty(personName)) {
            // On success this posts a type-2 event, which onEventMainThread turns into the
            // unfollowed state.
            HttpRequest.getInstance().excute("deletePersonFollow", false, personName, new HttpResponseListener() {
                @Override
                public void onSuccess(String s) {
                    //删除关注成功
                    EventBus.getDefault().post(new PersonAndTableBean(2));
                }

                @Override
                public void onError(String s) {
                    mHandler.sendEmptyMessage(1);

                }
            });
        }
    }

    private void addPersonAttention() {
        if (!StringUtils.isEmpty(personName)) {
            // The follow request body is this record serialized to JSON with fastjson. The
            // person's name fills both the sname and the videoType fields.
            RecordBean recordBean = new RecordBean();
            recordBean.setAction("OPEN_PERSON_DETAIL_PAGE");
            // App.hostEpgId must parse as an integer, or Integer.valueOf throws before any request
            // is sent.
            recordBean.setEpgId(Integer.valueOf(App.hostEpgId));
            recordBean.setSname(personName);
            recordBean.setVideoType(personName);
            recordBean.setTimes(TimeUtils.getCurrentTimeInLong());
            String addPersonJson = JSON.toJSONString(recordBean);
            HttpRequest.getInstance().excute("addPersonFollow", addPersonJson, new HttpResponseListener() {
                @Override
                public void onSuccess(String s) {
                    //添加关注成功
                    EventBus.getDefault().post(new PersonAndTableBean(1));

                }

                @Override
                public void onError(String s) {
                    mHandler.sendEmptyMessage(1);
                }
            });
        }
    }


    /**
     * personName here is the URL-encoded form and shadows the field. page is the zero-based page
     * index.
     */
    private void setData(final String personName, final int page) {

        HttpRequest.getInstance().excute("getSearchTagResult", App.epgUrl, App.hostEpgId, page, NUM, personName, 600, new SimpleHttpResponseListener<PersonInfoBean>() {
            @Override
            public void onSuccess(PersonInfoBean response) {
                // A missing object at any level of the response, or an empty content list, is
                // treated the same as running out of data.
                if (null == response || null == response.getData() || null == response.getData().getListcontent() || null == response.getData().getListcontent().getContent()
                        || response.getData().getListcontent().getContent().size() == 0) {
                    //以加载完毕，没有更多数据
                    mHandler.sendEmptyMessage(NO_MORE_DATA);

                } else {
                    proListBeanList = response.getData().getListcontent().getContent();
                    // A batch is the last when it holds fewer than NUM items. For example, 99 items
                    // mark everything loaded, while a full batch of 100 (NUM) allows another request.
                    if (proListBeanList.size() >= NUM) {
                        mHasLoadedAll = false;
                    } else {
                        mHasLoadedAll = true;
                    }
                    // Batches are appended, never deduplicated. A page fetched twice would show
                    // its items twice.
                    mPersonList.addAll(proListBeanList);
                    mHandler.sendEmptyMessage(PAGE_LOADED);
                }

            }

            @Override
            public void onError(String error) {
                Lg.i(TAG, "error info：" + error);
                // An error ends the load-more animation the same way as an empty batch. If nothing
                // has loaded yet, this shows the no-data view. mHasLoadedAll is left unchanged, so
                // a later pull retries the request.
                mHandler.sendEmptyMessage(NO_MORE_DATA);
            }
        });
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof PersonAndTableBean) {
            PersonAndTableBean personAndTableBean = (PersonAndTableBean) object;
            if (personAndTableBean.getType() == 1) {
                isAttentionPerson = true;
                ToastUtils.show_common(mContext, "关注成功");
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);

            } else if (personAndTableBean.getType() == 2) {
                isAttentionPerson = false;
                ToastUtils.show_common(mContext, "关注取消");
                mHandler.sendEmptyMessage(SET_ATTENTION_TYPE);

            }

        }
    }
}
