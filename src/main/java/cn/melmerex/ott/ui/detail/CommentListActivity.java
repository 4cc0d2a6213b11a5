/*
 * Shows a paged comment list for one piece of content and opens the screens for writing comments.
 * onCreate runs initView and then initData. initData reads the content id, title and count from
 * the launching Intent, picks a video or live endpoint, attaches the adapter to the shared
 * comments list and starts an automatic refresh. The refresh layout's pull-down calls refresh(),
 * which fetches page 0 and replaces the list. Its load-more calls loadMore(), which fetches page
 * pageNum + 1 and appends to the list. Adding a comment, following one or replying opens
 * PublishCommentActivity with ids taken from the clicked comments, or opens the login screen when
 * the user is not logged in.
 */
package cn.melmerex.ott.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.detail.adapter.CommentAdapter;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.FollowComment;
import cn.melmerex.ott.ui.detail.bean.GetCommentBean;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论列表界面
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener, CommentAdapter.CommentListListener {
    private static final String TAG = "CommentListActivity";
    /**
     * Sent as the last path segment of every request, so each request asks for pages of 10.
     */
    private static final int PAGE_SIZE = 10;    // 每页数据量
    // ui
    private ImageButton btnBack;// 返回键
    private TextView tvTitle;   // 标题：评论
    private TextView tvVideoTitle;  // 视频标题
    private TextView tvCommentCount;// 评论数
    private TextView tvAddComment;  // 发表评论
    // data
    private String videoTitle;  // 视频标题
    /**
     * Stays 0 when the Intent lacks the extra; it goes into every request URL and is passed to the
     * adapter and the publish screen.
     */
    private long contentId;     // 视频ID
    /**
     * Only shown until the first successful refresh, which replaces the text with the server's
     * total.
     */
    private int commentCount;   // 评论总数
    private SmartRefreshLayout refreshLayout;   // 刷新控件
    private RecyclerView rvComment; // 评论列表
    private CommentAdapter commentAdapter;  // 列表适配器
    private ArrayList<Comment> comments;    // 评论列表数据
    /**
     * Index of the last page merged into comments: refresh resets it to 0, and loadMore advances
     * it only when a page returned items, so the next load asks for pageNum + 1.
     */
    private int pageNum = 0;    // 页码
    /**
     * Base endpoint chosen in initData; refresh and loadMore append the content id, page and page
     * size to it, so they depend on initData having run first.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // initView must come first: initData sets text on the views it finds and calls autoRefresh
        // on the layout it configures.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_comment:   // 发表评论
                // Logged in: only content_id is sent, so the publish screen gets no root or father
                // id, unlike onFollow and onReply.
                if (App.isLogin) {
                    // 已登录
                    Intent toPublish = new Intent(this, PublishCommentActivity.class);
                    toPublish.putExtra("content_id", contentId);
                    startActivity(toPublish);
                } else {
                    // 未登录
                    Intent toLogin = new Intent(this, LoginNewActivity.class);
                    startActivity(toLogin);
                }
                break;
            case R.id.home_title_back:  // 返回
                finish();
                break;
        }
    }

    // ------------------------- CommentAdapter.CommentListListener ----------------------------

    @Override
    public void onFollow(String contentId, Comment comment) {
        // 跟评
        Intent toPublish = new Intent(this, PublishCommentActivity.class);
        // The adapter passes the id as a String, so it is parsed back into a long, the type
        // onClick sends; a non-numeric string throws NumberFormatException.
        toPublish.putExtra("content_id", Long.parseLong(contentId));
        // root_id is the top-level comment and target_nickname is its author, so the new comment
        // follows that comment.
        toPublish.putExtra("root_id", comment.getId());
        toPublish.putExtra("target_nickname", comment.getUser().getUserName());
        startActivity(toPublish);
    }

    @Override
    public void onReply(String contentId, Comment comment, FollowComment followComment) {
        // 跟评中的回复
        Intent toPublish = new Intent(this, PublishCommentActivity.class);
        toPublish.putExtra("content_id", Long.parseLong(contentId));
        toPublish.putExtra("root_id", comment.getId());
        // root_id stays the top-level comment while father_id names the follow comment being
        // answered, and the nickname is taken from that follow comment's author.
        toPublish.putExtra("father_id", followComment.getId());
        toPublish.putExtra("target_nickname", followComment.getUser().getUserName());
        startActivity(toPublish);
    }

    // ----------------------------------- 内部方法 -----------------------------------------

    private void initView() {
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        tvVideoTitle = findViewById(R.id.tv_video_title);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        tvAddComment = findViewById(R.id.tv_add_comment);
        rvComment = findViewById(R.id.rv_comment);
        refreshLayout = findViewById(R.id.refreshLayout);

        tvTitle.setText(R.string.detail_comment_pinglun);
        // Placeholder count of "0" until initData writes the count from the Intent.
        tvCommentCount.setText(getString(R.string.detail_comment_gepinglun_fmt, "0"));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Listeners are registered here, before initData's autoRefresh fires onRefresh.
        setRefreshListener();

        tvAddComment.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an Intent the fields keep their defaults: null title, content id 0, count 0.
        if (intent != null) {
            videoTitle = intent.getStringExtra("video_title");
            contentId = intent.getLongExtra("content_id", 0);
            commentCount = intent.getIntExtra("comment_count", 0);
        }
        // 判断节目类型：1-点播，其他-直播
        if (Constant.DETAIL_TYPE == 1) {
            // 视频
            url = Utils.getUrl(App.commentUrl, "/comment/getindex/video/");
        } else {
            // 直播
            url = Utils.getUrl(App.commentUrl, "/comment/getindex/live/");
        }
        // The count passed in by the caller is shown first; a successful refresh later overwrites
        // it with the server total.
        tvCommentCount.setText(getString(R.string.detail_comment_gepinglun_fmt, String.valueOf(commentCount)));
        tvVideoTitle.setText(videoTitle);
        comments = new ArrayList<>();
        // The comments list given to the adapter is the same object that refresh and loadMore
        // change in place before calling notifyDataSetChanged.
        commentAdapter = new CommentAdapter(CommentListActivity.this, comments);
        commentAdapter.setListener(CommentListActivity.this);
        commentAdapter.setContentId(contentId);
        rvComment.setLayoutManager(new LinearLayoutManager(CommentListActivity.this));
        rvComment.setAdapter(commentAdapter);
        // Shows the refresh header after a 500 ms delay and fires onRefresh, so the first page
        // loads without the user pulling.
        refreshLayout.autoRefresh(500);
    }

    private void setRefreshListener() {
        // 刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // 加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Always page 0; for content 123 the path ends in "/123/0/10", with epgId added as a
        // request parameter.
        RequestParams params = new RequestParams(url + contentId + "/0/" + PAGE_SIZE);
        params.addParameter("epgId", App.hostEpgId);
        Lg.i(TAG, "refresh comments url: " + params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "refresh comments onSuccess: " + result);
                GetCommentBean getCommentBean = JSON.parseObject(result, GetCommentBean.class);
                // The code treats only the string "1000" as success; any other code shows the
                // server message as a toast.
                if ("1000".equals(getCommentBean.getCode())) {
                    // 获取成功
                    tvCommentCount.setText(getString(R.string.detail_comment_gepinglun_fmt, String.valueOf(getCommentBean.getData().getTotal())));
                    // When the server returns no items, the existing list is kept unchanged
                    // instead of being cleared.
                    if (getCommentBean.getData().getRoot() != null && getCommentBean.getData().getRoot().size() > 0) {
                        comments.clear();
                        comments.addAll(getCommentBean.getData().getRoot());
                        commentAdapter.notifyDataSetChanged();
                    }
                    // Reset on every success code, so the next loadMore asks for page 1.
                    pageNum = 0;
                } else {
                    // 获取失败
                    ToastUtils.show(CommentListActivity.this, getCommentBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // finishRefresh is called in onError, onCancelled and onFinished; xUtils calls
                // onFinished after success, error or cancel, so the header closes on every path.
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh comments onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh comments onCancelled");
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                Lg.i(TAG, "refresh comments onFinished");
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Asks for the page after the last merged one; right after a refresh, pageNum is 0, so for
        // content 123 the path ends in "/123/1/10".
        RequestParams params = new RequestParams(url + contentId + "/" + (pageNum + 1) + "/" + PAGE_SIZE);
        params.addParameter("epgId", App.hostEpgId);
        Lg.i(TAG, "loadMore comments url: " + params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "loadMore comments onSuccess: " + result);
                GetCommentBean getCommentBean = JSON.parseObject(result, GetCommentBean.class);
                if ("1000".equals(getCommentBean.getCode())) {
                    // 获取成功
                    if (getCommentBean.getData().getRoot() != null && getCommentBean.getData().getRoot().size() > 0) {
                        // New items are appended after the ones already shown; earlier pages stay
                        // in the list.
                        comments.addAll(getCommentBean.getData().getRoot());
                        commentAdapter.notifyDataSetChanged();
                        // Advanced only when items arrived, so an empty page leaves pageNum
                        // unchanged and the same page is requested on the next load.
                        pageNum++;
                    }
                } else {
                    // 获取失败
                    ToastUtils.show(CommentListActivity.this, getCommentBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // As in refresh, onFinished also calls finishLoadMore, so the footer closes after
                // success, error or cancel.
                refreshLayout.finishLoadMore();
                Lg.i(TAG, "loadMore comments onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                refreshLayout.finishLoadMore();
                Lg.i(TAG, "loadMore comments onCancelled");
            }

            @Override
            public void onFinished() {
                refreshLayout.finishLoadMore();
                Lg.i(TAG, "loadMore comments onFinished");
            }
        });
    }
}
