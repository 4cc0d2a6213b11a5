/*
 * Stand-in for Umeng push's UmengMessageHandler (com.umeng.umsdk:push is served, but it cannot run
 * here: its notification click activity extends a class of the agoo package, which no registry
 * serves, and it ships native libraries). The handler a delivered message goes to. As the SDK does
 * on the device, it shows a notification message as a notification (the handler's getNotification,
 * else a plain one with the message's title and text); a tap hands the message to
 * NotificationClickReceiver.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "umeng_push";
    private static int notificationId;

    /** By the message's display_type: "custom" to dealWithCustomMessage, else dealWithNotificationMessage. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setAutoCancel(true)
                    .build();
        }
        int id;
        synchronized (UmengMessageHandler.class) {
            id = ++notificationId;
        }
        Intent tap = new Intent(context, NotificationClickReceiver.class).putExtra("body", msg.getRaw().toString());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        notification.contentIntent = PendingIntent.getBroadcast(context, id, tap, flags);
        manager.notify(id, notification);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Null: the SDK's default notification style. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
