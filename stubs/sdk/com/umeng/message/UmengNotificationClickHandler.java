/*
 * Stand-in for Umeng push's UmengNotificationClickHandler (not served by any registry): the handler
 * a notification click goes to. The SDK's own handling of each click kind does nothing here.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
