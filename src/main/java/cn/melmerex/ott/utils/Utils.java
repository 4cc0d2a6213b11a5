/*
 * Small helpers for building action parameters and service URLs, turning version names into
 * numbers, and reading the package version code. It also stores the sign-in's open id and token in
 * the shared preferences file.
 */
package cn.melmerex.ott.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.melmerex.ott.App;
import cn.telrotix.grand.BuildConfig;

public class Utils {
    /** "key=value", the form the action launchers split into a string extra. */
    public static String getUrlParameter(String key, String value) {
        // A null value gives "key=null"; nothing is escaped, so a value holding "=" goes into the
        // text unchanged.
        return key + "=" + value;
    }

    /** The service base joined with a path; a trailing "/" of the path is kept for the ids that follow. */
    public static String getUrl(String baseUrl, String path) {
        // No separator is inserted, so either the base must end with "/" or the path must start
        // with one.
        return baseUrl + path;
    }

    public static String getInterString(Context context, int resId) {
        return context.getString(resId);
    }

    /** "1.0.7.0" as the number the services take for verno: 10700, the same as the version code. */
    public static long transformVerno(String versionName) {
        // The dot is escaped because split takes a regular expression.
        String[] parts = versionName.split("\\.");
        long[] weights = {10000, 1000, 100, 1};
        long verno = 0;
        // Parts beyond the fourth are ignored and a missing part counts as 0, so "1.0.7" also
        // gives 10700. A non-numeric part throws NumberFormatException.
        for (int i = 0; i < parts.length && i < weights.length; i++) {
            verno += Long.parseLong(parts[i].trim()) * weights[i];
        }
        return verno;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version code built into BuildConfig is returned.
            return BuildConfig.VERSION_CODE;
        }
    }

    private static final String USER_OPEN_ID_KEY = "user_open_id";
    private static final String USER_TOKEN_ID_KEY = "user_token_id";

    /** Keeps the WeChat open id of the sign-in (none for a phone sign-in). */
    public static void setUserOpenId(String openId) {
        // Written through SharedPreferencesUtil with the application instance as context, under
        // its own key.
        SharedPreferencesUtil.putString(App.getInstance(), USER_OPEN_ID_KEY, openId);
    }

    /** Keeps the sign-in's token: WeChat's access token, or a phone sign-in answer's token. */
    public static void setTokenId(String tokenId) {
        SharedPreferencesUtil.putString(App.getInstance(), USER_TOKEN_ID_KEY, tokenId);
    }
}
