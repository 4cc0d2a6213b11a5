/*
 * Stand-in for OPPO push's PushManager (com.coloros.mcssdk, not served by any registry): keeps the
 * callback the app registers. Registering with OPPO's server is the SDK's part.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private PushCallback pushCallback;

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        pushCallback = callback;
    }
}
