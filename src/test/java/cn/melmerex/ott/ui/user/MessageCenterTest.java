/*
 * Exercises the message centre and its five message lists over rows inserted straight into the
 * local DAO tables. open() builds a list screen, lays out its RecyclerView by hand and checks
 * titles and day headers. tap() clicks a row and checks that its red point and unread count drop,
 * then returns the started intent. menu() drives the clear and mark-read menu. One test also posts
 * comments to TestServer over HTTP and follows a comment message into the reply thread.
 */
package cn.melmerex.ott.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.greendao.entity.CommentMessage;
import cn.melmerex.ott.greendao.entity.DiscountActivityMessage;
import cn.melmerex.ott.greendao.entity.OrderRemindMessage;
import cn.melmerex.ott.greendao.entity.RecommendMessage;
import cn.melmerex.ott.greendao.entity.SystemNotifyMessage;
import cn.melmerex.ott.greendao.mydao.MyCommentMessageDao;
import cn.melmerex.ott.greendao.mydao.MyDiscountActivityMessageDao;
import cn.melmerex.ott.greendao.mydao.MyOrderRemindMessageDao;
import cn.melmerex.ott.greendao.mydao.MyRecommendMessageDao;
import cn.melmerex.ott.greendao.mydao.MySystemNotifyMessageDao;
import cn.melmerex.ott.server.Users;
import cn.melmerex.ott.ui.detail.FollowCommentListActivity;
import cn.melmerex.ott.ui.detail.LiveDetailActivity;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.home.JsWebViewActivity;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.melmerex.ott.utils.TimeUtils;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * Fixed once per class load, so the time fields of every insert and TimeUtils' formatting of
     * them agree.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * Three days back: 3 * 24 * 3600 = 259200 seconds, times 1000L gives 259,200,000 ms as a long,
     * far enough back to get a dated header instead of "今天".
     */
    private static final long DAYS_AGO = NOW - 3 * 24 * 3600 * 1000L;

    /**
     * Set by open() or by a test before layout(), row() and text() are called.
     */
    private RecyclerView list;

    /** Starts the list screen and checks its rows: newest first, a day header where the day changes. */
    private <T extends Activity> T open(Class<T> screen, String... titles) {
        // Creating the activity loads its list from the DAO tables filled earlier in the test.
        T activity = Robolectric.buildActivity(screen).setup().get();
        list = activity.findViewById(R.id.rv_message);
        layout();
        // Expected header per row: row 0 today, row 1 none because it falls on the same day as row
        // 0, row 2 the formatted date of DAYS_AGO. More than three titles would run past this
        // array.
        String[] headers = {"今天", null, TimeUtils.getMessageTimeString(DAYS_AGO)};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(i, R.id.tv_title));
            View header = row(i).findViewById(R.id.include_time);
            // The header's visibility must match whether a header is expected, whatever the text.
            assertEquals(headers[i] != null, header.getVisibility() == View.VISIBLE);
            if (headers[i] != null) {
                assertEquals(headers[i], text(i, R.id.tv_top_time));
            }
        }
        return activity;
    }

    private void layout() {
        // An exact 480×4000 measure and layout gives every row in these short lists a view holder
        // without waiting for the main looper. It is repeated after clicks so rebound rows are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        // Throws if the position has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Taps a row: it is marked read and the page it opens is returned. */
    private Intent tap(Activity activity, int position, Callable<Long> unread) throws Exception {
        // The count is read before the click so the drop can be checked as exactly one.
        long before = unread.call();
        assertEquals(View.VISIBLE, row(position).findViewById(R.id.iv_red_point).getVisibility());
        row(position).findViewById(R.id.ll_root).performClick();
        // Laying out again rebinds the clicked row, so the hidden red point shows up in its view.
        layout();
        assertEquals(View.GONE, row(position).findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(before - 1, (long) unread.call());
        // Null when the tap starts nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void menu(Activity activity, int item) {
        // The right-hand title button opens the menu. Choosing an item must close it again.
        activity.findViewById(R.id.home_title_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_menu).getVisibility());
        activity.findViewById(item).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_menu).getVisibility());
    }

    private static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // "-" stands for a hidden view, so one string can assert text and visibility together.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void centreCountsUnreadAndShowsTheNewestOfEachKind() throws Exception {
        TestServer.startApp();
        // Two unread reminders: the centre shows the newer, "预约B", and a count of 2.
        MyOrderRemindMessageDao.insert(new OrderRemindMessage(null, false, NOW - 1000, "预约A", "c", 1, 0, "a", ""));
        MyOrderRemindMessageDao.insert(new OrderRemindMessage(null, false, NOW, "预约B", "c", 2, 0, "b", ""));
        // The only recommendation is already read, so its text shows but its count is hidden.
        MyRecommendMessageDao.insert(new RecommendMessage(null, NOW, true, "推荐A", "c", 1, 2, "open_search", "1", "1", ""));
        MyCommentMessageDao.insert(new CommentMessage(null, CommentMessage.MESSAGE_TYPE_FOLLOW, false, "小明", 5, "好", NOW,
                "r1", "根", NOW, 3, 6, "老王", "h", 77, 1, "", ""));
        MySystemNotifyMessageDao.insert(new SystemNotifyMessage(null, false, 3, "优惠券", "c", NOW, null, "t", 0, "", false));
        // This notice is newer but marked deleted, so the centre shows "优惠券" with a count of 1.
        MySystemNotifyMessageDao.insert(new SystemNotifyMessage(null, false, 3, "已删", "c", NOW + 1000, null, "t", 0, "", true));
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        assertEquals("预约B|2", shown(centre, R.id.tv_order_content) + "|" + shown(centre, R.id.tv_order_count));
        assertEquals("推荐A|-", shown(centre, R.id.tv_recommend_content) + "|" + shown(centre, R.id.tv_recommend_count));
        assertEquals("-|-", shown(centre, R.id.tv_activity_content) + "|" + shown(centre, R.id.tv_activity_count));
        // The comment line is the sender's nickname followed by fixed text for this message type.
        assertEquals("小明评论了你的评论|1", shown(centre, R.id.tv_comment_content) + "|" + shown(centre, R.id.tv_comment_count));
        assertEquals("优惠券|1", shown(centre, R.id.tv_system_notify_content) + "|" + shown(centre, R.id.tv_system_notify_count));

        // Each row and the title button must start its screen, paired by index with screens[].
        int[] rows = {R.id.cl_order, R.id.cl_recommend, R.id.cl_activity, R.id.cl_comment, R.id.cl_system_notify, R.id.home_title_right};
        Class<?>[] screens = {MessageOrderRemindActivity.class, MessageRecommendActivity.class, MessageDiscountActivity.class,
                MessageCommentActivity.class, MessageSystemNotifyActivity.class, MessageSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void commentMessages() throws Exception {
        TestServer.startApp();
        // One older comment of MESSAGE_TYPE_FOLLOW and one newer comment of type 2. Newest first,
        // the type-2 one is row 0, with "回复了你" after the name and an empty left part.
        MyCommentMessageDao.insert(new CommentMessage(null, CommentMessage.MESSAGE_TYPE_FOLLOW, false, "小明", 5, "评论", DAYS_AGO,
                "r1", "旧根", DAYS_AGO, 1, 6, "老李", "h", 76, 1, "", ""));
        MyCommentMessageDao.insert(new CommentMessage(null, 2, false, "小红", 5, "回复", NOW, "r9", "根评论", 1000L, 3, 8, "老王", "h", 77, 1, "", ""));
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_message);
        layout();
        assertEquals("今天||小红|回复了你", text(0, R.id.tv_top_time) + "|" + text(0, R.id.tv_name_left) + "|"
                + text(0, R.id.tv_nickname) + "|" + text(0, R.id.tv_name_right));
        assertEquals(TimeUtils.getMessageTimeString(DAYS_AGO) + "||小明|评论了你的评论", text(1, R.id.tv_top_time) + "|"
                + text(1, R.id.tv_name_left) + "|" + text(1, R.id.tv_nickname) + "|" + text(1, R.id.tv_name_right));

        // Tapping opens the reply thread. Its root comment is sent as JSON.
        Intent thread = tap(activity, 0, MyCommentMessageDao::countUnclicked);
        assertEquals(FollowCommentListActivity.class.getName(), thread.getComponent().getClassName());
        Comment root = JSON.parseObject(thread.getStringExtra("comment_json"), Comment.class);
        // The root is rebuilt from the message's fields: id r9, content, user id 8, user name,
        // praise count 3, and commentTime formatted from 1000L.
        assertEquals("r9|根评论|8|老王|3|" + TimeUtils.getTime(1000L), root.getId() + "|" + root.getContent() + "|"
                + root.getUser().getUserId() + "|" + root.getUser().getUserName() + "|" + root.getPraiseCount() + "|" + root.getCommentTime());
        // The programme id 77 goes as a long extra.
        assertEquals(77L, thread.getLongExtra("content_id", 0));

        menu(activity, R.id.tv_all_readed);
        // After "mark all read" no unread rows remain; "clear all" then deletes every row.
        assertEquals(0, MyCommentMessageDao.countUnclicked());
        menu(activity, R.id.tv_clear_all);
        assertTrue(MyCommentMessageDao.loadAll().isEmpty());
    }

    @Test
    public void aProgrammeCommentsThreadOpenedAfterALiveChannelListsItsReplies() throws Exception {
        // startApp returns the controller, whose activity is used to start the live page.
        Activity start = TestServer.startApp().get();
        Users.User user = TestServer.signIn("13800000021");
        // The root comment is posted with an empty rootId, and both replies point at the id it
        // returned.
        String root = push("根评论", "");
        push("回复一", root);
        push("回复二", root);
        NavigationInfoItemBean live = new NavigationInfoItemBean();
        live.setContentId("6001");
        live.setAction("open_live_detail_page");
        // The live detail page is created, paused and stopped before the thread opens. The thread
        // must still list the programme's replies after that.
        HomeJumpDetailUtils.actionTo(live, start);
        Robolectric.buildActivity(LiveDetailActivity.class, shadowOf(start).getNextStartedActivity()).setup().pause().stop();

        // The message refers to the posted root on programme 8110, under the signed-in user's id
        // and nickname.
        MyCommentMessageDao.insert(new CommentMessage(null, 2, false, "小红", 9, "回复一", NOW, root, "根评论", NOW, 0,
                user.userId, user.nickname, "h", 8110, 1, "", ""));
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_message);
        layout();
        FollowCommentListActivity thread = Robolectric.buildActivity(FollowCommentListActivity.class,
                tap(activity, 0, MyCommentMessageDao::countUnclicked)).setup().get();
        final RecyclerView replies = thread.findViewById(R.id.rv_follow_comment);
        // Both posted replies must load, oldest first.
        TestServer.waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("回复一", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_follow_content)).getText().toString());
    }

    /** Posts a comment on programme 8110 as the signed-in user; answers its id. */
    private static String push(String content, String rootId) throws Exception {
        // The body carries the signed-in token, programme 8110, the text and the root id, with an
        // empty root id for a top-level comment.
        JSONObject body = new JSONObject();
        body.put("token", App.tokenId);
        body.put("contentId", 8110);
        body.put("content", content);
        body.put("rootId", rootId);
        HttpURLConnection post = (HttpURLConnection) new URL(TestServer.get().url() + "/comment/video/push").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The new comment's id is read from data.id of the JSON answer.
        return JSON.parseObject(IOUtils.toString(post.getInputStream(), "UTF-8")).getJSONObject("data").getString("id");
    }

    @Test
    public void orderReminders() throws Exception {
        TestServer.startApp();
        // Inserted out of time order. The list must sort them newest first: 新 at NOW, 中 at
        // NOW-1000, 旧 at DAYS_AGO. That gives a today header, then none, then a dated header.
        MyOrderRemindMessageDao.insert(new OrderRemindMessage(null, false, DAYS_AGO, "旧预约", "c", 11, 0, "live11", ""));
        MyOrderRemindMessageDao.insert(new OrderRemindMessage(null, false, NOW, "新预约", "c", 12, 0, "live12", ""));
        MyOrderRemindMessageDao.insert(new OrderRemindMessage(null, false, NOW - 1000, "中预约", "c", 13, 0, "live13", ""));
        MessageOrderRemindActivity activity = open(MessageOrderRemindActivity.class, "新预约", "中预约", "旧预约");

        // Row 1 is "中预约". Its contentId 13 and sid 0 become string extras on a live detail action
        // with the host epgId, and detail_type is 4 in the bundle.
        Intent live = tap(activity, 1, MyOrderRemindMessageDao::countUnclicked);
        assertEquals("open_live_detail_page", live.getAction());
        assertEquals(App.hostEpgId, live.getStringExtra("epgId"));
        assertEquals("13", live.getStringExtra("contentId"));
        assertEquals("0", live.getStringExtra("sid"));
        assertEquals(4, live.getBundleExtra("activity_bundle_extra").getInt("detail_type"));

        menu(activity, R.id.tv_all_readed);
        assertEquals(0, MyOrderRemindMessageDao.countUnclicked());
        menu(activity, R.id.tv_clear_all);
        assertTrue(MyOrderRemindMessageDao.loadAll().isEmpty());
        // Once the list is cleared, the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nothing).getVisibility());
    }

    @Test
    public void recommendations() throws Exception {
        // The older message is passed as the third argument, the newer as the second. Only the
        // first row's title is checked.
        MyRecommendMessageDao.insert(new RecommendMessage(null, DAYS_AGO, false, "旧推荐", "c", 1, 21, "open_search", "1", "2", ""));
        MyRecommendMessageDao.insert(new RecommendMessage(null, NOW, false, "新推荐", "c", 1, 22, "open_vip_price", "5", "3", ""));
        MessageRecommendActivity activity = open(MessageRecommendActivity.class, "新推荐");

        // Row 0 is "新推荐". Its action opens the page, with epgId "3", contentId 22, sid "5" and the
        // action copied into extras.
        Intent page = tap(activity, 0, MyRecommendMessageDao::countUnclicked);
        assertEquals("open_vip_price", page.getAction());
        assertEquals("3|22|5|open_vip_price", page.getStringExtra("epgId") + "|" + page.getStringExtra("contentId")
                + "|" + page.getStringExtra("sid") + "|" + page.getStringExtra("action"));

        menu(activity, R.id.tv_all_readed);
        assertEquals(0, MyRecommendMessageDao.countUnclicked());
        menu(activity, R.id.tv_clear_all);
        assertTrue(MyRecommendMessageDao.loadAll().isEmpty());
    }

    @Test
    public void discountActivities() throws Exception {
        // Two offers with distinct urls. Row 1, the older one, must open the web page with its own
        // url.
        MyDiscountActivityMessageDao.insert(new DiscountActivityMessage(null, false, DAYS_AGO, 0, 0, "旧活动", "c", "http://127.0.0.1/old", "", ""));
        MyDiscountActivityMessageDao.insert(new DiscountActivityMessage(null, false, NOW, 0, 0, "新活动", "c", "http://127.0.0.1/new", "", ""));
        MessageDiscountActivity activity = open(MessageDiscountActivity.class, "新活动");

        Intent web = tap(activity, 1, MyDiscountActivityMessageDao::countUnclicked);
        assertEquals(JsWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/old", web.getStringExtra("url"));

        menu(activity, R.id.tv_all_readed);
        assertEquals(0, MyDiscountActivityMessageDao.countUnclicked());
        menu(activity, R.id.tv_clear_all);
        assertTrue(MyDiscountActivityMessageDao.loadAll().isEmpty());
    }

    @Test
    public void systemNoticesAreSoftDeleted() throws Exception {
        // Row 0 is the newer type-3 notice, which opens vouchers. Row 1 is the older type-1 notice
        // with product id "305", which opens the price page with 305 as a long.
        MySystemNotifyMessageDao.insert(new SystemNotifyMessage(null, false, 1, "会员到期", "c", DAYS_AGO, "305", "t", 0, "", false));
        MySystemNotifyMessageDao.insert(new SystemNotifyMessage(null, false, 3, "优惠券到账", "c", NOW, null, "t", 0, "", false));
        MessageSystemNotifyActivity activity = open(MessageSystemNotifyActivity.class, "优惠券到账");

        Intent vouchers = tap(activity, 0, MySystemNotifyMessageDao::countUnclicked);
        assertEquals(VouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        Intent price = tap(activity, 1, MySystemNotifyMessageDao::countUnclicked);
        assertEquals(VipPriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals(305L, price.getBundleExtra("activity_bundle_extra").getLong("productId"));

        menu(activity, R.id.tv_clear_all);
        // Clearing only flags rows: both remain, flagged deleted, and none are left among the
        // not-deleted rows, so the empty view shows.
        assertEquals(2, MySystemNotifyMessageDao.loadAll().size());
        assertTrue(MySystemNotifyMessageDao.loadAll().get(0).getIsDelete());
        assertTrue(MySystemNotifyMessageDao.loadAllNotDelete().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nothing).getVisibility());
    }

    @Test
    public void aNoticeWithoutAProductIdDoesNothingOnATap() throws Exception {
        // A type-1 notice without a product id starts nothing on a tap, and it also stays unread.
        MySystemNotifyMessageDao.insert(new SystemNotifyMessage(null, false, 1, "会员到期", "c", NOW, null, "t", 0, "", false));
        MessageSystemNotifyActivity activity = open(MessageSystemNotifyActivity.class, "会员到期");
        row(0).findViewById(R.id.ll_root).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, MySystemNotifyMessageDao.countUnclicked());
    }
}
