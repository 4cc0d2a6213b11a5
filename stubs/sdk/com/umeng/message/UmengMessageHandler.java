/*
 * Stand-in for Umeng push's UmengMessageHandler (not served by any registry): the handler a
 * delivered message goes to. Showing the notification is the SDK's part; here it shows nothing.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Null: the SDK's default notification style. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
