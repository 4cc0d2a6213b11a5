/*
 * Shows one top-level comment above a paged list of its follow-up replies, and lets the user reply
 * to it or report it. initData reads the content id and the comment (as JSON) from the launching
 * intent, fills the header views, picks the endpoint by detail type, and binds an adapter to the
 * shared followComments list. It then triggers the refresh control, whose listener runs refresh()
 * to fetch page 0 and replace the list. Pulling up runs loadMore(), which asks for page pageNum +
 * 1 and appends. Both requests share url, contentId, comment and pageNum.
 */
package cn.melmerex.ott.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.detail.adapter.FollowCommentAdapter;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.FollowComment;
import cn.melmerex.ott.ui.detail.bean.GetAllFollowCommentBean;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.TimeUtils;
import cn.melmerex.ott.utils.Utils;
import cn.melmerex.ott.widgets.CircleImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FollowCommentListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FollowCommentListActivity";
    private static final int PAGE_SIZE = 10;

    private ImageButton btnBack;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvFollowComment;

    private CircleImageView civHead;
    private TextView tvNickName;
    private ImageView ivReport;
    private TextView tvContent;
    private TextView tvTime;
    private View vReply;
    private TextView tvReplyCount;
    private View vPraise;
    private TextView tvPraiseCount;
    private TextView tvFollowCount;
    private TextView tvAddFollow;


    private String url;
    /**
     * Index of the last page merged into followComments; refresh() sets it back to 0 and
     * loadMore() increments it only after a non-null page is appended.
     */
    private int pageNum = 0;

    /**
     * Owned by this activity and shared by reference with the adapter, so it is mutated in place
     * and followed by notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<FollowComment> followComments;
    private FollowCommentAdapter followCommentAdapter;

    private long contentId;
    private Comment comment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_comment_list);

        initView();
        initData();
    }


    private void initView(){
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvFollowComment = findViewById(R.id.rv_follow_comment);

        civHead = findViewById(R.id.civ_head);
        tvNickName = findViewById(R.id.tv_nickname);
        ivReport = findViewById(R.id.iv_report);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        vReply = findViewById(R.id.ll_reply);
        tvReplyCount = findViewById(R.id.tv_reply_count);
        vPraise = findViewById(R.id.ll_praise);
        tvPraiseCount = findViewById(R.id.tv_praise_count);
        tvFollowCount = findViewById(R.id.tv_follow_count);
        tvAddFollow = findViewById(R.id.tv_add_follow);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        tvTitle.setText(R.string.follow_comment_all);

        btnBack.setOnClickListener(this);
        ivReport.setOnClickListener(this);
        vReply.setOnClickListener(this);
        vPraise.setOnClickListener(this);
        tvAddFollow.setOnClickListener(this);

        // Listeners must be attached here, before initData calls autoRefresh, or the first
        // automatic refresh would find no listener and no data would load.
        setRefreshListener();
    }


    public void initData(){
        Intent intent = getIntent();
        if (intent != null){
            contentId = intent.getLongExtra("content_id", 0);
            // Every later use of comment dereferences it without a check, so callers must always
            // pass the "comment_json" extra.
            comment = JSON.parseObject(intent.getStringExtra("comment_json"), Comment.class);
        }

        // Detail type 1 selects the video endpoint and any other value selects the live endpoint;
        // refresh and loadMore append path segments to this base.
        if (Constant.DETAIL_TYPE == 1){// 点播
            url = Utils.getUrl(App.commentUrl, "/comment/getmore/video/");
        }else{
            url = Utils.getUrl(App.commentUrl, "/comment/getmore/live/");
        }

        Glide.with(this).load(comment.getUser().getUserHead().replace("\\", "")).into(civHead);
        tvNickName.setText(comment.getUser().getUserName());
        tvContent.setText(comment.getContent());
        tvTime.setText(TimeUtils.CommentformatTime(comment.getCommentTime()));
        // Both counts start from the comment's own son count and are overwritten with the server
        // total once refresh succeeds.
        tvReplyCount.setText(String.valueOf(comment.getSonNum()));
        tvFollowCount.setText("(" + comment.getSonNum() + ")");
        tvPraiseCount.setText(String.valueOf(comment.getPraiseCount()));


        followComments = new ArrayList<>();

        rvFollowComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the root comment id and content id so that rows can start replies under
        // the same thread.
        followCommentAdapter = new FollowCommentAdapter(this, followComments, comment.getId(), contentId);
        rvFollowComment.setAdapter(followCommentAdapter);

        // Starts the pull-to-refresh animation after 500 ms, which fires onRefresh and so performs
        // the first load through refresh().
        refreshLayout.autoRefresh(500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_follow:
                if (App.isLogin){
                    Intent toPublish = new Intent(this, PublishCommentActivity.class);
                    toPublish.putExtra("content_id", contentId);
                    // Only root_id and target_nickname are passed, with no father_id, so the
                    // publish screen sends an empty fatherId and the reply attaches directly to
                    // this comment.
                    toPublish.putExtra("root_id", comment.getId());
                    toPublish.putExtra("target_nickname", comment.getUser().getUserName());
                    startActivity(toPublish);
                }else{
                    Intent toLogin = new Intent(this, LoginNewActivity.class);
                    startActivity(toLogin);
                }


                break;
            case R.id.home_title_back:
                finish();
                break;
            case R.id.iv_report:
                // Like adding a reply, reporting needs a login, and a logged-out user is sent to
                // the login screen instead.
                if (App.isLogin){
                    Intent toReport = new Intent(this, ReportActivity.class);
                    toReport.putExtra("comment_id", comment.getId());
                    startActivity(toReport);
                }else{
                    Intent toLogin = new Intent(this, LoginNewActivity.class);
                    startActivity(toLogin);
                }
                break;
            default:
                break;
        }
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        // Path is base/contentId/commentId/page/size, for example base + "42/" + id + "/0/10" for
        // the first ten replies of comment id under content 42.
        RequestParams params = new RequestParams(url + contentId + "/" + comment.getId() + "/" + 0 + "/" + PAGE_SIZE);
        params.addParameter("epgId", App.hostEpgId);

        Lg.i(TAG, "Get follow comments url: " + params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "refresh follow comments onSuccess: " + result);

                GetAllFollowCommentBean followCommentBean = JSON.parseObject(result, GetAllFollowCommentBean.class);
                // Only code "1000" is treated as success; any other code shows the server's msg
                // text and leaves the list unchanged.
                if ("1000".equals(followCommentBean.getCode())) {
                    // A null reply list leaves the current rows and counts in place, but pageNum
                    // below is still reset.
                    if (followCommentBean.getData().getSon() != null) {
                        tvReplyCount.setText(String.valueOf(followCommentBean.getData().getTotal()));
                        tvFollowCount.setText("(" + followCommentBean.getData().getTotal() + ")");

                        // Clearing before addAll makes refresh a full replacement, so rows from
                        // earlier load-more pages are dropped.
                        followComments.clear();
                        followComments.addAll(followCommentBean.getData().getSon());
                        followCommentAdapter.notifyDataSetChanged();
                    }
                    pageNum = 0;
                } else {
                    ToastUtils.show(FollowCommentListActivity.this, followCommentBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Each outcome ends the refresh animation, so a failed request never leaves the
                // spinner running.
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh follow comments onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh follow comments onCancelled");
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh follow comments onFinished");
            }
        });
    }

    private void loadMore() {
        // Asks for the page after the last one merged: after a refresh pageNum is 0, so page 1 is
        // requested, and on success pageNum becomes 1 and the next call asks for page 2.
        RequestParams params = new RequestParams(url + contentId + "/" + comment.getId() + "/" + (pageNum + 1) + "/" + PAGE_SIZE);
        params.addParameter("epgId", App.hostEpgId);

        Lg.i(TAG, "Get follow comments url: " + params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "loadMore follow comments onSuccess: " + result);

                GetAllFollowCommentBean followCommentBean = JSON.parseObject(result, GetAllFollowCommentBean.class);
                if ("1000".equals(followCommentBean.getCode())) {
                    if (followCommentBean.getData().getSon() != null) {
                        followComments.addAll(followCommentBean.getData().getSon());
                        followCommentAdapter.notifyDataSetChanged();
                        // The counter moves only when a page was appended, so a failed or empty
                        // response makes the next pull ask for the same page again.
                        pageNum ++;
                    }
                } else {
                    ToastUtils.show(FollowCommentListActivity.this, followCommentBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "loadMore follow comments onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.i(TAG, "loadMore follow comments onCancelled");
            }

            @Override
            public void onFinished() {
                // The load-more footer is closed only here, which xUtils calls after success,
                // error and cancellation alike.
                refreshLayout.finishLoadMore();
                Lg.i(TAG, "loadMore follow comments onFinished");
            }
        });
    }
}
