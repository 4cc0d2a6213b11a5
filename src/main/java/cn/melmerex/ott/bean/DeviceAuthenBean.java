/*
 * Request body for device authentication: each field is set by its initializer when the object is
 * built, from App's build ids and the device's properties. Only getters are offered, so an
 * instance is a fixed snapshot.
 */
package cn.melmerex.ott.bean;

import android.os.Build;
import android.provider.Settings;

import cn.melmerex.ott.App;
import cn.melmerex.ott.utils.Utils;

/** What device authentication sends: the app's ids and this device; filled in on construction. */
public class DeviceAuthenBean {
    private String appid = App.appId;
    private String projid = App.projId;
    private String chnid = App.channelId;
    /**
     * Version number derived from App.versionName by Utils.transformVerno.
     */
    private long verno = Utils.transformVerno(App.versionName);
    /**
     * Needs App.getInstance() to be set, so an instance can only be built after App.onCreate has
     * run.
     */
    private String deviceId = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    private String model = Build.MODEL;
    private String osVersion = Build.VERSION.RELEASE;

    public String getAppid() {
        return appid;
    }

    public String getProjid() {
        return projid;
    }

    public String getChnid() {
        return chnid;
    }

    public long getVerno() {
        return verno;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
