/*
 * Shows a rotating loading image and forwards to WelcomeActivity. onCreate only binds the layout
 * and the image view. Each onResume restarts the animation, launches the welcome screen and
 * finishes this activity.
 */
package cn.melmerex.ott.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.WelcomeActivity;
import cn.melmerex.ott.ui.base.BaseActivity;

/**
 * @title OPPO推送点击后的过渡页，显示加载动画并跳转到欢迎页
 */
public class OppoPushActivity extends BaseActivity {
    private ImageView ivLoading;

    private RotateAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oppo_push);

        ivLoading = findViewById(R.id.octv_ivpi);
    }

    @Override
    public void onResume() {
        super.onResume();

        animation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating);
        ivLoading.startAnimation(animation);

        Intent nativeIntent = getIntent();

        if (nativeIntent != null) {
            nativeIntent.getExtras();
        }

        // 跳转到欢迎页
        Intent mainIntent = new Intent(this, WelcomeActivity.class);
        startActivity(mainIntent);
        // Finishing removes this page from the back stack, so pressing back on the welcome screen
        // does not return here.
        finish();
    }
}
