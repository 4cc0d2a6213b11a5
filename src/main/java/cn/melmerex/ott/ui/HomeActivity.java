package cn.melmerex.ott.ui;

import android.os.Bundle;

import cn.melmerex.ott.ui.base.BaseActivity;
import cn.telrotix.grand.R;

/**
 * 首页.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
