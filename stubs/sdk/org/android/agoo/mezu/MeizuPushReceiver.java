/*
 * Stand-in for agoo's MeizuPushReceiver (org.android.agoo.mezu, not served by any registry): the
 * receiver of the Meizu push channel. Passing its messages on is the SDK's part; here it does nothing.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
