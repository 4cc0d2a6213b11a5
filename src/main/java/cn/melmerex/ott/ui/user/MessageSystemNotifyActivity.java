/*
 * Lists system-notification messages from MySystemNotifyMessageDao.loadAllNotDelete, logging the
 * loaded list as JSON on every resume. The adapter shares the one messages list built in onCreate.
 * Reloads and menu actions change that list in place and then call notifyDataSetChanged. Clear-all
 * sets a delete flag on each shown message and writes it back through update, so rows are updated
 * rather than removed. Mark-read flags and writes only unread messages.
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
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;
import cn.melmerex.ott.greendao.mydao.MySystemNotifyMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.adapter.MessageSystemNotifyAdatpter;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.TimeUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemNotifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared with the adapter from onCreate onward; it is only cleared and refilled, never
     * replaced.
     */
    ArrayList<SystemNotifyMessage> messages;
    private ImageButton btnBack;
    private RecyclerView rvMessage;
    private TextView tvTitle;
    private ImageView ivSetting;
    private View vMenu;
    private TextView tvAllReaded;
    private TextView tvClearAll;
    private View vNothing;
    private MessageSystemNotifyAdatpter systemNotifyAdatpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system_notify);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        rvMessage = findViewById(R.id.rv_message);
        vMenu = findViewById(R.id.rl_menu);
        tvAllReaded = findViewById(R.id.tv_all_readed);
        tvClearAll = findViewById(R.id.tv_clear_all);
        vNothing = findViewById(R.id.ll_nothing);
        tvTitle.setText(R.string.system_notify_title);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvAllReaded.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        vMenu.setOnClickListener(this);
        messages = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        systemNotifyAdatpter = new MessageSystemNotifyAdatpter(this, messages);
        rvMessage.setAdapter(systemNotifyAdatpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with the store.
        getMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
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
                    for (SystemNotifyMessage message : messages) {
                        // Unread messages only: three messages with one unread lead to a single
                        // update.
                        if (!message.getIsClicked()) {
                            message.setIsClicked(true);
                            MySystemNotifyMessageDao.update(message);
                        }
                    }
                    systemNotifyAdatpter.notifyDataSetChanged();
                }
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_all:
                if (messages != null && messages.size() > 0) {
                    // Every message in the list, read or not, gets the delete flag and its own
                    // update call, so n messages mean n writes.
                    for (SystemNotifyMessage message : messages) {
                        message.setIsDelete(true);
                        MySystemNotifyMessageDao.update(message);
                    }
                    // Cleared only after all updates. The empty view is then shown without another
                    // load.
                    messages.clear();
                    systemNotifyAdatpter.notifyDataSetChanged();
                    vNothing.setVisibility(View.VISIBLE);
                }
                vMenu.setVisibility(View.GONE);

                break;
        }
    }

    private void getMessages() {
        List<SystemNotifyMessage> systemNotifyMessages = MySystemNotifyMessageDao.loadAllNotDelete();
        // The loaded list is serialized and logged before the null check, so it is logged even
        // when nothing came back.
        Lg.i("systemnotify", JSON.toJSONString(systemNotifyMessages));
        // Null or empty shows the empty view and empties the current list.
        if (systemNotifyMessages == null || systemNotifyMessages.size() <= 0) {
            vNothing.setVisibility(View.VISIBLE);
            messages.clear();
            systemNotifyAdatpter.notifyDataSetChanged();
        } else {
            vNothing.setVisibility(View.GONE);
            // Clear before addAll so the same list object holds only this load's messages.
            // Otherwise each resume would add duplicates.
            messages.clear();
            messages.addAll(systemNotifyMessages);
            for (SystemNotifyMessage message : messages) {
                // Display time text is computed per message from its message time before the
                // adapter is notified.
                message.setTimeStr(TimeUtils.getMessageTimeString(message.getMessageTime()));
            }
            systemNotifyAdatpter.notifyDataSetChanged();
        }
    }
}
