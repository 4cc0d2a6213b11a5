/*
 * Hosts two fragments in fixed containers, one for followed persons and one for subscribed tags.
 * The edit label mirrors the two flags personEdit and tagEdit. A tap asks each fragment to toggle
 * and reads back its state, and each fragment's clear event resets one flag and reloads that list.
 * The label reads 完成 while either list is editing.
 */
package cn.melmerex.ott.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.fragment.UserPersonFragment;
import cn.melmerex.ott.ui.user.fragment.UserTagFragment;
import cn.telrotix.grand.R;

/**
 * 我的关注 (action open_collection): the signed-in user's followed persons and subscribed tags.
 * 编辑 switches both lists into edit mode, where a tap removes a tile; a list that has lost its
 * last tile is reloaded and leaves edit mode.
 */
public class UserAndColActivity extends BaseActivity implements View.OnClickListener {
    private UserPersonFragment personFragment;
    private UserTagFragment tagFragment;
    private TextView tv_edit;
    private boolean personEdit;
    private boolean tagEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_and_col);
        View title = findViewById(R.id.user_col_title);
        ((TextView) title.findViewById(R.id.home_title_text)).setText("我的关注");
        title.findViewById(R.id.home_title_back).setOnClickListener(this);
        tv_edit = findViewById(R.id.tv_user_col_edit);
        tv_edit.setOnClickListener(this);

        // After recreation the FragmentManager has already restored both fragments into their
        // containers. They are therefore found by id rather than added again, which would stack
        // duplicates.
        FragmentManager manager = getSupportFragmentManager();
        personFragment = (UserPersonFragment) manager.findFragmentById(R.id.fl_user_col_person);
        tagFragment = (UserTagFragment) manager.findFragmentById(R.id.fl_user_col_tag);
        // Both fragments are added in one transaction, so a restored person fragment means the tag
        // fragment was restored too.
        if (personFragment == null) {
            personFragment = new UserPersonFragment();
            tagFragment = new UserTagFragment();
            manager.beginTransaction()
                    .add(R.id.fl_user_col_person, personFragment)
                    .add(R.id.fl_user_col_tag, tagFragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_title_back) {
            finish();
        } else if (v.getId() == R.id.tv_user_col_edit) {
            // Each list switches only when it has tiles, and answers whether it is in edit mode.
            personEdit = personFragment.getEdit();
            tagEdit = tagFragment.getEdit();
            showEdit();
        }
    }

    private void showEdit() {
        // Example: the person list is editing and the tag list is not, so the label reads 完成; with
        // both off it reads 编辑.
        tv_edit.setText(personEdit || tagEdit ? "完成" : "编辑");
    }

    @Override
    public void onEventMainThread(String event) {
        // The base class keeps its own handling of string events; only the two clear events are
        // added here.
        super.onEventMainThread(event);
        // A cleared list leaves edit mode: its flag drops, the list reloads, and the label is
        // recomputed from both flags. So the label stays 完成 while the other list is still editing.
        if ("PERSON_ATTENTION_CLEAR".equals(event)) {
            personEdit = false;
            personFragment.notifyData();
            showEdit();
        } else if ("TAG_CLEAR".equals(event)) {
            tagEdit = false;
            tagFragment.notifyData();
            showEdit();
        }
    }
}
