/*
 * Lists the replies under one root comment. Each row shows the replier's avatar and name, an
 * optional "reply to" name, the text and a formatted time. Reply and report taps check App.isLogin
 * when tapped: a logged-in user gets PublishCommentActivity or ReportActivity, anyone else gets
 * LoginNewActivity. A praise tap posts a JSON request to the comment service through xUtils and
 * only logs the outcome; the praise count stays hidden and is never updated. The root comment id
 * and content id given at construction are passed to every reply screen opened from this list.
 */
package cn.melmerex.ott.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.detail.PublishCommentActivity;
import cn.melmerex.ott.ui.detail.ReportActivity;
import cn.melmerex.ott.ui.detail.bean.FollowComment;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.TimeUtils;
import cn.melmerex.ott.utils.Utils;
import cn.melmerex.ott.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论回复适配器
 */
public class FollowCommentAdapter extends RecyclerView.Adapter<FollowCommentAdapter.ViewHolder> {
    private static final String TAG = "FollowCommentAdapter";
    private Context context;
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private ArrayList<FollowComment> followComments;
    private LayoutInflater inflater;
    /**
     * Id of the thread's root comment, sent as root_id so new replies join this thread; praise
     * takes its own parameter of the same name instead.
     */
    private String commentId;
            /**
             * Content the thread belongs to, passed as content_id to the reply screen.
             */
            private long contentId;

    public FollowCommentAdapter(Context context, ArrayList<FollowComment> followComments, String commentId, long contentId) {
        this.context = context;
        this.followComments = followComments;
        this.commentId = commentId;
        this.contentId = contentId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.item_follow_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FollowComment followComment = followComments.get(position);
        // Backslashes are stripped from the avatar URL, so "a\/b.png" becomes "a/b.png"; a failed
        // load shows the default head. The reply's user must be non-null here.
        Glide.with(context).load(followComment.getUser().getUserHead().replace("\\", "")).error(R.drawable.icon_comment_user_def_head).into(holder.civHead);
        holder.tvNickName.setText(followComment.getUser().getUserName());
        // The target line shows only when both the reply user and its name exist; GONE removes its
        // space so rows without a target close up.
        if (followComment.getReplyuser() != null && followComment.getReplyuser().getUserName() != null) {
            holder.tvTargetName.setVisibility(View.VISIBLE);
            holder.tvTargetName.setText(context.getString(R.string.follow_comment_reply_fmt, followComment.getReplyuser().getUserName()));
        } else {
            holder.tvTargetName.setVisibility(View.GONE);
        }
        holder.tvContent.setText(followComment.getContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(followComment.getCommentTime()));
        // INVISIBLE hides the praise count but keeps its space, so the row layout does not shift.
        holder.tvPraiseCount.setVisibility(View.INVISIBLE);
        holder.ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who logs in after the list was bound can
                // reply without a rebind.
                if (App.isLogin) {
                    Intent toPublish = new Intent(context, PublishCommentActivity.class);
                    toPublish.putExtra("content_id", contentId);
                    // root_id ties the reply to the thread and father_id to this reply;
                    // target_nickname carries the name being answered.
                    toPublish.putExtra("root_id", commentId);
                    toPublish.putExtra("father_id", followComment.getId());
                    toPublish.putExtra("target_nickname", followComment.getUser().getUserName());
                    context.startActivity(toPublish);
                } else {
                    Intent toLogin = new Intent(context, LoginNewActivity.class);
                    context.startActivity(toLogin);
                }
            }
        });
        holder.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting also needs login; only the reply's id goes to the report screen.
                if (App.isLogin) {
                    Intent toReport = new Intent(context, ReportActivity.class);
                    toReport.putExtra("comment_id", followComment.getId());
                    context.startActivity(toReport);
                } else {
                    Intent toLogin = new Intent(context, LoginNewActivity.class);
                    context.startActivity(toLogin);
                }
            }
        });
        holder.vPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise is sent without a login check; it uses whatever token and user id App
                // holds at that moment.
                praise(followComment.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return followComments != null ? followComments.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civHead;
        TextView tvNickName;
        TextView tvTargetName;
        ImageView ivReport;
        TextView tvContent;
        ImageView ivReply;
        View vPraise;
        TextView tvTime;
        TextView tvPraiseCount;

        public ViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head);
            tvNickName = itemView.findViewById(R.id.tv_follow_nickname);
            tvTargetName = itemView.findViewById(R.id.tv_target_nickname);
            ivReport = itemView.findViewById(R.id.iv_follow_report);
            tvContent = itemView.findViewById(R.id.tv_follow_content);
            ivReply = itemView.findViewById(R.id.iv_reply);
            vPraise = itemView.findViewById(R.id.ll_follow_praise);
            tvTime = itemView.findViewById(R.id.tv_follow_time);
            tvPraiseCount = itemView.findViewById(R.id.tv_follow_praise_count);
        }
    }

    /**
     * Builds the body from global App session values (EPG, project, channel, tId, token, user)
     * plus the given comment id, then posts it to commentUrl joined with "/praise" by
     * Utils.getUrl.
     */
    private void praise(String commentId) {
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("epgId", App.hostEpgId);
        paramsObject.put("commentId", commentId);
        paramsObject.put("projectId", App.projId);
        paramsObject.put("chnId", App.channelId);
        paramsObject.put("tId", App.publicTID);
        paramsObject.put("token", App.tokenId);
        paramsObject.put("userId", App.userId);
        RequestParams params = new RequestParams(Utils.getUrl(App.commentUrl, "/praise"));
        // Marks the request as JSON so the body string below is sent as JSON content.
        params.setAsJsonContent(true);
        params.setBodyContent(paramsObject.toJSONString());
        // The post is asynchronous, and all four callbacks only log, so nothing on screen reflects
        // success or failure.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "Praise onSuccess: " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.i(TAG, "Praise onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Lg.i(TAG, "Praise onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.i(TAG, "Praise onFinished");
            }
        });
    }
}
