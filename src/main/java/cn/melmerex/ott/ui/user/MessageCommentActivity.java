/*
 * Lists comment messages in a RecyclerView and offers an overflow menu to mark them all read or
 * delete them all. The activity creates one ArrayList, passes it to the adapter, and afterwards
 * only changes it in place, calling notifyDataSetChanged after each change. getMessages refills
 * that list from MyCommentMessageDao on every resume and switches the empty-state view. The menu
 * actions write their changes through the DAO and then update the list to match.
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
import cn.melmerex.ott.greendao.entity.CommentMessage;
import cn.melmerex.ott.greendao.mydao.MyCommentMessageDao;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.adapter.MessageCommentAdatpter;
import cn.melmerex.ott.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private ImageView ivSetting;
    private TextView tvTitle, tvAllReaded, tvClearAll;
    private RecyclerView rvMessage;
    private View vMenu, vNothing;
    private MessageCommentAdatpter messageCommentAdatpter;
    /**
     * This list is created once in onCreate and passed to the adapter. Later code only clears and
     * refills this same instance before notifying the adapter.
     */
    private ArrayList<CommentMessage> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_comment);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivSetting = findViewById(R.id.home_title_right);
        rvMessage = findViewById(R.id.rv_message);
        vMenu = findViewById(R.id.rl_menu);
        tvAllReaded = findViewById(R.id.tv_all_readed);
        tvClearAll = findViewById(R.id.tv_clear_all);
        vNothing = findViewById(R.id.ll_nothing);
        tvTitle.setText(R.string.my_comment_title);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

        tvAllReaded.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        vMenu.setOnClickListener(this);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        messages = new ArrayList<>();
        messageCommentAdatpter = new MessageCommentAdatpter(this, messages);
        rvMessage.setAdapter(messageCommentAdatpter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.home_title_right:
                // The right title image toggles the menu open and closed, and tapping the menu
                // container itself closes it.
                if (vMenu.isShown()){
                    vMenu.setVisibility(View.GONE);
                }else{
                    vMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_menu:
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_all_readed:
                // Only unclicked messages are written back, each with its own update call. The
                // menu closes even when there is nothing to mark.
                if (messages != null && messages.size() > 0) {
                    for (CommentMessage message : messages) {
                        if (!message.getIsClicked()) {
                            message.setIsClicked(true);
                            MyCommentMessageDao.update(message);
                        }
                    }
                    messageCommentAdatpter.notifyDataSetChanged();
                }
                vMenu.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_all:
                // Deletes every comment message from storage, empties the list and shows the empty
                // view. When the list is already empty nothing is deleted, but the menu still
                // closes.
                if (messages != null && messages.size() > 0) {
                    MyCommentMessageDao.deleteAll();
                    messages.clear();
                    messageCommentAdatpter.notifyDataSetChanged();
                    vNothing.setVisibility(View.VISIBLE);
                }
                vMenu.setVisibility(View.GONE);

                break;
            default:
                break;
        }

    }

    /**
     * Replaces the list contents with whatever MyCommentMessageDao.loadAll returns. Before
     * notifying the adapter, it sets each message's display string from its time through
     * TimeUtils. A null or empty result clears the list and shows the empty view instead.
     */
    private void getMessages() {
        List<CommentMessage> commentMessages = MyCommentMessageDao.loadAll();
        if (commentMessages != null && commentMessages.size() > 0) {
            vNothing.setVisibility(View.GONE);
            messages.clear();
            messages.addAll(commentMessages);
            for (CommentMessage message : messages) {
                message.setTimeStr(TimeUtils.getMessageTimeString(message.getTime()));
            }
            messageCommentAdatpter.notifyDataSetChanged();
        } else {
            vNothing.setVisibility(View.VISIBLE);
            messages.clear();
            messageCommentAdatpter.notifyDataSetChanged();
        }
    }
}
