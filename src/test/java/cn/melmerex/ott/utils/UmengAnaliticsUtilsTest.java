package cn.melmerex.ott.utils;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UmengAnaliticsUtilsTest {

    private static MobclickAgent.Event lastEvent() {
        return MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
    }

    @Test
    public void eventsReachTheAnalyticsWithTheirIdsAndValues() {
        UmengAnaliticsUtils.eventTopicListClick(RuntimeEnvironment.getApplication(), 1001, "电影", "全部", "江湖夜雨");
        assertEquals("event_topiclist_click", lastEvent().id);
        assertEquals("电影_全部_江湖夜雨", lastEvent().values.get("NavName_ListName_name"));

        UmengAnaliticsUtils.eventBuyMe(RuntimeEnvironment.getApplication(), 1001, "T1");
        assertEquals("event_buy_me", lastEvent().id);
        UmengAnaliticsUtils.eventNoExitBtnClick(RuntimeEnvironment.getApplication(), 1001);
        assertEquals("event_noexitBtn_click", lastEvent().id);
    }

    @Test
    public void aDottedVersionPacksIntoOneNumber() {
        assertEquals((1L << 56) | (7L << 24), CommonUtils.transform("1.0.7.0"));
        assertEquals(0, CommonUtils.transform("1.0.7"));
    }
}
