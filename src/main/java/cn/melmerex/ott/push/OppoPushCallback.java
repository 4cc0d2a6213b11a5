/*
 * Receives OPPO push SDK callbacks, and only the registration and unregistration results are acted
 * on, by logging the response code and register ID. The push status, notification status, push
 * time, alias, user account and tag callbacks have empty bodies, so their results are dropped. The
 * class keeps no state, so callbacks may arrive in any order.
 */
package cn.melmerex.ott.push;

import cn.melmerex.ott.utils.Lg;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * @title OPPO推送接收回调类
 */
public class OppoPushCallback implements PushCallback {
    private static String TAG = OppoPushCallback.class.getSimpleName();

    @Override
    public void onRegister(int responseCode, String registerID) {
        Lg.i(TAG, "onRegister responseCode:" + responseCode + " registerID:" + registerID);
    }

    @Override
    public void onUnRegister(int responseCode) {
        Lg.i(TAG, "onUnRegister responseCode:" + responseCode);
    }

    /**
     * The empty bodies from here on satisfy the PushCallback interface without reacting to any
     * query or subscription result.
     */
    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }

    @Override
    public void onSetPushTime(int code, String dataPoint) {
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onSetUserAccounts(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onUnsetUserAccounts(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onGetUserAccounts(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> result) {
    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> result) {
    }
}
