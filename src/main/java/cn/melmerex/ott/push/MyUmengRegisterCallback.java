/*
 * Receives the result of Umeng push registration and only logs it: the device token on success, or
 * the error code and description on failure. Nothing is stored or retried.
 */
package cn.melmerex.ott.push;

import cn.melmerex.ott.utils.Lg;

import com.umeng.message.IUmengRegisterCallback;

/**
 * @title 自定义友盟推送注册事件类
 */
public class MyUmengRegisterCallback implements IUmengRegisterCallback {
    private static String TAG = MyUmengRegisterCallback.class.getSimpleName();
    @Override
    public void onSuccess(String deviceToken) {
        Lg.i(TAG, "友盟推送注册成功：" + deviceToken);
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        Lg.i(TAG, "友盟推送注册失败 errCode:" + errCode + "  errDesc:" + errDesc);
    }
}
