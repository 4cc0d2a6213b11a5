/*
 * Forwards info, debug and error messages to android.util.Log under the caller's tag.
 */
package cn.melmerex.ott.utils;

import android.util.Log;

/**
 * Log wrapper used throughout the app.
 */
public class Lg {
    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so the call still logs.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
