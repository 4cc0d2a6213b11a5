/*
 * Fetches a string resource by id through the given context's resources.
 */
package cn.melmerex.ott.utils;

import android.content.Context;

public class ResourceUtil {
    public static String getResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
