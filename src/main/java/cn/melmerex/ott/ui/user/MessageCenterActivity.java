/*
 * Shows the message center with five categories: order reminders, recommendations, discount
 * activities, comments and system notices. Each row shows a preview title from the first stored
 * message of its category. It also shows a badge with the number of unclicked messages, both read
 * from the matching DAO helper. Tapping a row opens that category's own screen, and the title
 * bar's right image opens message settings. Because both refreshes run in onResume, changes made
 * on those screens appear when the user comes back.
 */
package cn.melmerex.ott.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.CommentMessage;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.OrderRemindMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;
import cn.melmerex.ott.greendao.mydao.MyCommentMessageDao;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyOrderRemindMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.greendao.mydao.MySystemNotifyMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.bean.Template;
import cn.melmerex.ott.utils.SharedPreferencesUtil;

import java.util.List;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton btnBack;
    private ImageView ivSetting;
    /**
     * For each category, the Content view previews a message title and the Count view is its
     * unclicked badge. The Activity pair belongs to discount messages.
     */
    private TextView tvTitle,tvOrderContent,tvRecommendContent,tvActivityContent,tvCommentContent,tvSystemNotifyContent,tvOrderCount,tvRecommendCount,tvActivityCount,tvCommentCount,tvSystemNotifyCount;
    /**
     * These are the clickable row containers, one per category, and onClick routes each one by its
     * view id.
     */
    private View vOrder,vRecommend,vActivity,vComment,vSystemNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        btnBack.setOnClickListener(this);
        tvTitle.setText(R.string.message_center_title);

        vOrder = findViewById(R.id.cl_order);
        tvOrderContent = findViewById(R.id.tv_order_content);
        tvOrderCount = findViewById(R.id.tv_order_count);

        vRecommend = findViewById(R.id.cl_recommend);
        tvRecommendContent = findViewById(R.id.tv_recommend_content);
        tvRecommendCount = findViewById(R.id.tv_recommend_count);

        vActivity = findViewById(R.id.cl_activity);
        tvActivityContent = findViewById(R.id.tv_activity_content);
        tvActivityCount = findViewById(R.id.tv_activity_count);

        vComment = findViewById(R.id.cl_comment);
        tvCommentContent = findViewById(R.id.tv_comment_content);
        tvCommentCount = findViewById(R.id.tv_comment_count);

        vSystemNotify = findViewById(R.id.cl_system_notify);
        tvSystemNotifyContent = findViewById(R.id.tv_system_notify_content);
        tvSystemNotifyCount = findViewById(R.id.tv_system_notify_count);

        vOrder.setOnClickListener(this);
        vRecommend.setOnClickListener(this);
        vActivity.setOnClickListener(this);
        vComment.setOnClickListener(this);
        vSystemNotify.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

    }

    /**
     * The data is reloaded on every resume rather than once in onCreate. This way the badges and
     * previews reflect messages that were read or deleted on a category screen opened from
     * onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUnclickedCount();
        setMessageContent();
    }

    @Override
    public void onClick(View v) {
        // Navigation is chosen by view id, and any id not listed here does nothing.
        switch (v.getId()){
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                Intent toSetting = new Intent(this, MessageSettingActivity.class);
                startActivity(toSetting);
                break;
            case R.id.cl_order:
                Intent toRemind = new Intent(this, MessageOrderRemindActivity.class);
                startActivity(toRemind);
                break;
            case R.id.cl_recommend:
                Intent toRecommend = new Intent(this, MessageRecommendActivity.class);
                startActivity(toRecommend);
                break;
            case R.id.cl_activity:
                Intent toDiscount = new Intent(this, MessageDiscountActivity.class);
                startActivity(toDiscount);
                break;
            case R.id.cl_comment:
                Intent toComment = new Intent(this, MessageCommentActivity.class);
                startActivity(toComment);
                break;
            case R.id.cl_system_notify:
                Intent toSystemNotify = new Intent(this, MessageSystemNotifyActivity.class);
                startActivity(toSystemNotify);
                break;
        }
    }

    /**
     * Fills each category preview from entry 0 of its DAO list, so which message appears depends
     * on the order the DAO returns. An empty or null list clears the text and sets the view to
     * GONE, so the line collapses instead of leaving a blank space. The comment category differs
     * from the others: its preview text is built from a template rather than read directly.
     */
    private void setMessageContent(){
        List<OrderRemindMessage> orderRemindMessages = MyOrderRemindMessageDao.loadAll();
        if (orderRemindMessages != null && orderRemindMessages.size() > 0) {
            tvOrderContent.setText(orderRemindMessages.get(0).getMessageTitle());
            tvOrderContent.setVisibility(View.VISIBLE);
        }else{
            tvOrderContent.setText("");
            tvOrderContent.setVisibility(View.GONE);
        }

        List<RecommendMessage> recommendMessages = MyRecommendMessageDao.loadAll();
        if (recommendMessages != null && recommendMessages.size() > 0) {
            tvRecommendContent.setText(recommendMessages.get(0).getMessageTitle());
            tvRecommendContent.setVisibility(View.VISIBLE);
        }else {
            tvRecommendContent.setText("");
            tvRecommendContent.setVisibility(View.GONE);
        }

        List<DiscountActivityMessage> discountActivityMessages = MyDiscountActivityMessageDao.loadAll();
        if (discountActivityMessages != null && discountActivityMessages.size() > 0) {
            // Discount messages supply an activity title, whereas the other categories supply a
            // message title.
            tvActivityContent.setText(discountActivityMessages.get(0).getActivityTitle());
            tvActivityContent.setVisibility(View.VISIBLE);
        }else{
            tvActivityContent.setText("");
            tvActivityContent.setVisibility(View.GONE);
        }


        List<CommentMessage> commentMessages = MyCommentMessageDao.loadAll();
        if (commentMessages != null && commentMessages.size() > 0) {
        	CommentMessage commentMessage  = commentMessages.get(0);
        	Template template;
        	// Follow-type comments use the review template, and every other comment type uses the
        	// reply template. Both templates come from the message template stored in
        	// SharedPreferences.
        	if (commentMessage.getMessageType() == CommentMessage.MESSAGE_TYPE_FOLLOW) {
        		template = SharedPreferencesUtil.getMessageTeplate(this).getReview();
        	}else {
        		template = SharedPreferencesUtil.getMessageTeplate(this).getReply();
        	}
        	
        	// Every #nickname# in the template title is replaced with the sender's name. For
        	// example, "#nickname# replied to you" with sender name "Guest" becomes "Guest replied
        	// to you".
        	tvCommentContent.setText(template.getTitle().replace("#nickname#", commentMessage.getFromUserName()));
            tvCommentContent.setVisibility(View.VISIBLE);
        }else{
            tvCommentContent.setText("");
            tvCommentContent.setVisibility(View.GONE);
        }

        // System notices are loaded with loadAllNotDelete, while the other four categories use
        // loadAll.
        List<SystemNotifyMessage> systemNotifyMessages = MySystemNotifyMessageDao.loadAllNotDelete();
        if (systemNotifyMessages != null && systemNotifyMessages.size() > 0) {
            tvSystemNotifyContent.setText(systemNotifyMessages.get(0).getMessageTitle());
            tvSystemNotifyContent.setVisibility(View.VISIBLE);
        }else{
            tvSystemNotifyContent.setText("");
            tvSystemNotifyContent.setVisibility(View.GONE);
        }

    }

    /**
     * Reads all five unclicked counts first, then handles each badge separately. A badge is shown
     * only when its count is above zero. A count of 0 sets the badge to GONE instead of showing
     * "0".
     */
    private void setUnclickedCount(){
        long orderCount = MyOrderRemindMessageDao.countUnclicked();
        long  recommendCount = MyRecommendMessageDao.countUnclicked();
        long discountCount = MyDiscountActivityMessageDao.countUnclicked();
        long commentCount = MyCommentMessageDao.countUnclicked();
        long systemCount = MySystemNotifyMessageDao.countUnclicked();

        if (orderCount > 0) {
            tvOrderCount.setVisibility(View.VISIBLE);
            // The long count is converted to a String because TextView has no setText overload
            // that takes a long.
            tvOrderCount.setText(String.valueOf(orderCount));
        }else{
            tvOrderCount.setVisibility(View.GONE);
        }

        if(recommendCount > 0){
            tvRecommendCount.setVisibility(View.VISIBLE);
            tvRecommendCount.setText(String.valueOf(recommendCount));
        }else{
            tvRecommendCount.setVisibility(View.GONE);
        }

        if(discountCount > 0){
            tvActivityCount.setVisibility(View.VISIBLE);
            tvActivityCount.setText(String.valueOf(discountCount));
        }else{
            tvActivityCount.setVisibility(View.GONE);
        }
        
        if(commentCount > 0){
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(String.valueOf(commentCount));
        }else{
            tvCommentCount.setVisibility(View.GONE);
        }

        if(systemCount > 0){
            tvSystemNotifyCount.setVisibility(View.VISIBLE);
            tvSystemNotifyCount.setText(String.valueOf(systemCount));
        }else{
        	tvSystemNotifyCount.setVisibility(View.GONE);
        }

    }
}
