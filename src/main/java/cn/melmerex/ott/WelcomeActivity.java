/*
 * Splash screen that fetches the start configuration and only then moves on. onCreate sends one
 * GET carrying the app, project, channel and version ids. A successful answer with a data object
 * goes to App.saveStartConfig; then HomeActivity starts and this screen finishes. Any failure,
 * including an answer without data, only logs and shows a toast, and the user stays on this
 * screen.
 */
package cn.melmerex.ott;

import android.content.Intent;
import android.os.Bundle;

import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.base.BaseActivity;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 启动页: fetches the start configuration from the entry address, then opens the home screen.
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The entry address is resolved through BaseUrl.address; the four query values identify
        // this build to the server.
        RequestParams params = new RequestParams(BaseUrl.address(BaseUrl.entryUrl));
        params.addParameter("appid", App.appId);
        params.addParameter("projid", App.projId);
        params.addParameter("chnid", App.channelId);
        params.addParameter("version", App.versionName);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Lg.i(TAG, "entry config: " + result);
                JSONObject config = JSON.parseObject(result).getJSONObject("data");
                // An answer without a data object takes the same error path, so a bad answer is
                // handled like a network failure.
                if (config == null) {
                    onError(new IllegalStateException(result), false);
                    return;
                }
                // Saved before HomeActivity starts, so the address fields it reads are already
                // set.
                App.saveStartConfig(config);
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                // Finishing removes the splash from the back stack, so pressing Back on the home
                // screen does not return here.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Lg.e(TAG, "entry config failed: " + ex);
                // Nothing retries automatically; the request runs again only when this activity is
                // created again.
                ToastUtils.show(WelcomeActivity.this, "网络错误，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
