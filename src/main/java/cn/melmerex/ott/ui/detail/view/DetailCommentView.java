/*
 * Shows a content item's comment count and first comments, with a button to publish a comment and
 * one to open the full list. Publishing goes to `PublishCommentListener` when `App.isLogin` is
 * set, otherwise to the login screen. The full list opens `CommentListActivity` with the id, the
 * total and the title. `setComments` replaces the rows and reveals the full-list button, while
 * `addComments` appends rows. Only the five-argument constructor inflates and wires the views.
 */
package cn.melmerex.ott.ui.detail.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.detail.CommentListActivity;
import cn.melmerex.ott.ui.detail.adapter.CommentAdapter;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.GetCommentBean;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.melmerex.ott.widgets.NoScrollRecyclerView;

import java.util.ArrayList;

/**
 * 详情评论内容
 */
public class DetailCommentView extends LinearLayout implements View.OnClickListener {
    private final static String TAG = "DetailCommentView";
    private Context context;

    private TextView tvAddComment, tvAllComment, tvCount;
    private NoScrollRecyclerView rvComment;
    private long contentId;
    private String videoTitle;
    private View contentView;
    private CommentAdapter commentAdapter;
    private ArrayList<Comment> comments;
    /**
     * Total from the last accepted response, passed to the full list; it stays 0 until data
     * arrives.
     */
    private int commentCount;

    private PublishCommentListener commentListener;

    public DetailCommentView(Context context,
                             long contentId,
                             String videoTitle,
                             PublishCommentListener publishCommentListener,
                             CommentAdapter.CommentListListener commentListListener) {
        super(context);
        this.context = context;
        this.contentId = contentId;
        this.videoTitle = videoTitle;
        this.commentListener = publishCommentListener;
        // Inflated into this view itself, with `this` as the root.
        contentView = LayoutInflater.from(context).inflate(R.layout.detail_comment_view, this);
        tvCount = contentView.findViewById(R.id.tv_count);
        tvAddComment = contentView.findViewById(R.id.tv_comment_btn);
        tvAllComment = contentView.findViewById(R.id.tv_all_comment_btn);
        rvComment = contentView.findViewById(R.id.rv_comment);
        // Hidden until `setComments` receives a non-empty page.
        tvAllComment.setVisibility(GONE);
        //发布评论与全部评论按钮
        tvAddComment.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        rvComment.setLayoutManager(new LinearLayoutManager(context));
        comments = new ArrayList<>();
        // The adapter holds this same list, so the in-place `clear` and `addAll` below show up
        // after `notifyDataSetChanged`.
        commentAdapter = new CommentAdapter(context, comments);
        commentAdapter.setListener(commentListListener);
        rvComment.setAdapter(commentAdapter);
        commentAdapter.setContentId(contentId);
        // Shows a count of 0 before any response arrives.
        tvCount.setText(context.getString(R.string.detail_comment_list_count_fmt, "0"));

    }

    /**
     * These constructors leave the views, the adapter and the list unset; only the constructor
     * above prepares them.
     */
    public DetailCommentView(Context context) {
        super(context);
    }

    public DetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发布评论
            case R.id.tv_comment_btn:
                if (App.isLogin) {
                    if (commentListener != null) {
                        // The id is passed as a string; when and how to publish is left to the
                        // listener.
                        commentListener.onComment(String.valueOf(contentId));
                    }
                } else {
                    Intent toLogin = new Intent(context, LoginNewActivity.class);
                    context.startActivity(toLogin);
                }
                break;
            case R.id.tv_all_comment_btn:
                Intent toList = new Intent(context, CommentListActivity.class);
                // These extra keys are what the list screen receives: `content_id` as long,
                // `comment_count` as int and `video_title` as `String`.
                toList.putExtra("content_id", contentId);
                toList.putExtra("comment_count", commentCount);
                toList.putExtra("video_title", videoTitle);
                context.startActivity(toList);
                break;
        }
    }

    /**
     * 追加评论数据
     */
    public void addComments(GetCommentBean getCommentBean) {
        // Only a response with code "1000" and at least one row is applied. An empty or failed
        // page leaves the count, the rows and the button unchanged.
        if (getCommentBean != null
                && "1000".equals(getCommentBean.getCode())
                && getCommentBean.getData().getRoot() != null
                && getCommentBean.getData().getRoot().size() > 0) {
            // The label shows the server total, not the rows held. For example, a total of 57 with
            // 10 rows returned shows 57.
            tvCount.setText(context.getString(R.string.detail_comment_list_count_fmt, String.valueOf(getCommentBean.getData().getTotal())));
            // Appends, so successive pages accumulate in order; unlike `setComments`, it does not
            // reveal the full-list button.
            comments.addAll(getCommentBean.getData().getRoot());
            commentAdapter.notifyDataSetChanged();
            commentCount = getCommentBean.getData().getTotal();
        }
    }

    /**
     * 评论更新
     */
    public void setComments(GetCommentBean getCommentBean) {
        if (getCommentBean != null
                && "1000".equals(getCommentBean.getCode())
                && getCommentBean.getData().getRoot() != null
                && getCommentBean.getData().getRoot().size() > 0) {
            tvCount.setText(context.getString(R.string.detail_comment_list_count_fmt, String.valueOf(getCommentBean.getData().getTotal())));
            // Clearing first makes this a replacement of all rows rather than an append.
            comments.clear();
            comments.addAll(getCommentBean.getData().getRoot());
            commentAdapter.notifyDataSetChanged();
            commentCount = getCommentBean.getData().getTotal();
            tvAllComment.setVisibility(VISIBLE);
        }
    }

    /**
     * 发布评论监听
     */
    public interface PublishCommentListener {
        void onComment(String contentId);
    }
}
