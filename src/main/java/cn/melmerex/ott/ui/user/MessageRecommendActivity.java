/*
 * Shows recommendation messages from MyRecommendMessageDao in a RecyclerView and reloads them
 * whenever the activity resumes. A single list, built in onCreate and given to the adapter, is
 * edited in place by getMessages and by the menu actions. Each of these ends with
 * notifyDataSetChanged. The overlay menu opened from the title bar offers two actions. Marking
 * read makes one DAO update per changed message. Clearing all calls the DAO's deleteAll and shows
 * the empty view.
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
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.adapter.MessageRecommendAdatpter;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list for the adapter. It is kept as one object for the activity's life and filled
     * only through clear and addAll.
     */
    ArrayList<RecommendMessage> messages;
    private ImageButton btnBack;
    private RecyclerView rvMessage;
    private TextView tvTitle;
    private ImageView ivSetting;
    /**
     * Menu overlay toggled by the title-bar icon and closed by any of its actions or by a tap on
     * it.
     */
    private View vMenu;
    private TextView tvAllReaded;
    private TextView tvClearAll;
    private View vNothing;
    private MessageRecommendAdatpter recommendAdatpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_recommend);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        rvMessage = findViewById(R.id.rv_message);
        vMenu = findViewById(R.id.rl_menu);
        tvAllReaded = findViewById(R.id.tv_all_readed);
        tvClearAll = findViewById(R.id.tv_clear_all);
        vNothing = findViewById(R.id.ll_nothing);
        tvTitle.setText(R.string.recommend_title);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvAllReaded.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        vMenu.setOnClickListener(this);
        messages = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        recommendAdatpter = new MessageRecommendAdatpter(this, messages);
        rvMessage.setAdapter(recommendAdatpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rereads the store, so the first display and each return both use fresh
        // data.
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
                // A tap on the menu container itself dismisses it.
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_all_readed:
                if (messages != null && messages.size() > 0) {
                    for (RecommendMessage message : messages) {
                        // Persists only messages whose read flag changes, so a fully read list
                        // produces no writes.
                        if (!message.getIsClicked()) {
                            message.setIsClicked(true);
                            MyRecommendMessageDao.update(message);
                        }
                    }
                    recommendAdatpter.notifyDataSetChanged();
                }
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_all:
                // Guarded so that clearing an already empty list touches neither the store nor the
                // adapter.
                if (messages != null && messages.size() > 0) {
                    MyRecommendMessageDao.deleteAll();
                    messages.clear();
                    recommendAdatpter.notifyDataSetChanged();
                    // Shown directly after clearing instead of rereading the store.
                    vNothing.setVisibility(View.VISIBLE);
                }
                vMenu.setVisibility(View.GONE);

                break;
        }
    }

    private void getMessages() {
        List<RecommendMessage> recommendMessages = MyRecommendMessageDao.loadAll();
        // On null or empty the list is emptied and the empty view becomes visible.
        if (recommendMessages == null || recommendMessages.size() <= 0) {
            vNothing.setVisibility(View.VISIBLE);
            messages.clear();
            recommendAdatpter.notifyDataSetChanged();
        } else {
            vNothing.setVisibility(View.GONE);
            // Replacing the contents in place keeps the adapter bound to the same list. Dropping
            // the clear would make each resume double the rows.
            messages.clear();
            messages.addAll(recommendMessages);
            for (RecommendMessage message : messages) {
                // Time text is computed from the message time on every load, so it is recomputed
                // on each resume.
                message.setTimeStr(TimeUtils.getMessageTimeString(message.getMessageTime()));
            }
            recommendAdatpter.notifyDataSetChanged();
        }
    }
}
