/*
 * Stand-in for agoo's MeizuPushReceiver (org.android.agoo.mezu, not served by any registry): the
 * receiver of the Meizu push channel. The message of a MESSAGE intent (its JSON in the "body" extra)
 * goes to the same delivery as Umeng's own channel, PushAgent.deliver.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;

import org.json.JSONException;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action, including registration, does nothing here, while agoo's receiver
        // also handles Flyme push registration.
        if ("com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction())) {
            try {
                PushAgent.getInstance(context).deliver(intent.getStringExtra("body"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
