/*
 * Stand-in for OPPO push's PushService (com.coloros.mcssdk, not served by any registry): the service
 * the OPPO channel hands its messages to. An intent sent to it carries the message's kind in "kind"
 * (command, app or spt_data) and its content in "content"; the service hands it to processMessage
 * for that kind. Its own handling of each kind does nothing here.
 */
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String kind = intent == null ? null : intent.getStringExtra("kind");
        String content = kind == null ? null : intent.getStringExtra("content");
        if ("command".equals(kind)) {
            CommandMessage message = new CommandMessage();
            message.setContent(content);
            processMessage(this, message);
        } else if ("app".equals(kind)) {
            AppMessage message = new AppMessage();
            message.setContent(content);
            processMessage(this, message);
        } else if ("spt_data".equals(kind)) {
            SptDataMessage message = new SptDataMessage();
            message.setContent(content);
            processMessage(this, message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }
}
