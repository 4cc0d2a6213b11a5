package cn.melmerex.ott.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.detail.DetailActivity;
import cn.melmerex.ott.ui.home.JsWebViewActivity;
import cn.melmerex.ott.ui.search.SearchActivity;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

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
    public void vendorClickStoresOpensHomeAndThreeSecondsLaterThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent(app, MiPushActivity.class).putExtra("body", "{\"display_type\":\"notification\",\"extra\":"
                + "{\"messageType\":1,\"messageTitle\":\"新片\",\"messageContent\":\"c\",\"contentId\":\"42\","
                + "\"action\":\"open_normal_detail_page\",\"sid\":\"7\",\"epgId\":\"1\"}}");
        ActivityController<MiPushActivity> mi = Robolectric.buildActivity(MiPushActivity.class, click).setup();
        ShadowActivity shadow = shadowOf(mi.get());
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("新片", MyRecommendMessageDao.loadAll().get(0).getMessageTitle());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent page = shadow.getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("42|7|1", page.getStringExtra("contentId") + "|" + page.getStringExtra("sid") + "|" + page.getStringExtra("epgId"));
        assertEquals(1, page.getBundleExtra("activity_bundle_extra").getInt("detail_type"));
        assertTrue(mi.get().isFinishing());

        Intent web = new Intent(app, MiPushActivity.class).putExtra("body", "{\"extra\":{\"messageType\":2,\"messageTitle\":\"活动\",\"pageUrl\":\"http://h5.ott.example/a\"}}");
        ActivityController<MiPushActivity> mi2 = Robolectric.buildActivity(MiPushActivity.class, web).setup();
        shadowOf(mi2.get()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent page2 = shadowOf(mi2.get()).getNextStartedActivity();
        assertEquals(JsWebViewActivity.class.getName(), page2.getComponent().getClassName());
        assertEquals("http://h5.ott.example/a", page2.getStringExtra("url"));
        assertEquals("活动", MyDiscountActivityMessageDao.loadAll().get(0).getActivityTitle());
    }

    @Test
    public void clickHandlerOpensTheActionsPageAndToastsOnAnUnknownOne() {
        Application app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        UMessage msg = new UMessage();
        msg.extra.put("messageType", "1");
        msg.extra.put("action", "open_search");
        msg.extra.put("contentId", "9");
        handler.dealWithCustomAction(app, msg);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("9", page.getStringExtra("contentId"));

        msg.extra.put("action", "open_nothing");
        handler.dealWithCustomAction(app, msg);
        assertEquals("暂不支持此功能 !", ShadowToast.getTextOfLatestToast());

        UMessage web = new UMessage();
        web.extra.put("messageType", "2");
        web.extra.put("pageUrl", "http://h5.ott.example/b");
        handler.dealWithCustomAction(app, web);
        assertEquals("http://h5.ott.example/b", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
}
