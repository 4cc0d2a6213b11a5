/*
 * Displays discount-activity messages kept in a local store reached through
 * MyDiscountActivityMessageDao, and reloads them on every resume. One ArrayList is built in
 * onCreate and passed to the adapter. Every later change clears, refills or edits that same list
 * and then calls notifyDataSetChanged. A title-bar icon toggles an overlay menu with two actions:
 * mark every unread message read, persisting each one, or call the DAO's deleteAll and show the
 * empty view.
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
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.adapter.MessageDiscountActivityAdatpter;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDiscountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once in onCreate and handed to the adapter. Later code only mutates it in place,
     * through clear, addAll and flag changes, and never reassigns it.
     */
    ArrayList<DiscountActivityMessage> messages;
    private ImageButton btnBack;
    private RecyclerView rvMessage;
    private TextView tvTitle;
    private ImageView ivSetting;
    /**
     * Overlay menu holding the mark-read and clear actions. It is hidden again after either action
     * and when its own background is tapped.
     */
    private View vMenu;
    private TextView tvAllReaded;
    private TextView tvClearAll;
    private View vNothing;
    private MessageDiscountActivityAdatpter discountActivityAdatpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_discount);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        rvMessage = findViewById(R.id.rv_message);
        vMenu = findViewById(R.id.rl_menu);
        tvAllReaded = findViewById(R.id.tv_all_readed);
        tvClearAll = findViewById(R.id.tv_clear_all);
        vNothing = findViewById(R.id.ll_nothing);
        tvTitle.setText(R.string.discount_activity_title);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvAllReaded.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        vMenu.setOnClickListener(this);
        messages = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        discountActivityAdatpter = new MessageDiscountActivityAdatpter(this, messages);
        rvMessage.setAdapter(discountActivityAdatpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate, so the list
        // matches the store whenever the screen comes back to the front.
        getMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                // isShown is false when the menu or any ancestor is not visible. So one tap opens
                // a hidden menu and the next tap closes it.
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
                    for (DiscountActivityMessage message : messages) {
                        // Only unread messages are flagged and written back. With five messages of
                        // which two are unread, exactly two updates run.
                        if (!message.getIsClicked()) {
                            message.setIsClicked(true);
                            MyDiscountActivityMessageDao.update(message);
                        }
                    }
                    discountActivityAdatpter.notifyDataSetChanged();
                }
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_all:
                if (messages != null && messages.size() > 0) {
                    // The store is emptied first, then the shared list. The empty view is shown
                    // directly instead of reloading from the store.
                    MyDiscountActivityMessageDao.deleteAll();
                    messages.clear();
                    discountActivityAdatpter.notifyDataSetChanged();
                    vNothing.setVisibility(View.VISIBLE);
                }
                // Runs even when the list was empty, so the menu closes whether or not anything
                // was deleted.
                vMenu.setVisibility(View.GONE);

                break;
        }
    }

    private void getMessages() {
        List<DiscountActivityMessage> discountActivityMessages = MyDiscountActivityMessageDao.loadAll();
        // On a null or empty result the empty view shows and the list and adapter are emptied.
        if (discountActivityMessages == null || discountActivityMessages.size() <= 0) {
            vNothing.setVisibility(View.VISIBLE);
            messages.clear();
            discountActivityAdatpter.notifyDataSetChanged();
        } else {
            vNothing.setVisibility(View.GONE);
            // Clearing before addAll replaces the contents. Without it, every resume would append
            // a second copy of the stored messages.
            messages.clear();
            messages.addAll(discountActivityMessages);
            for (DiscountActivityMessage message : messages) {
                // Formats each message time once per load via TimeUtils and stores the text on the
                // entity itself.
                message.setTimeStr(TimeUtils.getMessageTimeString(message.getMessageTime()));
            }
            discountActivityAdatpter.notifyDataSetChanged();
        }
    }
}
