/*
 * Shows recommendation messages in a RecyclerView, one row per RecommendMessage, with title,
 * content and formatted time. A date header appears on the first row and wherever timeStr changes
 * from the previous row. Unread rows show a red dot and darker title and detail text. Tapping a
 * row hands the message's own action, epgId, contentId and sid to the hosting BaseActivity. It
 * then marks the message read, stores it through MyRecommendMessageDao and rebinds every row.
 */
package cn.melmerex.ott.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.utils.TimeUtils;
import cn.melmerex.ott.utils.Utils;

import java.util.ArrayList;

public class MessageRecommendAdatpter extends RecyclerView.Adapter<MessageRecommendAdatpter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RecommendMessage> messages;

    /**
     * The context must be a BaseActivity; the click handler casts it, and any other context throws
     * on tap.
     */
    public MessageRecommendAdatpter(Context context, ArrayList<RecommendMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; getItemViewType is not overridden, so viewType is
        // ignored.
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecommendMessage message = messages.get(position);
        // The first row always shows both the header and the divider; later rows hide the divider.
        if (position == 0) {
            holder.vTopTime.setVisibility(View.VISIBLE);
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.tvTopTime.setText(message.getTimeStr());
        } else {
            holder.vDivider.setVisibility(View.GONE);
            // The header is hidden for an empty timeStr or one matching the previous row. For
            // "Today", "Today", "Yesterday", headers appear on rows 0 and 2. A null previous
            // timeStr makes equals false and shows the header.
            if (TextUtils.isEmpty(message.getTimeStr()) || message.getTimeStr().equals(messages.get(position - 1).getTimeStr())) {
                holder.vTopTime.setVisibility(View.GONE);
            } else {
                holder.vTopTime.setVisibility(View.VISIBLE);
                holder.tvTopTime.setText(message.getTimeStr());
            }
        }
        holder.tvTitle.setText(message.getMessageTitle());
        holder.tvContent.setText(message.getMessageContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(message.getMessageTime()));
        // Both branches set the dot and the colors, so a recycled holder never keeps the last
        // row's state. Read rows use grey 153 and unread rows use 87.
        if (message.getIsClicked()) {
            holder.ivRedPoint.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(Color.rgb(153, 153, 153));
            holder.tvDetail.setTextColor(Color.rgb(153, 153, 153));
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.rgb(87, 87, 87));
            holder.tvDetail.setTextColor(Color.rgb(87, 87, 87));
        }
        holder.vRoot.setOnClickListener(new View.OnClickListener() {
            // The action, epgId and sid come from the message itself, unlike the fixed values in
            // the order reminder adapter. The same action is also passed as the action URL
            // parameter, contentId is turned into a string, and the actionParam and actionUrl
            // values are empty.
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).startActivity(
                        message.getAction(),
                        Utils.getUrlParameter("epgId", message.getEpgId()),
                        Utils.getUrlParameter("contentId", String.valueOf(message.getContentId())),
                        Utils.getUrlParameter("action", message.getAction()),
                        Utils.getUrlParameter("actionParam_p1", ""),
                        Utils.getUrlParameter("actionParam_p2", ""),
                        Utils.getUrlParameter("actionParam_p3", ""),
                        Utils.getUrlParameter("actionUrl", ""),
                        Utils.getUrlParameter("sid", message.getSid()));

                // Only the first tap writes to the database, after the launch call;
                // notifyDataSetChanged then rebinds every row to hide the dot.
                if (!message.getIsClicked()) {
                    message.setIsClicked(true);
                    MyRecommendMessageDao.update(message);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View vRoot;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        ImageView ivRedPoint;
        TextView tvDetail;
        View vTopTime;
        TextView tvTopTime;
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.ll_root);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivRedPoint = itemView.findViewById(R.id.iv_red_point);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            vTopTime = itemView.findViewById(R.id.include_time);
            tvTopTime = itemView.findViewById(R.id.tv_top_time);
            vDivider = itemView.findViewById(R.id.v_add_divider);
        }
    }

    /**
     * Holds a time label and a divider, each looked up once from an inflated row.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        View vDivider;

        public TimeViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            vDivider = itemView.findViewById(R.id.v_add_divider);
        }
    }

}
