/* Stand-in for OPPO push's PushCallback (com.coloros.mcssdk, not served by any registry): the SDK's answers. */
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String dataPoint);

    void onGetAliases(int code, List<SubscribeResult> result);

    void onSetAliases(int code, List<SubscribeResult> result);

    void onUnsetAliases(int code, List<SubscribeResult> result);

    void onSetUserAccounts(int code, List<SubscribeResult> result);

    void onUnsetUserAccounts(int code, List<SubscribeResult> result);

    void onGetUserAccounts(int code, List<SubscribeResult> result);

    void onSetTags(int code, List<SubscribeResult> result);

    void onUnsetTags(int code, List<SubscribeResult> result);

    void onGetTags(int code, List<SubscribeResult> result);
}
