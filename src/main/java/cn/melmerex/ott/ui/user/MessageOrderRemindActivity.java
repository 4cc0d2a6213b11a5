/*
 * Lists order-reminder messages read through MyOrderRemindMessageDao and refreshes them on each
 * resume. The adapter receives the messages list once at creation. All later updates change that
 * list in place before calling notifyDataSetChanged. The title-bar icon shows or hides an overlay
 * menu. Its actions either mark unread messages read, saving each change, or delete all stored
 * messages through the DAO and show the empty state.
 */
package cn.melmerex.ott.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.greendao.entity.OrderRemindMessage;
import cn.melmerex.ott.greendao.mydao.MyOrderRemindMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.adapter.MessageOrderRemindAdatpter;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageOrderRemindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the same list object the adapter was given in onCreate. It is refreshed by clearing
     * and refilling rather than by assigning a new list.
     */
    ArrayList<OrderRemindMessage> messages;
    private ImageButton btnBack;
    private RecyclerView rvMessage;
    private TextView tvTitle;
    private ImageView ivSetting;
    /**
     * Overlay menu. Every menu action, and a tap on the menu itself, sets it to GONE.
     */
    private View vMenu;
    private TextView tvAllReaded;
    private TextView tvClearAll;
    private View vNothing;
    private MessageOrderRemindAdatpter remindAdatpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_remind);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        rvMessage = findViewById(R.id.rv_message);
        vMenu = findViewById(R.id.rl_menu);
        tvAllReaded = findViewById(R.id.tv_all_readed);
        tvClearAll = findViewById(R.id.tv_clear_all);
        vNothing = findViewById(R.id.ll_nothing);
        tvTitle.setText(R.string.order_remind_title);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvAllReaded.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        vMenu.setOnClickListener(this);
        messages = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        remindAdatpter = new MessageOrderRemindAdatpter(this, messages);
        rvMessage.setAdapter(remindAdatpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the foreground, so each display
        // reflects what the store currently holds.
        getMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                // Uses isShown, which also checks ancestors, to decide between hiding and showing
                // the menu on each tap.
                if (vMenu.isShown()) {
                    vMenu.setVisibility(View.GONE);
                } else {
                    vMenu.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rl_menu:
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_all_readed:
                if (messages != null && messages.size() > 0) {
                    for (OrderRemindMessage message : messages) {
                        // Skips already-read messages so no write runs for them. If all are read,
                        // the loop writes nothing but the adapter is still refreshed.
                        if (!message.getIsClicked()) {
                            message.setIsClicked(true);
                            MyOrderRemindMessageDao.update(message);
                        }
                    }
                    remindAdatpter.notifyDataSetChanged();
                }
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_all:
                // With an empty list, clear-all does nothing apart from closing the menu.
                if (messages != null && messages.size() > 0) {
                    // Deletes from the store before clearing the in-memory list. The empty view is
                    // then shown without another load.
                    MyOrderRemindMessageDao.deleteAll();
                    messages.clear();
                    remindAdatpter.notifyDataSetChanged();
                    vNothing.setVisibility(View.VISIBLE);
                }
                vMenu.setVisibility(View.GONE);

                break;
        }
    }

    private void getMessages() {
        List<OrderRemindMessage> orderRemindMessages = MyOrderRemindMessageDao.loadAll();
        // Null or empty empties the existing list and shows the empty view.
        if (orderRemindMessages == null || orderRemindMessages.size() <= 0) {
            vNothing.setVisibility(View.VISIBLE);
            messages.clear();
            remindAdatpter.notifyDataSetChanged();
        } else {
            vNothing.setVisibility(View.GONE);
            // Clear then addAll keeps the adapter's list reference while replacing its contents.
            // Skipping the clear would duplicate rows on each resume.
            messages.clear();
            messages.addAll(orderRemindMessages);
            for (OrderRemindMessage message : messages) {
                // Each message gets a display time string derived from its message time before the
                // adapter is notified.
                message.setTimeStr(TimeUtils.getMessageTimeString(message.getMessageTime()));
            }
            remindAdatpter.notifyDataSetChanged();
        }
    }
}
