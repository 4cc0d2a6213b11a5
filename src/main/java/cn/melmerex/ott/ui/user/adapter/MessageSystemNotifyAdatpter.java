/*
 * Lists system notification messages in a RecyclerView and starts a new time header wherever a
 * message's time string differs from the one before it. Unread messages get a red dot and darker
 * title and detail text. A tap opens the vouchers screen for type 3, or the VIP price screen with
 * the parsed product id for any other type. After that the message is marked read, saved through
 * MySystemNotifyMessageDao and every row is redrawn. The adapter keeps the list reference the
 * caller passed in rather than a copy.
 */
package cn.melmerex.ott.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;
import cn.melmerex.ott.greendao.mydao.MySystemNotifyMessageDao;
import cn.melmerex.ott.ui.user.VipPriceActivity;
import cn.melmerex.ott.ui.user.VouchersActivity;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;

public class MessageSystemNotifyAdatpter extends RecyclerView.Adapter<MessageSystemNotifyAdatpter.ViewHolder> {
    private Context context;
    /**
     * Headers compare each message with the one just before it, so messages sharing a time string
     * form one group only when they sit next to each other in this list.
     */
    private ArrayList<SystemNotifyMessage> messages;
    private LayoutInflater inflater;

    public MessageSystemNotifyAdatpter(Context context, ArrayList<SystemNotifyMessage> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_system_notify_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SystemNotifyMessage message = messages.get(position);
        // The first row always shows its header and the divider, even when its time string is
        // empty; for time strings "A", "A", "B" headers appear at positions 0 and 2 only.
        if (position == 0) {
            holder.vTopTime.setVisibility(View.VISIBLE);
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.tvTopTime.setText(message.getTimeStr());
        } else {
            holder.vDivider.setVisibility(View.GONE);
            // A later row shows a header only when its time string is non-empty and differs from
            // the previous row's; an empty string always hides the header.
            if (!TextUtils.isEmpty(message.getTimeStr()) && (!message.getTimeStr().equals(messages.get(position - 1).getTimeStr()))) {
                holder.vTopTime.setVisibility(View.VISIBLE);
                holder.tvTopTime.setText(message.getTimeStr());
            } else {
                holder.vTopTime.setVisibility(View.GONE);
            }
        }
        holder.tvTitle.setText(message.getMessageTitle());
        holder.tvContent.setText(message.getMessageContent());
        holder.tvTime.setText(TimeUtils.CommentformatTime(message.getMessageTime()));

        // Read messages are greyed (153,153,153) with no dot; unread ones use the darker
        // (87,87,87) and show the red dot.
        if (message.getIsClicked()) {
            holder.ivRedPoint.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(Color.rgb(153, 153, 153));
            holder.tvDetail.setTextColor(Color.rgb(153, 153, 153));
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.rgb(87, 87, 87));
            holder.tvDetail.setTextColor(Color.rgb(87, 87, 87));
        }

        // A new listener is set at every bind and captures this bind's message, so a recycled view
        // always acts on the item it currently shows.
        holder.vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 3 needs a numeric productId. Without one the tap does
                // nothing: nothing is opened or marked.
                if (message.getMessageType() == 3) {  //显示优惠券
                    Intent toVouchers = new Intent(context, VouchersActivity.class);
                    context.startActivity(toVouchers);
                } else {  //跳转购买页面

                    Bundle bundle = new Bundle();
                    try {
                        bundle.putLong("productId", Long.parseLong(message.getProductId()));
                    } catch (NumberFormatException e) {
                        return;
                    }

                    Intent toPay = new Intent(context, VipPriceActivity.class);
                    // The product id travels inside a nested Bundle under the
                    // "activity_bundle_extra" key, not as a top-level extra.
                    toPay.putExtra("activity_bundle_extra", bundle);

                    context.startActivity(toPay);

                }
                // Only the first tap saves and refreshes; notifyDataSetChanged rebinds all rows so
                // the dot and colours update at once.
                if (!message.getIsClicked()) {
                    message.setIsClicked(true);
                    MySystemNotifyMessageDao.update(message);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return messages != null ? messages.size() : 0;
    }

    /**
     * Caches the row's views; vTopTime is the header block that holds tvTopTime, and vDivider is
     * shown only on the first row.
     */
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
