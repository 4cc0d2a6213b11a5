/*
 * Reads and writes strings in one private preferences file, and decodes the stored message
 * templates from JSON with fastjson.
 */
package cn.melmerex.ott.utils;

import android.content.Context;

import cn.melmerex.ott.ui.user.bean.TemplateData;

import com.alibaba.fastjson.JSON;

public class SharedPreferencesUtil {
    private static final String NAME = "ott_preferences";
    /** The message templates of the start configuration, as JSON. */
    public static final String MESSAGE_TEMPLATE_KEY = "message_template_key";

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, never as null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following getString already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The stored message templates; an empty TemplateData before the start configuration has stored any. */
    public static TemplateData getMessageTeplate(Context context) {
        // When parsing yields null, as it does when nothing is stored, the next line returns a new
        // TemplateData instead.
        TemplateData data = JSON.parseObject(getString(context, MESSAGE_TEMPLATE_KEY), TemplateData.class);
        return data == null ? new TemplateData() : data;
    }
}
