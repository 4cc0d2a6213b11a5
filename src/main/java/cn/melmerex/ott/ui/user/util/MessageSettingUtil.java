/*
 * Checks whether the app may show notifications. When asked, it shows a dialog whose confirm
 * button opens the system notification settings through startActivityForResult. The outcome
 * returns to the calling activity under REQUEST_NOTIFICATION_SETTING, where isNotificationEnabled
 * can be checked again. Which settings screen opens depends on the platform level.
 */
package cn.melmerex.ott.ui.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the system lets the app show notifications, and the way to the system setting.
 */
public class MessageSettingUtil {
    /** The request code MessageSettingActivity.onActivityResult handles. */
    public static final int REQUEST_NOTIFICATION_SETTING = 325;

    public static boolean isNotificationEnabled(Context context) {
        // NotificationManagerCompat answers for the app as a whole, not for a single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Asks to turn notifications on and opens the app's notification settings for a result. */
    public static void showSetDialog(final Activity activity) {
        // Cancel has no listener, so it only closes the dialog and starts nothing.
        new AlertDialog.Builder(activity)
                .setTitle("通知已关闭")
                .setMessage("请在系统设置中打开通知，以便及时收到消息")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity that showed the dialog receives the result, so its
                        // onActivityResult must match this request code.
                        activity.startActivityForResult(settingsIntent(activity), REQUEST_NOTIFICATION_SETTING);
                    }
                })
                .show();
    }

    private static Intent settingsIntent(Context context) {
        // Android 8.0 and later have a screen for the app's notifications, which takes the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        // Older versions have no such screen, so the app's general details page opens instead,
        // addressed by a package: URI.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
    }
}
