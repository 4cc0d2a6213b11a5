/*
 * Shows a topic page: it reads a topic id, fetches that topic's content from the EPG indexContent
 * endpoint and lays the entries out in a two-column grid under the topic title and background
 * image. onCreate runs initParams, initView and getTopicList in that order, because the request
 * needs topId and the result handling needs the views. The HTTP callbacks only fill
 * indexContentsBeanList and post a message to mHandler. The handler stops the loading spinner and,
 * on success, binds the adapter, title, background and item decoration. indexContentsBeanList is
 * shared by the span lookup, the decoration and TopicAdapter, so an entry inserted by one is seen
 * by the others.
 */
package cn.melmerex.ott.ui.topic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.bean.NavigationInfoResultBean;
import cn.melmerex.ott.ui.base.Action;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.categoryList.HomeOnItemClickListener;
import cn.melmerex.ott.ui.topic.holders.TopSpacesItemDecoration;
import cn.melmerex.ott.utils.DisplayUtils;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.ViewUtils;
import cn.melmerex.ott.utils.img.ImageFetcher;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主题页面
 */
public class TopicActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = TopicActivity.this;
    private static final String TAG = "TopicActivity";
    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced by the parsed response in onSuccess; the handler reads its data for the title and
     * background only after a success message.
     */
    private NavigationInfoResultBean mTopicBean = new NavigationInfoResultBean();
    private ImageView octv_ivpi;
    private RotateAnimation animation;
    private RelativeLayout octv_looding;
    private View topic_title_layout;
    private ImageButton ibt_back;
    private TextView tv_title;
    private ImageView img_topic_bj;
    /**
     * Built in the request callback as an optional header entry with viewtype 1, followed by the
     * first content group's entries. It stays null until the first successful parse, so the span
     * lookup must not run before then.
     */
    private List<NavigationInfoItemBean> indexContentsBeanList;
    private TopSpacesItemDecoration rvItemDecoration;
    /**
     * Stays empty until initParams sets it from the bundle item or from the fallback.
     */
    private String topId = "";
    /**
     * Message codes posted from the request callbacks to mHandler.
     */
    private final int GET_DATA_SUCCESS = 2000;
    private final int GET_DATA_FAILE = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        initParams();
        initView();
        getTopicList(topId);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // The intent must carry the "activity_bundle_extra" bundle. An item in it supplies the
        // content id; without one, the inherited contentIdParam is used.
        Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
        NavigationInfoItemBean  navigationInfoItemBean = (NavigationInfoItemBean)bundle.get("NavigationInfoItemBean");
        if( navigationInfoItemBean != null){
            topId = navigationInfoItemBean.getContentId();
        }else{
            topId = contentIdParam;
        }
        Lg.i(TAG,"topicId："+topId);
    }

    /**
     * 初始化view
     */
    private void initView() {
        octv_looding = findViewById(R.id.octv_looding);
        octv_ivpi = findViewById(R.id.octv_ivpi);
        animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);
        topic_title_layout = findViewById(R.id.topic_title_layout);
        ibt_back = topic_title_layout.findViewById(R.id.home_title_back);
        tv_title = topic_title_layout.findViewById(R.id.home_title_text);
        ibt_back.setOnClickListener(this);
        img_topic_bj = findViewById(R.id.img_topic_bj);
        recyclerView = findViewById(R.id.ry_topic_list_view);
        // The list gets a fixed width from DisplayUtils.getValue(720) and the full parent height.
        ViewUtils.setViewLayoutParams(recyclerView, DisplayUtils.getValue(720), RelativeLayout.LayoutParams.MATCH_PARENT);
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        // Viewtype 1 entries fill both columns and every other entry takes one. For example, a
        // header followed by four items lays out as one full-width row and then two rows of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (indexContentsBeanList.get(position).getViewtype() == 1) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // On the first call the decoration is new and receives the still-null list; its data is
        // set later by the handler. The remove branch keeps a repeated call from stacking a second
        // decoration.
        if (rvItemDecoration != null) {
            recyclerView.removeItemDecoration(rvItemDecoration);
        } else {
            rvItemDecoration = new TopSpacesItemDecoration(mContext, indexContentsBeanList);
        }
        recyclerView.addItemDecoration(rvItemDecoration);
    }

    /**
     * 获取数据
     *
     * @param navId (主题id)
     */
    private void getTopicList(String navId) {
        // The spinner stays visible until mHandler receives one of the two result messages.
        startLooding();
        RequestParams params = new RequestParams(App.epgUrl + "/indexContent");
        params.addParameter("epgId", App.hostEpgId);
        params.addParameter("navigationOrTopicId", navId);
        Lg.i(TAG, "getTopicList: " + String.format("%s/indexContent?epgId=%s&navigationOrTopicId=%s", App.epgUrl, App.hostEpgId, navId));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "getTopicList onSuccess: " + result);
                mTopicBean = JSON.parseObject(result, NavigationInfoResultBean.class);
                if (mTopicBean != null && mTopicBean.getData() != null) {
                    if (indexContentsBeanList == null) {
                        indexContentsBeanList = new ArrayList<NavigationInfoItemBean>();
                    }
                    //如果topname或者内容简介不为空就添加进集合，否则不添加
                    if ((mTopicBean.getData().getName() != null && !StringUtils.isEmpty(mTopicBean.getData().getName().trim())) || !StringUtils.isEmpty(mTopicBean.getData().getSlogan())) {
                        NavigationInfoItemBean navigationInfoItemBean = new NavigationInfoItemBean();
                        navigationInfoItemBean.setName(mTopicBean.getData().getName());
                        navigationInfoItemBean.setSlogan(mTopicBean.getData().getSlogan());
                        navigationInfoItemBean.setViewtype(1);
                        indexContentsBeanList.add(navigationInfoItemBean);
                    }
                    // Only the first content group is shown, and the success message is sent only
                    // when that group has items; otherwise the failure message ends the loading.
                    if (mTopicBean.getData().getContent() != null && mTopicBean.getData().getContent().size() > 0
                            && mTopicBean.getData().getContent().get(0) != null
                            && mTopicBean.getData().getContent().get(0).getIndexContents() != null
                            && mTopicBean.getData().getContent().get(0).getIndexContents().size() > 0) {
                        indexContentsBeanList.addAll(mTopicBean.getData().getContent().get(0).getIndexContents());
                        mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(GET_DATA_FAILE);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_DATA_FAILE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations post the same failure message, so the spinner is
                // stopped either way; onFinished only logs.
                Lg.i(TAG, "getTopicList onError: " + ex);
                mHandler.sendEmptyMessage(GET_DATA_FAILE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Lg.i(TAG, "getTopicList onCancelled");
                mHandler.sendEmptyMessage(GET_DATA_FAILE);
            }

            @Override
            public void onFinished() {
                Lg.i(TAG, "getTopicList onFinished");
            }
        });
    }

    /**
     * Created while the activity is being built, so it runs on that thread's looper and the
     * handled messages run there. Both results stop the spinner, and only success binds the data.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    stopLooding();
                    // The adapter is bound before the decoration gets its data; the title and
                    // background come from the same parsed response.
                    initRecyclerViewAdapter();
                    tv_title.setText(mTopicBean.getData().getName());
                    ImageFetcher.getInstance().loadImage(mTopicBean.getData().getBgImgUrl(), img_topic_bj, R.color.white);
                    rvItemDecoration.setData(indexContentsBeanList);
                    break;
                case GET_DATA_FAILE:
                    stopLooding();
                    break;
            }
            return false;
        }
    });

    /**
     * 初始化recyclerview数据
     */
    private void initRecyclerViewAdapter() {
        // The adapter is created and attached once; later calls only hand it the same list again,
        // which setData may prefix with a blank header.
        if (adapter == null) {
            adapter = new TopicAdapter(TopicActivity.this, new HomeOnItemClickListener() {
                @Override
                public void onItemClickListener(Bundle bundle) {
                    // Detail-page actions (normal, person, generic and live) go to
                    // HomeJumpDetailUtils with the bundle's item. Any other action string is
                    // opened through the inherited startActivity with the whole bundle.
                    if(Action.getActionName(Action.OPEN_NORMAL_DETAIL_PAGE).equals(bundle.get("bundle_action"))||
                            Action.getActionName(Action.OPEN_PERSON_DETAIL_PAGE).equals(bundle.get("bundle_action"))||
                            Action.getActionName(Action.OPEN_DETAIL).equals(bundle.get("bundle_action"))||
                            Action.getActionName(Action.OPEN_LIVE_DETAIL_PAGE).equals(bundle.get("bundle_action"))){
                        HomeJumpDetailUtils.actionTo((NavigationInfoItemBean) bundle.get("NavigationInfoItemBean"), mContext);
                    }else{
                        startActivity(bundle.getString("bundle_action"), bundle);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setData(indexContentsBeanList);
        } else {
            adapter.setData(indexContentsBeanList);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
        }
    }

    private void startLooding() {
        octv_looding.setVisibility(View.VISIBLE);
        octv_ivpi.startAnimation(animation);
    }

    private void stopLooding() {
        // Guarded so that onDestroy can call it even when the views were never found.
        if (octv_looding != null && animation != null) {
            octv_looding.setVisibility(View.GONE);
            animation.cancel();
            octv_ivpi.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLooding();
    }
}
