/*
 * Stand-in for OPPO push's PushManager (com.coloros.mcssdk, not served by any registry): register
 * answers the app's callback with this device's register id, made from the device id and the app's
 * key. OPPO's push server is not here.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.provider.Settings;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onRegister(0, UUID.nameUUIDFromBytes((device + "/" + appKey).getBytes()).toString());
    }
}
