package cn.melmerex.ott.utils;

import android.content.Context;

public class Utils {
    /** "key=value", the form the action launchers split into a string extra. */
    public static String getUrlParameter(String key, String value) {
        return key + "=" + value;
    }

    /** The service base joined with a path; a trailing "/" of the path is kept for the ids that follow. */
    public static String getUrl(String baseUrl, String path) {
        return baseUrl + path;
    }

    public static String getInterString(Context context, int resId) {
        return context.getString(resId);
    }
}
