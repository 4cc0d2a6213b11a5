/*
 * The activity shows nothing of its own. Each intent, on creation or on reuse, goes to the SDK's
 * handleIntent, which calls back onReq or onResp, and then the activity finishes. Only sign-in
 * answers are acted on.
 */
package cn.telrotix.grand.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.melmerex.ott.App;
import cn.melmerex.ott.ui.search.ToastUtils;
import cn.melmerex.ott.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * WeChat's answers come here (the SDK's rule: <applicationId>.wxapi.WXEntryActivity). A sign-in
 * answer fills App's WeChat fields and sends the user on to bind a phone.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent.
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Lg.i(TAG, "onResp type " + resp.getType() + " errCode " + resp.errCode);
        // Answers of other types are only logged.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // Only a successful answer's code goes to WXSignInServer.userInfo, whose JSON text is
        // parsed; any other errCode leaves user null.
        JSONObject user = resp.errCode == BaseResp.ErrCode.ERR_OK
                ? JSON.parseObject(WXSignInServer.userInfo(((SendAuth.Resp) resp).code)) : null;
        // A missing openid counts as failure too, and App's fields stay as they were.
        if (user == null || user.getString("openid") == null) {
            ToastUtils.show(this, "微信登录失败");
            return;
        }
        App.access_token = user.getString("access_token");
        App.weixinOpenid = user.getString("openid");
        App.weixinUnionid = user.getString("unionid");
        App.nickname = user.getString("nickname");
        App.headimgurl = user.getString("headimgurl");
        // Posted after the fields are set, so subscribers to this String event read the new
        // values.
        EventBus.getDefault().post("SIGN_IN_TO_BINDPHONE");
    }
}
