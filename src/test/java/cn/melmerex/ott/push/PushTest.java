package cn.melmerex.ott.push;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.WelcomeActivity;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.user.MessageCenterActivity;
import cn.telrotix.grand.R;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static UMessage message(String... keyValues) {
        UMessage msg = new UMessage();
        for (int i = 0; i < keyValues.length; i += 2) {
            msg.extra.put(keyValues[i], keyValues[i + 1]);
        }
        return msg;
    }

    @Test
    public void umengMessagesAreStoredAndRaiseTheHomeDot() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        final View dot = home.get().findViewById(R.id.iv_message_point);
        assertEquals(View.GONE, dot.getVisibility());

        // The push SDK delivers on its own thread, to the handler App registered.
        final Application app = RuntimeEnvironment.getApplication();
        Thread push = new Thread(new Runnable() {
            @Override
            public void run() {
                PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message(
                        "messageType", "1", "messageTitle", "新片推荐", "messageContent", "今晚首播",
                        "contentId", "42", "action", "open_normal_detail_page", "sid", "7", "epgId", "1"));
            }
        });
        push.start();
        push.join();
        TestServer.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message(
                "messageType", "2", "messageTitle", "会员五折", "messageContent", "本周有效",
                "pageUrl", "http://127.0.0.1/act", "action", "open_normal_h5_page"));

        RecommendMessage recommend = MyRecommendMessageDao.loadAll().get(0);
        assertEquals("新片推荐|今晚首播|42|open_normal_detail_page|7|1|false", recommend.getMessageTitle() + "|"
                + recommend.getMessageContent() + "|" + recommend.getContentId() + "|" + recommend.getAction() + "|"
                + recommend.getSid() + "|" + recommend.getEpgId() + "|" + recommend.getIsClicked());
        DiscountActivityMessage discount = MyDiscountActivityMessageDao.loadAll().get(0);
        assertEquals("会员五折|本周有效|http://127.0.0.1/act|false", discount.getActivityTitle() + "|"
                + discount.getActivityContent() + "|" + discount.getActivityUrl() + "|" + discount.getIsClicked());

        // Read elsewhere: the dot goes when home comes back.
        recommend.setIsClicked(true);
        MyRecommendMessageDao.update(recommend);
        discount.setIsClicked(true);
        MyDiscountActivityMessageDao.update(discount);
        home.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
        home.get().findViewById(R.id.iv_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oppoClickOpensTheStartPage() {
        ActivityController<OppoPushActivity> oppo = Robolectric.buildActivity(OppoPushActivity.class).setup();
        Intent next = shadowOf(oppo.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(oppo.get().isFinishing());
    }
}
