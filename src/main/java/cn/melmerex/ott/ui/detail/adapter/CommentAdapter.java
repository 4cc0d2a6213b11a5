/*
 * Renders a list of top-level comments, each with its nested follow comments (replies) drawn
 * inline beneath it. By default at most three replies show, and a "more" bar expands or collapses
 * the rest using the comment's followExpand flag. When the server reports more than ten replies
 * and fewer are loaded, expanding first fetches the whole reply list over HTTP. requestingIds
 * tracks comments with a fetch in flight, so repeated taps do not start duplicate requests.
 * Report, reply and follow actions first check App.isLogin and open the login screen when it is
 * false. Reply and follow are handed to the registered listener along with contentId, while praise
 * is posted directly and the icon flips without waiting for the response.
 */
package cn.melmerex.ott.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.App;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.ui.detail.ReportActivity;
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
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private static final String TAG = "CommentAdapter";

    private Context context;

    private ArrayList<Comment> comments;


    private LayoutInflater inflater;

    /**
     * This stays 0 until setContentId is called. It is sent to listener callbacks and built into
     * the follow-comment URL, so it should be set before the user interacts with the list.
     */
    private long contentId = 0;

    private CommentListListener listener;

    /**
     * Chosen once in the constructor from Constant.DETAIL_TYPE: 1 selects the video path and any
     * other value selects the live path. Later changes to DETAIL_TYPE do not affect an existing
     * adapter.
     */
    private String getFollowCommentUrl;

    /**
     * Ids of comments whose full reply list is being fetched. getAllFollowComment adds an id, and
     * the request's onFinished removes it.
     */
    private ArrayList<String> requestingIds;

    /**
     * onFollow reports a reply to a top-level comment, and onReply reports a reply to one of its
     * follow comments. Both receive contentId as a string.
     */
    public interface CommentListListener {
        void onFollow(String contentId,Comment comment);
        void onReply(String contentId,Comment comment,FollowComment followComment);
    }

    public CommentAdapter(Context context,ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        if (Constant.DETAIL_TYPE == 1) {
            getFollowCommentUrl = Utils.getUrl(App.commentUrl,"/comment/getmore/video/");
        } else {
            getFollowCommentUrl = Utils.getUrl(App.commentUrl,"/comment/getmore/live/");
        }
        requestingIds = new ArrayList<>();
    }

    public void setListener(CommentListListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_detail_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Comment comment = comments.get(position);

        // Backslashes are stripped from the avatar URL before loading, and the default head image
        // is shown if loading fails.
        Glide.with(context).load(comment.getUser().getUserHead().replace("\\", ""))
                .error(R.drawable.icon_comment_user_def_head)
                .into(holder.civHead);
        holder.tvNickName.setText(comment.getUser().getUserName());
        holder.tvContent.setText(comment.getContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(comment.getCommentTime()));
        holder.tvPraiseCount.setText(String.valueOf(comment.getPraiseCount()));
        // Reset on every bind because holders are recycled. Only the image records a like, so a
        // rebound row shows the unliked icon again.
        holder.ivPraise.setImageResource(R.drawable.btn_detail_comment_like);

        if (comment.getSonNum() > 0) {
            holder.tvReplyCount.setVisibility(View.VISIBLE);
            holder.tvReplyCount.setText(String.valueOf(comment.getSonNum()));
        } else {
            holder.tvReplyCount.setVisibility(View.GONE);
        }
        // The bottom divider is hidden only on the last row of the list.
        if (position < getItemCount() - 1) {
            holder.vBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.vBottomLine.setVisibility(View.GONE);
        }

        final ArrayList<FollowComment> followComments = comment.getSon();
        if (followComments != null && !followComments.isEmpty()) {
            holder.llFollowLayout.setVisibility(View.VISIBLE);
            holder.llFollowList.setVisibility(View.VISIBLE);
            // A recycled holder may still contain reply rows from another comment, so they are
            // cleared before new ones are added.
            holder.llFollowList.removeAllViews();

            int len;
            // Example: with 5 loaded replies, a collapsed comment shows 3 and a label built from
            // getSonNum(), while an expanded one shows all 5 and the collapse text. With 3 or
            // fewer replies, all are shown and the bar is hidden.
            if (followComments.size() > 3) {
                holder.vMoreFollow.setVisibility(View.VISIBLE);
                if (comment.isFollowExpand()) {
                    len = followComments.size();
                    holder.tvMoreFollowCount.setText("点击收起");
                } else {
                    len = 3;
                    holder.tvMoreFollowCount.setText(context.getString(R.string.detail_comment_quanbuhuifu_fmt,String.valueOf(comment.getSonNum())));
                }
            } else {
                len = followComments.size();
                holder.vMoreFollow.setVisibility(View.GONE);
            }
            for (int i=0;i< len;i++) {
                final FollowComment followComment = followComments.get(i);

                final View vFollowItem = inflater.inflate(R.layout.item_child_follow_comment,holder.llFollowList,false);

                TextView tvNickname = vFollowItem.findViewById(R.id.tv_follow_nickname);
                TextView tvTargetNickname = vFollowItem.findViewById(R.id.tv_target_nickname);
                ImageView ivReport = vFollowItem.findViewById(R.id.iv_follow_report);
                TextView tvContent = vFollowItem.findViewById(R.id.tv_follow_content);
                TextView tvTime = vFollowItem.findViewById(R.id.tv_follow_time);
                ImageView ivReply = vFollowItem.findViewById(R.id.iv_reply);
                View vPraise = vFollowItem.findViewById(R.id.ll_follow_praise);
                TextView tvPraiseCount = vFollowItem.findViewById(R.id.tv_follow_praise_count);
                View vLine = vFollowItem.findViewById(R.id.v_line);
                final ImageView ivFollowPraise = vFollowItem.findViewById(R.id.iv_follow_praise);

                if  (followComment.getReplyuser() != null && followComment.getReplyuser().getUserName() != null) {
                    tvTargetNickname.setVisibility(View.VISIBLE);
                    tvTargetNickname.setText(context.getString(R.string.follow_comment_reply_fmt,followComment.getReplyuser().getUserName()));
                } else {
                    tvTargetNickname.setVisibility(View.GONE);
                }

                // The separator under the last visible reply is hidden only when no "more" bar
                // follows. With more than three replies the bar sits below, so the line stays
                // visible.
                if (i == len - 1 && followComments.size() <= 3) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }

                tvNickname.setText(followComment.getUser().getUserName());
                tvContent.setText(followComment.getContent());
                tvTime.setText(TimeUtils.CommentformatTime(followComment.getCommentTime()));
                tvPraiseCount.setText(String.valueOf(followComment.getPraiseCount()));

                ivReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.isLogin) {
                            Intent toReport = new Intent(context,ReportActivity.class);
                            toReport.putExtra("comment_id",followComment.getId());
                            context.startActivity(toReport);
                        } else {
                            Intent toLogin= new Intent(context,LoginNewActivity.class);
                            context.startActivity(toLogin);
                        }
                    }
                });

                ivReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.isLogin) {
                            if (listener != null) {
                                listener.onReply(String.valueOf(contentId),comment,followComment);
                            }
                        } else {
                            Intent toLogin= new Intent(context,LoginNewActivity.class);
                            context.startActivity(toLogin);
                        }
                    }
                });

                // The praise request is fire-and-forget: the liked icon is set immediately,
                // whatever the server answers.
                vPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        praise(followComment.getId());
                        ivFollowPraise.setImageResource(R.drawable.btn_detail_comment_like_true);
                    }
                });

                holder.llFollowList.addView(vFollowItem);
            }
        } else {
            holder.llFollowLayout.setVisibility(View.GONE);
            holder.llFollowList.setVisibility(View.GONE);
            holder.vMoreFollow.setVisibility(View.GONE);
        }

        // The click listener is rebound on each bind and captures this bind's comment and
        // position. Tapping collapses an expanded comment. Otherwise, if getSonNum() exceeds 10
        // and exceeds the loaded count (e.g. 15 vs 10), it fetches all replies unless a fetch is
        // already running. Otherwise, e.g. 8 vs 8, it just expands locally.
        holder.vMoreFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.isFollowExpand()) {
                    comment.setFollowExpand(false);
                    notifyItemChanged(position);
                } else {
                    if (comment.getSonNum() > 10 && comment.getSonNum() > comment.getSon().size()) {
                        //最大值为10
                        if (!isRequesting(comment.getId())) {
                            getAllFollowComment(comment.getId());
                        }
                    } else {
                        comment.setFollowExpand(true);
                        notifyItemChanged(position);
                    }
                }
            }
        });

        holder.vReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin) {
                    if (listener != null) {
                        listener.onFollow(String.valueOf(contentId),comment);
                    }
                } else {
                    Intent toLogin= new Intent(context,LoginNewActivity.class);
                    context.startActivity(toLogin);
                }
            }
        });

        holder.vPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(comment.getId());
                holder.ivPraise.setImageResource(R.drawable.btn_detail_comment_like_true);
            }
        });

        holder.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin) {
                    Intent toReport = new Intent(context,ReportActivity.class);
                    toReport.putExtra("comment_id",comment.getId());
                    context.startActivity(toReport);
                } else {
                    Intent toLogin= new Intent(context,LoginNewActivity.class);
                    context.startActivity(toLogin);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty one.
        return comments != null ? comments.size() : 0;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Caches the row's views once at creation so binding does not repeat findViewById for the
     * top-level comment.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civHead;
        TextView tvNickName;
        ImageView ivReport;
        TextView tvContent;
        TextView tvTime;
        View vReply;
        TextView tvReplyCount;
        View vPraise;
        ImageView ivPraise;
        TextView tvPraiseCount;
        View vCommentLayout;
        LinearLayout llFollowLayout;
        LinearLayout llFollowList;
        View vMoreFollow;
        TextView tvMoreFollowCount;
        View vBottomLine;
        public ViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
            ivReport = itemView.findViewById(R.id.iv_report);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            vReply = itemView.findViewById(R.id.ll_reply);
            tvReplyCount = itemView.findViewById(R.id.tv_reply_count);
            vPraise = itemView.findViewById(R.id.ll_praise);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraiseCount = itemView.findViewById(R.id.tv_praise_count);
            vCommentLayout = itemView.findViewById(R.id.comment_layout);
            llFollowLayout = itemView.findViewById(R.id.ll_follow_layout);
            llFollowList = itemView.findViewById(R.id.ll_follow_list);
            vMoreFollow = itemView.findViewById(R.id.more_follow_comment);
            tvMoreFollowCount = itemView.findViewById(R.id.tv_more_follow_count);
            vBottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Posts the praise as JSON to App.commentUrl + "/praise" with the session fields. The outcome
     * is only logged, and the row's icon was already changed by the caller.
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
        params.setAsJsonContent(true);
        params.setBodyContent(paramsObject.toJSONString());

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
            public void onCancelled(CancelledException cex) {
                Lg.i(TAG, "Praise onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.i(TAG, "Praise onFinished");
            }
        });
    }

    /**
     * The id is marked as requesting before the call, and onFinished clears the mark. The URL has
     * the form base + contentId + "/" + commentId + "/0/" + Integer.MAX_VALUE, e.g.
     * ".../live/42/abc/0/2147483647", with epgId as a query parameter.
     */
    private void getAllFollowComment(final String commentId) {
        requestingIds.add(commentId);

        RequestParams params = new RequestParams(getFollowCommentUrl + contentId + "/" + commentId +"/" + 0 + "/" + Integer.MAX_VALUE);
        params.addParameter("epgId",App.hostEpgId);
        Lg.i(TAG, "Get follow comments url: " + params.getUri());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "refresh follow comments onSuccess: " + result);
                GetAllFollowCommentBean followCommentBean = JSON.parseObject(result,GetAllFollowCommentBean.class);
                if ("1000".equals(followCommentBean.getCode())) {
                    ArrayList<FollowComment> sons = followCommentBean.getData().getSon();
                    // Replaces the reply list in place for every comment with a matching id, marks
                    // it expanded and refreshes that row by its current index. A comment whose son
                    // list is null is left unchanged.
                    if (sons != null && comments != null && comments.size() > 0) {
                        for (int i=0;i<comments.size();i++) {
                            Comment comment = comments.get(i);
                            if (commentId != null && commentId.equals(comment.getId()) && comment.getSon() != null) {
                                comment.getSon().clear();
                                comment.getSon().addAll(sons);
                                comment.setFollowExpand(true);
                                notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    // Any code other than "1000" shows the server's message, and the comment stays
                    // collapsed.
                    ToastUtils.show(context,followCommentBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(context,"获取跟评列表失败！");
                Lg.i(TAG, "refresh follow comments onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Lg.i(TAG, "refresyh follow comments onCancelled");
            }

            @Override
            public void onFinished() {
                Lg.i(TAG, "refresh follow comments onFinished");
                // onFinished follows success, error and cancellation alike, so the id is always
                // released and a later tap can retry.
                removeRequestId(commentId);
            }
        });
    }

    /**
     * Removes entries equal to id. isRequesting keeps at most one entry per id, so this clears
     * that comment's mark; a null id matches nothing.
     */
    private void removeRequestId(String id) {
        for(int i = 0; i < requestingIds.size(); i++) {
            if(id != null && id.equals(requestingIds.get(i))) {
                requestingIds.remove(i);
            }
        }
    }

    /**
     * A linear scan of the in-flight ids; a null id is never reported as requesting.
     */
    private boolean isRequesting(String id) {
        for(int i = 0; i < requestingIds.size(); i++) {
            if(id != null && id.equals(requestingIds.get(i))) {
               return true;
            }
        }
        return false;
    }
}
