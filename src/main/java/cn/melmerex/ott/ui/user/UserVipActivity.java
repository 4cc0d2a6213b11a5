/*
 * Shows the VIP title in the plain-page layout's title bar and nothing more; the back button
 * finishes the activity.
 */
package cn.melmerex.ott.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.telrotix.grand.R;

/**
 * 我的会员: a page of its own, its title bar only.
 */
public class UserVipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must hold home_title_text and home_title_back, because both lookups
        // below are used without a null check.
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.home_title_text)).setText(R.string.user_vip_title);
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
