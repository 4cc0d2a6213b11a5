/*
 * Lists comment notifications from CommentMessage records in a RecyclerView, one inflated row per
 * message. The constructor splits the stored follow and reply title templates around the
 * #nickname# marker once, and onBindViewHolder reuses those halves for every row, picking the pair
 * by message type. Rows are grouped by a date header that appears on the first row and wherever
 * timeStr changes from the row above. Tapping a row rebuilds the root comment and opens
 * FollowCommentListActivity with it as JSON. It then marks the message clicked, saves it through
 * MyCommentMessageDao and rebinds all rows so the unread dot disappears.
 */
package cn.melmerex.ott.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.greendao.entity.CommentMessage;
import cn.melmerex.ott.greendao.mydao.MyCommentMessageDao;
import cn.melmerex.ott.ui.detail.FollowCommentListActivity;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.CommentUser;
import cn.melmerex.ott.ui.user.bean.Template;
import cn.melmerex.ott.utils.SharedPreferencesUtil;
import cn.melmerex.ott.utils.TimeUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class MessageCommentAdatpter extends RecyclerView.Adapter<MessageCommentAdatpter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Text before and after the #nickname# marker in the follow (review) and reply templates; the
     * sender's name itself is set on tvNickname, not inside these strings.
     */
    private String followTitleLeft;
    private String followTitleRight;
    private String replyTitleLeft;
    private String replyTitleRight;
    /**
     * The caller's list, held by reference, so positions index straight into it; getItemCount
     * treats null as empty.
     */
    private ArrayList<CommentMessage> messages;

    public MessageCommentAdatpter(Context context, ArrayList<CommentMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        Template followTemplate = SharedPreferencesUtil.getMessageTeplate(context).getReview();
        Template replyTemplate = SharedPreferencesUtil.getMessageTeplate(context).getReply();
        // split takes a regex, but the marker has no special characters. Example: "A #nickname# B"
        // gives ["A ", " B"], so left is "A " and right is " B". A trailing marker leaves one
        // piece because split drops trailing empty strings. A title that is only the marker gives
        // zero pieces. Two or more markers give three or more pieces; both of these cases land in
        // the else branch and blank both halves.
        String[] followTitle = followTemplate.getTitle().split("#nickname#");
        if (followTitle.length == 2) {
            followTitleLeft = followTitle[0];
            followTitleRight = followTitle[1];
        } else if (followTitle.length == 1) {
            followTitleLeft = followTitle[0];
            followTitleRight = "";
        } else {
            followTitleLeft = "";
            followTitleRight = "";
        }
        // Same splitting rule as the follow title, applied to the reply template.
        String[] replyTitle = replyTemplate.getTitle().split("#nickname#");
        if (replyTitle.length == 2) {
            replyTitleLeft = replyTitle[0];
            replyTitleRight = replyTitle[1];
        } else if (replyTitle.length == 1) {
            replyTitleLeft = replyTitle[0];
            replyTitleRight = "";
        } else {
            replyTitleLeft = "";
            replyTitleRight = "";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent to get its layout params, but leaves attaching the row to the
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_comment_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommentMessage message = messages.get(position);
        // Every branch below sets visibility explicitly because holders are recycled and would
        // otherwise keep the previous row's header or divider state.
        if (position == 0) {
            holder.vTopTime.setVisibility(View.VISIBLE);
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.tvTopTime.setText(message.getTimeStr());
        } else {
            holder.vDivider.setVisibility(View.GONE);
            // TextUtils.isEmpty checks for null before equals is called on the current value.
            // Example: timeStr values "Today", "Today", "Yesterday" show a header on rows 0 and 2
            // only. A null timeStr on the previous row makes equals false, so the header shows.
            if (TextUtils.isEmpty(message.getTimeStr()) || message.getTimeStr().equals(messages.get(position - 1).getTimeStr())) {
                holder.vTopTime.setVisibility(View.GONE);
            } else {
                holder.vTopTime.setVisibility(View.VISIBLE);
                holder.tvTopTime.setText(message.getTimeStr());
            }
        }
        holder.tvNickname.setText(message.getFromUserName());
        holder.tvContent.setText(message.getContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(message.getTime()));
        // Only MESSAGE_TYPE_FOLLOW uses the review template halves; any other type gets the reply
        // template.
        if (message.getMessageType() == CommentMessage.MESSAGE_TYPE_FOLLOW) {
            holder.tvNameLeft.setText(followTitleLeft);
            holder.tvNameRight.setText(followTitleRight);
        } else {
            holder.tvNameLeft.setText(replyTitleLeft);
            holder.tvNameRight.setText(replyTitleRight);
        }
        // The red dot marks messages not yet tapped; it is set in both branches for recycled
        // holders.
        if (message.getIsClicked()) {
            holder.ivRedPoint.setVisibility(View.GONE);
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
        }
        holder.vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toFollow = new Intent(context, FollowCommentListActivity.class);
                // The target screen gets the root comment, not this message. That comment is
                // rebuilt from the root fields and sent as JSON under comment_json.
                Comment comment = new Comment();
                CommentUser commentUser = new CommentUser();
                commentUser.setUserId(message.getRootUserId());
                commentUser.setUserHead(message.getRootUserHead());
                commentUser.setUserName(message.getRootUserName());
                comment.setUser(commentUser);
                comment.setId(message.getRootId());
                comment.setContent(message.getRootContent());
                comment.setCommentTime(TimeUtils.getTime(message.getRootTime()));
                comment.setPraiseCount(message.getRootPraiseCount());
                toFollow.putExtra("comment_json", JSON.toJSONString(comment));
                toFollow.putExtra("content_id", message.getContentId());
                // A shared static value, set to this message's video type before the launch.
                Constant.DETAIL_TYPE = message.getVideoType();
                context.startActivity(toFollow);
                // Only the first tap writes to the database, and it happens after the launch.
                // notifyDataSetChanged rebinds every row, which hides this row's red dot.
                if (!message.getIsClicked()) {
                    message.setIsClicked(true);
                    MyCommentMessageDao.update(message);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return messages != null ? messages.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View vRoot;
        TextView tvNickname;
        TextView tvNameLeft;
        TextView tvNameRight;
        TextView tvContent;
        TextView tvTime;
        ImageView ivRedPoint;
        View vTopTime;
        TextView tvTopTime;
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.ll_root);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvNameLeft = itemView.findViewById(R.id.tv_name_left);
            tvNameRight = itemView.findViewById(R.id.tv_name_right);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivRedPoint = itemView.findViewById(R.id.iv_red_point);
            vTopTime = itemView.findViewById(R.id.include_time);
            tvTopTime = itemView.findViewById(R.id.tv_top_time);
            vDivider = itemView.findViewById(R.id.v_add_divider);
        }
    }
}
