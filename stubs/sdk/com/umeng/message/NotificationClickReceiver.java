/*
 * Stand-in for Umeng push's handling of a tapped notification (com.umeng.umsdk:push is served, but it
 * cannot run here: its notification click activity extends a class of the agoo package, which no
 * registry serves, and it ships native libraries). The tapped notification's message goes to the
 * click handler that the app registered with PushAgent.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
            PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
