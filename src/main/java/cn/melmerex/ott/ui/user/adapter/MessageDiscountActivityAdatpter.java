/*
 * Shows promotional activity messages in a RecyclerView, one row per DiscountActivityMessage, with
 * title, content and formatted time. A date header shows on the first row and wherever timeStr
 * differs from the row above. Unread rows get a red dot and darker title and detail text. Tapping
 * a row marks it read, saves it through MyDiscountActivityMessageDao, rebinds all rows and opens
 * JsWebViewActivity on the message's activity URL.
 */
package cn.melmerex.ott.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.ui.home.JsWebViewActivity;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;

public class MessageDiscountActivityAdatpter extends RecyclerView.Adapter<MessageDiscountActivityAdatpter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DiscountActivityMessage> messages;

    public MessageDiscountActivityAdatpter(Context context, ArrayList<DiscountActivityMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here; RecyclerView adds it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_discount_activity_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DiscountActivityMessage message = messages.get(position);
        // The first row always carries the header and the divider; later rows hide the divider.
        if (position == 0) {
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.vTopTime.setVisibility(View.VISIBLE);
            holder.tvTopTime.setText(message.getTimeStr());
        } else {
            holder.vDivider.setVisibility(View.GONE);
            // The header is skipped when timeStr is empty or the same as the previous row's, so
            // rows "Today", "Today", "Monday" show headers at rows 0 and 2. Visibility is set in
            // every branch because recycled holders keep their old state.
            if (TextUtils.isEmpty(message.getTimeStr()) || message.getTimeStr().equals(messages.get(position - 1).getTimeStr())) {
                holder.vTopTime.setVisibility(View.GONE);
            } else {
                holder.vTopTime.setVisibility(View.VISIBLE);
                holder.tvTopTime.setText(message.getTimeStr());
            }
        }
        holder.tvTitle.setText(message.getActivityTitle());
        holder.tvContent.setText(message.getActivityContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(message.getMessageTime()));
        // Read rows hide the dot and use grey 153 for title and detail; unread rows use the darker
        // grey 87. Both colors are set on each bind so recycled holders don't carry the wrong
        // state.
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
            @Override
            public void onClick(View v) {
                // The read flag is saved before the web page is opened, the reverse of the comment
                // adapter's order. Only the first tap writes.
                if (!message.getIsClicked()) {
                    message.setIsClicked(true);
                    MyDiscountActivityMessageDao.update(message);
                    notifyDataSetChanged();
                }
                Intent intent = new Intent(context, JsWebViewActivity.class);
                // JsWebViewActivity receives the page address under the url extra.
                intent.putExtra("url", message.getActivityUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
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
}
