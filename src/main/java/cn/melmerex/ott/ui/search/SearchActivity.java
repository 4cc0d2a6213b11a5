/*
 * Shows the search title over the shared plain-page layout; the title bar's back button finishes
 * the activity, and the page does nothing else.
 */
package cn.melmerex.ott.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.telrotix.grand.R;

/**
 * 搜索: a page of its own, its title bar only.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain home_title_text and home_title_back, since both are used below
        // without a null check.
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.home_title_text)).setText(R.string.search_title);
        // Back finishes only this activity and returns to whichever screen opened it.
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
