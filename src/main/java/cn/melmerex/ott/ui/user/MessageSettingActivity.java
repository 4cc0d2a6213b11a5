/*
 * Lets the user flip two switches held in a MessageSettingBean, which is persisted as JSON in
 * shared preferences under a fixed key. initData loads the bean, or builds a default from the
 * current system notification permission, and paints both icons to match. Clicks flip a bean flag
 * and its icon. The notify switch also enables or disables push through PushAgent, while the
 * second switch changes only the bean. The bean is written back in onDestroy. Each resume shows a
 * settings dialog while system notifications are off.
 */
package cn.melmerex.ott.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrotix.grand.R;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.user.bean.MessageSettingBean;
import cn.melmerex.ott.ui.user.util.MessageSettingUtil;
import cn.melmerex.ott.utils.Lg;
import cn.melmerex.ott.utils.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the push enable and disable callbacks.
     */
    private static final String TAG = "MessageSettingActivity";
    /**
     * Set in initData during onCreate. Clicks, onActivityResult and onDestroy all read it without
     * a null check.
     */
    private MessageSettingBean settingBean;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ImageView ivNotify;
    private ImageView ivDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        btnBack = findViewById(R.id.home_title_back);
        tvTitle = findViewById(R.id.home_title_text);
        ivNotify = findViewById(R.id.iv_notify);
        ivDisturb = findViewById(R.id.iv_disturb);
        ivNotify.setOnClickListener(this);
        ivDisturb.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvTitle.setText(R.string.message_setting_title);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the system settings page, so the
        // dialog reappears each time while notifications stay disabled.
        if (!MessageSettingUtil.isNotificationEnabled(this)) {
            MessageSettingUtil.showSetDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Settings reach preferences only here, so all toggles made in one session are saved in a
        // single write when the activity is destroyed.
        SharedPreferencesUtil.putString(this, "message_setting_info_key", JSON.toJSONString(settingBean));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_back:
                finish();
                break;
            case R.id.iv_notify:
                // Turning off is applied locally at once. The bean stays false whatever the
                // asynchronous disable call reports.
                if (settingBean.isNotifyOpened()) {
                    settingBean.setNotifyOpened(false);
                    ivNotify.setImageResource(R.drawable.btn_message_setting_check_false);
                    closePush();
                } else {

                    // Turning on needs system-level notification permission. Without it the switch
                    // stays off and the dialog is shown instead.
                    if (MessageSettingUtil.isNotificationEnabled(this)) {
                        settingBean.setNotifyOpened(true);
                        ivNotify.setImageResource(R.drawable.btn_message_setting_check_true);
                        openPush();
                    } else {
                        //去打开系统设置页面
                        MessageSettingUtil.showSetDialog(this);
                    }
                }

                break;
            case R.id.iv_disturb:
                // This switch changes only its bean flag and icon; no push call is made.
                if (settingBean.isMessageOpened()) {
                    settingBean.setMessageOpened(false);
                    ivDisturb.setImageResource(R.drawable.btn_message_setting_check_false);
                } else {
                    settingBean.setMessageOpened(true);
                    ivDisturb.setImageResource(R.drawable.btn_message_setting_check_true);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 325 is handled. On return the switch and push are turned on if
        // notifications are now enabled, but never turned off.
        if (requestCode == MessageSettingUtil.REQUEST_NOTIFICATION_SETTING) {
            if (MessageSettingUtil.isNotificationEnabled(this)) {
                settingBean.setNotifyOpened(true);
                ivNotify.setImageResource(R.drawable.btn_message_setting_check_true);
                openPush();
            }
        }
        // Passed to the superclass for every request code, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        String jsonStr = SharedPreferencesUtil.getString(this, "message_setting_info_key");
        if (!TextUtils.isEmpty(jsonStr)) {
            // A non-empty stored string takes priority over any default.
            settingBean = JSON.parseObject(jsonStr, MessageSettingBean.class);
        } else {
            // Default: the notify flag mirrors the current system permission, the second flag
            // starts true, and 0L and 0 fill the remaining constructor arguments.
            settingBean = new MessageSettingBean(MessageSettingUtil.isNotificationEnabled(this), true, 0L, 0);
        }
        // Icons are painted from the bean so the screen matches the loaded or default state.
        if (settingBean.isNotifyOpened()) {
            ivNotify.setImageResource(R.drawable.btn_message_setting_check_true);
        } else {
            ivNotify.setImageResource(R.drawable.btn_message_setting_check_false);
        }
        if (settingBean.isMessageOpened()) {
            ivDisturb.setImageResource(R.drawable.btn_message_setting_check_true);
        } else {
            ivDisturb.setImageResource(R.drawable.btn_message_setting_check_false);
        }
    }

    private void openPush() {
        // Asynchronous. Both callbacks only log, so the bean is not rolled back if enabling fails.
        PushAgent.getInstance(this).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Lg.i(TAG, "开启友盟推送 onSuccess");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Lg.i(TAG, "开启友盟推送 onFailure");
            }
        });
    }

    private void closePush() {
        // Same pattern as openPush: the result is only logged and never fed back into the bean or
        // the icon.
        PushAgent.getInstance(this).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Lg.i(TAG, "关闭友盟推送 onSuccess");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Lg.i(TAG, "关闭友盟推送 onFailure");
            }
        });
    }
}
