/*
 * Receives OPPO push messages delivered to this service. The SDK picks the processMessage overload
 * that matches the message type: command, app or SptData. Each overload first lets the SDK base
 * class handle the message and then logs its content, and nothing else is done here.
 */
package cn.melmerex.ott.push;

import android.content.Context;

import cn.melmerex.ott.utils.Lg;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

/**
 * @title OPPO推送消息接收服务
 */
public class OppoPushService extends PushService {
    private static String TAG = OppoPushService.class.getSimpleName();

    @Override
    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
        Lg.i(TAG, "processMessage CommandMessage:" + message.getContent());
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        Lg.i(TAG, "processMessage AppMessage:" + message.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        super.processMessage(context, message);
        Lg.i(TAG, "processMessage SptDataMessage:" + message.getContent());
    }
}
