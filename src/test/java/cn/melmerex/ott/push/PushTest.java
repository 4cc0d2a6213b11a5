/*
 * Covers what happens when a push arrives. A delivered message is stored in the local message
 * tables, turns on the home screen's message dot, and posts a notification whose tap opens the
 * programme. Each test delivers through PushAgent or the Meizu receiver broadcast, then inspects
 * Robolectric's notification manager, the stored messages and the next started activity. Other
 * cases check three things: a body with no messageType is shown but neither stored nor opened; the
 * switch in MessageSettingActivity blocks storing and showing; and the OPPO tap activity forwards
 * to the start page.
 */
package cn.melmerex.ott.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.WelcomeActivity;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.user.MessageSettingActivity;
import cn.telrotix.grand.R;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A recommendation of programme 5001 as the push service sends it, tapped to the app's custom action. */
    static final String RECOMMENDATION = "{\"display_type\":\"notification\","
            + "\"body\":{\"title\":\"新片推荐\",\"text\":\"今晚首播\",\"after_open\":\"go_custom\"},"
            + "\"extra\":{\"messageType\":\"1\",\"messageTitle\":\"新片推荐\",\"messageContent\":\"今晚首播\","
            + "\"contentId\":\"5001\",\"action\":\"open_normal_detail_page\",\"sid\":\"7\",\"epgId\":\"1\"}}";

    /**
     * Looked up on each call, so its counts cover everything posted so far in the running test.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushIsStoredRaisesTheHomeDotAndItsNotificationOpensTheProgramme() throws Exception {
        // startApp returns the start page's controller, and that page's next started activity is
        // the intent to HomeActivity.
        Intent toHome = shadowOf(TestServer.startApp().get()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        final View dot = home.findViewById(R.id.iv_message_point);
        // The dot stays hidden while no message has been stored.
        assertEquals(View.GONE, dot.getVisibility());

        // The push SDK delivers on its own thread.
        final Application app = RuntimeEnvironment.getApplication();
        Thread push = new Thread(() -> {
            try {
                PushAgent.getInstance(app).deliver(RECOMMENDATION);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        push.start();
        // join only makes sure delivery has returned. The dot changes on the UI side, so the test
        // polls with waitFor instead of asserting at once.
        push.join();
        TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        RecommendMessage stored = MyRecommendMessageDao.loadAll().get(0);
        // Joining the three stored fields lets a single assertion show which of them differs.
        assertEquals("新片推荐|5001|open_normal_detail_page", stored.getMessageTitle() + "|" + stored.getContentId() + "|" + stored.getAction());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("新片推荐", shadowOf(shown).getContentTitle());
        assertEquals("今晚首播", shadowOf(shown).getContentText());

        shown.contentIntent.send();
        // Sending the content intent queues the work on the main looper, and idling it records the
        // started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent toDetail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), toDetail.getComponent().getClassName());
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, toDetail).setup().get();
        final TextView name = detail.findViewById(R.id.tv_detail_frag_content_name_view);
        TestServer.waitFor(() -> "江湖夜雨".contentEquals(name.getText()));
    }

    @Test
    public void aPushWithoutMessageTypeIsShownNotStoredAndItsTapOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver("{\"body\":{\"title\":\"系统维护\",\"text\":\"今晚维护\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"messageTitle\":\"系统维护\"}}");
        // Without a messageType, the message goes into neither the recommendation table nor the
        // discount-activity table.
        assertEquals(0, MyRecommendMessageDao.loadAll().size() + MyDiscountActivityMessageDao.loadAll().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("系统维护", shadowOf(shown).getContentTitle());

        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null means the tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withPushSwitchedOffNothingIsStoredOrShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MessageSettingActivity> setting = Robolectric.buildActivity(MessageSettingActivity.class).setup();
        // The first click on iv_notify switches push off for both delivery paths below.
        setting.get().findViewById(R.id.iv_notify).performClick();
        PushAgent.getInstance(app).deliver(RECOMMENDATION);
        // The Meizu channel hands its message to the same delivery.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setClass(app, MyMeizuPushReceiver.class)
                .putExtra("body", RECOMMENDATION));
        // Idling lets the broadcast reach MyMeizuPushReceiver before the counts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, MyRecommendMessageDao.loadAll().size());
        assertEquals(0, notifications().size());

        // The second click switches push back on. Only the Meizu broadcast is sent this time, so a
        // count of exactly 1 shows that this path delivers again and that the two messages sent
        // while push was off left nothing behind.
        setting.get().findViewById(R.id.iv_notify).performClick();
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setClass(app, MyMeizuPushReceiver.class)
                .putExtra("body", RECOMMENDATION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, MyRecommendMessageDao.loadAll().size());
        assertEquals(1, notifications().size());
    }

    @Test
    public void oppoClickOpensTheStartPage() {
        // The activity is built with no extras, and it still forwards to WelcomeActivity and
        // finishes.
        ActivityController<OppoPushActivity> oppo = Robolectric.buildActivity(OppoPushActivity.class).setup();
        Intent next = shadowOf(oppo.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(oppo.get().isFinishing());
    }
}
