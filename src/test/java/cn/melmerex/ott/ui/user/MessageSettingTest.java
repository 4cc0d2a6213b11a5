/*
 * Robolectric tests for the message-setting screen's two switches and how they drive the shared
 * PushAgent from the application. The helper on reads a switch's state from the drawable its
 * ImageView shows, not from any field of the activity. The first test turns both switches off,
 * rebuilds the screen to check that the off state is kept, then turns notify back on. The second
 * test turns system notifications off and follows the screen's dialog to the system notification
 * settings and back.
 */
package cn.melmerex.ott.ui.user;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import cn.telrotix.grand.R;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

    private static boolean on(MessageSettingActivity activity, int switchId) {
        // The state comes from the resource id Robolectric's shadow recorded when the drawable was
        // created, so this only works while the activity sets the switch image from a resource id.
        int shown = shadowOf(((ImageView) activity.findViewById(switchId)).getDrawable()).getCreatedFromResId();
        return shown == R.drawable.btn_message_setting_check_true;
    }

    @Test
    public void switchesTurnPushOffAndOnAndAreKept() {
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MessageSettingActivity> first = Robolectric.buildActivity(MessageSettingActivity.class).setup();
        // A screen opened for the first time in a test is expected to show both switches on.
        assertTrue(on(first.get(), R.id.iv_notify) && on(first.get(), R.id.iv_disturb));

        first.get().findViewById(R.id.iv_notify).performClick();
        first.get().findViewById(R.id.iv_disturb).performClick();
        // Push is only checked after both switches are off, so this does not pin down which switch
        // alone disables it.
        assertFalse(push.isEnabled());
        // The first screen is destroyed before a new one is built, so the second can only get the
        // off state from what the activity stored, not from the old views.
        first.pause().stop().destroy();

        ActivityController<MessageSettingActivity> again = Robolectric.buildActivity(MessageSettingActivity.class).setup();
        assertFalse(on(again.get(), R.id.iv_notify) || on(again.get(), R.id.iv_disturb));
        again.get().findViewById(R.id.iv_notify).performClick();
        // Turning notify alone back on must re-enable push and redraw that switch as on.
        assertTrue(push.isEnabled() && on(again.get(), R.id.iv_notify));
    }

    @Test
    public void withSystemNotificationsOffTheSwitchGoesThroughTheSystemSettingsAndTurnsPushOn() {
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MessageSettingActivity> first = Robolectric.buildActivity(MessageSettingActivity.class).setup();
        // Notify is switched off and the screen destroyed first, so the next screen starts with a
        // saved off state.
        first.get().findViewById(R.id.iv_notify).performClick();
        first.pause().stop().destroy();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With system notifications disabled through the shadow NotificationManager, the screen
        // built next is expected to keep notify off and raise a dialog during setup.
        shadowOf(notifications).setNotificationsEnabled(false);
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertFalse(on(activity, R.id.iv_notify));

        // The dialog is read as the latest one Robolectric recorded, so it must have been shown by
        // the setup call above.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the positive button posted to the main looper before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen has to be started for a result with exactly this request code.
        assertEquals(325, settings.requestCode);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());

        // System notifications are turned back on before the result arrives.
        shadowOf(notifications).setNotificationsEnabled(true);
        // The result code 0 and null data are passed, so the switch turning on depends on what the
        // activity checks when the result comes back, not on returned data.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertTrue(on(activity, R.id.iv_notify) && push.isEnabled());
    }
}
