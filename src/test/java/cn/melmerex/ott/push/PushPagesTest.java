/*
 * Follows a push tap into the app's pages. The first test clears App's static configuration and
 * reruns Application.onCreate to act like a freshly started process. It then goes from
 * MiPushActivity to HomeActivity and, once the main looper's clock has moved three seconds, on to
 * DetailActivity. The second test delivers bodies through PushAgent, fires the posted
 * notification's content intent with tapNotificationOf, and checks which page, web URL or toast
 * the message's extra fields lead to.
 */
package cn.melmerex.ott.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.search.SearchActivity;
import cn.telrotix.grand.R;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushPagesTest {

    @Test
    public void aVendorTapInANewProcessShowsTheHomeChannelsThenTheProgramme() throws Exception {
        TestServer.startApp();
        // A new process: App's static fields are unset until App starts again.
        App.epgUrl = App.commentUrl = App.wxBaseUrl = App.newsUrl = App.hostEpgId = null;
        App.barrageConf = null;
        App.barrageColorList = null;
        // Rerunning onCreate on the same application object refills those static fields, so the
        // pages opened next see only what a fresh start sets.
        RuntimeEnvironment.getApplication().onCreate();

        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class)
                .putExtra("body", PushTest.RECOMMENDATION);
        // setup() runs the activity through create, start and resume, so anything it starts during
        // those steps is already queued on its shadow.
        ActivityController<MiPushActivity> mi = Robolectric.buildActivity(MiPushActivity.class, tap).setup();
        ShadowActivity shadow = shadowOf(mi.get());
        Intent toHome = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The tapped body is already stored as a recommendation by the time the home page is
        // started.
        assertEquals("新片推荐", MyRecommendMessageDao.loadAll().get(0).getMessageTitle());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tl_home_channel);
        // The home page must finish loading its four channel tabs from the test server before the
        // delayed second step is checked.
        TestServer.waitFor(() -> tabs.getTabCount() == 4);

        // The detail page is started only after the main looper's clock moves on, here by three
        // seconds. The same shadow's next started activity is then the detail page, and
        // MiPushActivity has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toDetail = shadow.getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertTrue(mi.get().isFinishing());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, toDetail).setup().get();
        final TextView name = detail.findViewById(R.id.tv_detail_frag_content_name_view);
        // The wait passes once the detail page shows the name that the test server holds for
        // contentId 5001 from RECOMMENDATION.
        TestServer.waitFor(() -> "江湖夜雨".contentEquals(name.getText()));
    }

    /**
     * Delivers one body and sends the content intent of the first posted notification. cancelAll
     * clears the list so the next call's get(0) is again the newest notification. Idling the main
     * looper records the started activity or toast before the caller checks it.
     */
    private static void tapNotificationOf(String body) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver(body);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        manager.cancelAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedNotificationOpensItsActionsPageOrWebPageAndToastsOnAnUnknownAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With messageType 1, the action picks the page, and contentId is passed on as a string
        // extra.
        tapNotificationOf("{\"body\":{\"title\":\"搜索\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"messageType\":\"1\",\"action\":\"open_search\",\"contentId\":\"9\"}}");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("9", page.getStringExtra("contentId"));

        // An action the app does not handle starts no page and only shows this toast.
        tapNotificationOf("{\"body\":{\"title\":\"?\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"messageType\":\"1\",\"action\":\"open_nothing\",\"contentId\":\"9\"}}");
        assertEquals("暂不支持此功能 !", ShadowToast.getTextOfLatestToast());

        // With messageType 2, the message opens its pageUrl, which arrives as the "url" extra of
        // the next started activity.
        tapNotificationOf("{\"body\":{\"title\":\"活动\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"messageType\":\"2\",\"pageUrl\":\"http://h5.ott.example/b\"}}");
        assertEquals("http://h5.ott.example/b", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
}
