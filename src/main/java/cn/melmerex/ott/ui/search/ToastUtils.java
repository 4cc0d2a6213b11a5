/*
 * Shows short toasts. The resource form looks its text up through the given context, and
 * show_common is the same short toast.
 */
package cn.melmerex.ott.ui.search;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The context resolves resId, so it must be able to reach the app's resources.
        show(context, context.getString(resId));
    }

    /** The toast the user screens use for their checks and results. */
    public static void show_common(Context context, String msg) {
        show(context, msg);
    }
}
