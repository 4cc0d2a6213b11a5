/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push is served, but it cannot run here: its
 * notification click activity extends a class of the agoo package, which no registry serves, and it
 * ships native libraries). It does the SDK's part on the device: register answers with this device's
 * token (made from the device id and the app's UMENG_APPKEY), it keeps the app's handlers and whether
 * push is enabled (also for the next start), and deliver hands a message to the app's message
 * handler only while push is enabled. The push service itself (a server that commands devices) is
 * not here: a run or a test hands its message to deliver.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
    /** The mark by which the common SDK (UMConfigure.init) knows a push SDK it works with. */
    private static boolean isZyb;

    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences state;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
        state = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /** One agent per application. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /**
     * Answers at once, on the calling thread, in this stub; the Umeng SDK registers with its
     * server and calls back later with the token that server gives.
     */
    public void register(IUmengRegisterCallback callback) {
        try {
            String appKey = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            callback.onSuccess(UUID.nameUUIDFromBytes((device + "/" + appKey).getBytes()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFailure("-1", e.toString());
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * Here enable and disable only store the flag locally and report success at once; the Umeng
     * SDK asks its server and calls back when that answer arrives.
     */
    public void enable(IUmengCallback callback) {
        state.edit().putBoolean("enabled", true).apply();
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        state.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return state.getBoolean("enabled", true);
    }

    /** A message from the push service (its JSON): to the app's message handler while push is enabled. */
    public void deliver(String message) throws JSONException {
        if (isEnabled() && messageHandler != null) {
            messageHandler.handleMessage(context, new UMessage(new JSONObject(message)));
        }
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
