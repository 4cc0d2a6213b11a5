/*
 * Opens the programme, live and news detail pages under Robolectric, backed by TestServer, and
 * checks what they show and which screens their buttons start. start launches the app, builds a
 * list item from a content id and an action, and lets HomeJumpDetailUtils start the page; the page
 * is then built by hand from the captured intent. It waits until the danmaku view is prepared, and
 * open returns the page from that controller. signOut resets the static login state before each
 * test, so a test that needs a user signs in itself. It is also called mid-test to view a page as
 * a second, signed-out viewer.
 */
package cn.melmerex.ott.ui.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.server.Users;
import cn.melmerex.ott.ui.detail.view.DetailVoteViewItemLayout;
import cn.melmerex.ott.ui.home.JsWebViewActivity;
import cn.melmerex.ott.ui.share.ShareUtils;
import cn.melmerex.ott.utils.HomeJumpDetailUtils;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void signOut() {
        // These are static fields that survive between tests; resetting them keeps one test's
        // sign-in from leaking into the next.
        App.isLogin = false;
        App.userId = 0;
        App.tokenId = null;
    }

    /** The detail page a list item opens, with the intent the list sends, once its player area is up. */
    private static <T extends BaseDetailActivity> T open(String contentId, String action) throws Exception {
        // T is fixed by the caller's assignment and checked only by an unchecked cast in start.
        // For example, LiveDetailActivity first = open("6001", "open_live_detail_page") works,
        // while assigning that page to a DetailActivity would fail at runtime.
        return DetailActivityTest.<T>start(contentId, action).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseDetailActivity> ActivityController<T> start(String contentId, String action) throws Exception {
        Activity start = TestServer.startApp().get();
        NavigationInfoItemBean item = new NavigationInfoItemBean();
        item.setContentId(contentId);
        item.setAction(action);
        HomeJumpDetailUtils.actionTo(item, start);
        // The jump is recorded by the shadow rather than performed, so the same intent is used to
        // build the page.
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Only "open_live_detail_page" builds LiveDetailActivity; every other action builds
        // DetailActivity.
        Class<T> page = (Class<T>) ("open_live_detail_page".equals(action) ? LiveDetailActivity.class : DetailActivity.class);
        final ActivityController<T> detail = Robolectric.buildActivity(page, intent).setup();
        // A prepared danmaku view is the sign that the player area is up. The null check guards
        // the lambda in case the view is absent.
        TestServer.waitFor(() -> danmakuView(detail.get()) != null && danmakuView(detail.get()).isPrepared());
        return detail;
    }

    private static DanmakuView danmakuView(Activity page) {
        return page.findViewById(R.id.danmakuview);
    }

    private static List<String> shownDanmakus(Activity page) {
        List<String> texts = new ArrayList<>();
        // Only danmakus visible at this moment are collected, so callers wait for a text to appear
        // rather than read it once.
        for (BaseDanmaku danmaku : danmakuView(page).getCurrentVisibleDanmakus()) {
            texts.add(danmaku.text.toString());
        }
        return texts;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static TextView tag(Activity page, int tagListId, int index) {
        // Each child of a tag list wraps one TextView with this id; index picks the child.
        return ((ViewGroup) page.findViewById(tagListId)).getChildAt(index)
                .findViewById(R.id.tv_detail_content_max_fragment_view);
    }

    @Test
    public void aProgrammeShowsItsNameCastTagsAndSynopsisAndACastTagOpensThePerson() throws Exception {
        DetailActivity detail = open("5001", "open_normal_detail_page");
        assertEquals("江湖夜雨", text(detail, R.id.tv_detail_frag_content_name_view));
        assertEquals("林青", tag(detail, R.id.tlv_detail_frag_content_zy_layout, 0).getText().toString());
        assertEquals("白舟", tag(detail, R.id.tlv_detail_frag_content_zy_layout, 1).getText().toString());
        assertEquals("古装", tag(detail, R.id.tlv_detail_frag_content_tag_layout, 1).getText().toString());

        // The first cast tag opens the person page. The intent is resolved through the package
        // manager, and the name travels in the "activity_bundle_extra" bundle.
        tag(detail, R.id.tlv_detail_frag_content_zy_layout, 0).performClick();
        Intent toPerson = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.melmerex.ott.ui.aggregation.PersonActivity",
                detail.getPackageManager().resolveActivity(toPerson, 0).activityInfo.name);
        assertEquals("林青", toPerson.getBundleExtra("activity_bundle_extra").getString("PERSON_NAME"));

        // The synopsis starts collapsed; the pull button shows the open view and hides the closed
        // one.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_detail_frag_content_js_open_view).getVisibility());
        detail.findViewById(R.id.detail_btn_pull).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_detail_frag_content_js_open_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_detail_frag_content_js_close_view).getVisibility());
        assertEquals("一场夜雨，两位旧友在江湖重逢。", text(detail, R.id.tv_detail_frag_content_js_open_view));
    }

    @Test
    public void theCommentsComeTenAPageAndTheWriteAndAllButtonsOpenTheirScreens() throws Exception {
        // The author registers and posts 11 comments over HTTP with its token, then the same
        // number signs in as viewer.
        Users.User author = TestServer.get().users.register("13900000004");
        for (int i = 1; i <= 11; i++) {
            JSONObject comment = new JSONObject();
            comment.put("token", author.token);
            comment.put("contentId", 5004);
            comment.put("content", "评论" + i);
            post("/comment/video/push", comment);
        }
        TestServer.signIn("13900000004");
        final DetailActivity detail = open("5004", "open_normal_detail_page");
        final RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // Only 10 of the 11 comments load on the first page. The child count also waits for all
        // ten rows to be laid out.
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 10 && comments.getChildCount() == 10);
        assertEquals("（11）", text(detail, R.id.tv_count));
        // Row 0 is the last posted comment, so newest comes first.
        assertEquals("评论11", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        NestedScrollView scroll = detail.findViewById(R.id.detail_scroll_view);
        // Scrolling to the content's height reaches the bottom, which loads the eleventh comment.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 11);

        detail.findViewById(R.id.tv_comment_btn).performClick();
        Intent toPublish = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), toPublish.getComponent().getClassName());
        assertEquals(5004L, toPublish.getLongExtra("content_id", 0));

        View all = detail.findViewById(R.id.tv_all_comment_btn);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        Intent toList = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals(5004L, toList.getLongExtra("content_id", 0));
        // The total of 11 is passed on to the list screen as comment_count.
        assertEquals(11, toList.getIntExtra("comment_count", 0));
    }

    @Test
    public void aCommentWrittenOnAProgrammeBroughtBackAfterALiveChannelGoesToTheProgramme() throws Exception {
        TestServer.signIn("13900000006");
        // The programme page stops while a live page is opened and destroyed, then it resumes. A
        // comment written from it must still land on content 5005.
        ActivityController<DetailActivity> programme = start("5005", "open_normal_detail_page");
        programme.pause().stop();
        start("6002", "open_live_detail_page").pause().stop().destroy();
        final DetailActivity detail = programme.restart().resume().get();
        detail.findViewById(R.id.tv_comment_btn).performClick();
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("节目评论");
        publish.findViewById(R.id.home_title_right).performClick();
        TestServer.waitFor(publish::isFinishing);

        // The page is cycled through stop and restart, after which its list is expected to hold
        // the new comment.
        programme.pause().stop().restart().resume();
        final RecyclerView comments = detail.findViewById(R.id.rv_comment);
        TestServer.waitFor(() -> comments.getChildCount() == 1);
        assertEquals("节目评论", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    private static void post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; anything but 200 fails the caller.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void voteParticipantsComeInPagesOfEightAndOpenTheirVotePage() throws Exception {
        DetailActivity detail = open("5001", "open_normal_detail_page");
        final ViewPager pager = detail.findViewById(R.id.vp_detail_voteview_view);
        // The vote pager fills after the page is up, so the test waits for its first child.
        TestServer.waitFor(() -> pager != null && pager.getChildCount() > 0);
        // Two pages and two dots, with eight on the first page, mean 9 to 16 participants.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_detail_voteview_dot_layout)).getChildCount());
        final RecyclerView firstPage = ((DetailVoteViewItemLayout) pager.getChildAt(0))
                .findViewById(R.id.rv_detail_voteview_viewpager_item_layout_view);
        TestServer.waitFor(() -> firstPage.getChildCount() == 8);
        View first = firstPage.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("程秋", ((TextView) first.findViewById(R.id.tv_detail_voteview_pager_recyclerview_item_name)).getText().toString());

        first.findViewById(R.id.rl_detail_voteview_pager_recyclerview_item_all).performClick();
        Intent toVote = shadowOf(detail).getNextStartedActivity();
        // The participant opens an H5 page by action, with the vote and participant ids in the
        // "vote_url" query. JsWebViewActivity then loads exactly that URL.
        assertEquals("open_normal_h5_page", toVote.getAction());
        assertEquals("http://vote.ott.example/vote/index.html?voteid=71&participantid=701",
                toVote.getBundleExtra("activity_bundle_extra").getString("vote_url"));
        JsWebViewActivity web = Robolectric.buildActivity(JsWebViewActivity.class, toVote).setup().get();
        assertEquals("http://vote.ott.example/vote/index.html?voteid=71&participantid=701",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aSentDanmakuIsShownAtOnceAndLoadsIntoTheNextViewersOverlay() throws Exception {
        TestServer.signIn("13900000001");
        final DetailActivity first = open("5002", "open_normal_detail_page");
        // The edit button opens the send bar. Colour position 1 is chosen, and the sent text shows
        // at once in the sender's own overlay.
        first.findViewById(R.id.danmu_edit).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.danmaku_send_view).getVisibility());
        first.findViewById(R.id.danmu_color).performClick();
        final RecyclerView colors = first.findViewById(R.id.rcl_text_color);
        TestServer.waitFor(() -> colors.getChildCount() > 1);
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) first.findViewById(R.id.edt_danmu)).setText("好戏开场");
        first.findViewById(R.id.btn_danmaku_send).performClick();
        TestServer.waitFor(() -> shownDanmakus(first).contains("好戏开场"));
        assertEquals(View.GONE, first.findViewById(R.id.danmaku_send_view).getVisibility());

        // Signing out here makes the second open a different, signed-out viewer.
        signOut();
        final DetailActivity next = open("5002", "open_normal_detail_page");
        TestServer.waitFor(() -> shownDanmakus(next).contains("好戏开场"));
        // get(0) assumes the sent danmaku is the only one visible. Its colour arrives as
        // 0xFFFF4040, the value the live test expects from colorId "FF4040".
        assertEquals(0xFFFF4040, danmakuView(next).getCurrentVisibleDanmakus().get(0).textColor);
    }

    @Test
    public void theOnOffButtonShowsTheHintAndPausesTheDanmakus() throws Exception {
        final DetailActivity detail = open("5001", "open_normal_detail_page");
        DanmakuView view = danmakuView(detail);
        // Switching off sets isOpenBarrage false, shows the hint, and pauses and hides the view.
        // The hint then hides on its own, so the test waits for that.
        detail.findViewById(R.id.danmu_open).performClick();
        assertFalse(detail.isOpenBarrage);
        assertEquals("已关闭弹幕", text(detail, R.id.tv_barrage_hint));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_barrage_hint).getVisibility());
        assertTrue(view.isPaused());
        assertFalse(view.isShown());
        TestServer.waitFor(() -> detail.findViewById(R.id.tv_barrage_hint).getVisibility() == View.GONE);

        detail.findViewById(R.id.danmu_open).performClick();
        assertEquals("已开启弹幕", text(detail, R.id.tv_barrage_hint));
        assertFalse(view.isPaused());
        assertTrue(view.isShown());
    }

    @Test
    public void collectTogglesWithItsToast() throws Exception {
        TestServer.signIn("13900000002");
        final DetailActivity detail = open("5003", "open_normal_detail_page");
        // A fresh user starts with collect at 0. Each click flips it only once the server has
        // answered, with a matching toast.
        assertEquals(0, detail.collect);
        detail.findViewById(R.id.danmu_collect).performClick();
        TestServer.waitFor(() -> detail.collect == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.danmu_collect).performClick();
        TestServer.waitFor(() -> detail.collect == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheShareDialogWhichCopiesTheLink() throws Exception {
        DetailActivity detail = open("5001", "open_normal_detail_page");
        detail.findViewById(R.id.danmu_share).performClick();
        // ShareUtils keeps the dialog in a static field, which lets the test reach it after the
        // click.
        assertTrue(ShareUtils.getSharDialog().isShowing());
        ShareUtils.getSharDialog().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is App.wxBaseUrl followed by "/vod/detail/" and the content id.
        assertEquals(App.wxBaseUrl + "/vod/detail/5001", clipboard.getText().toString());
        assertEquals("链接已复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutTheEditButtonOpensSignIn() throws Exception {
        // The account is signed out by @Before, so the edit button starts the login screen instead
        // of opening the send bar.
        DetailActivity detail = open("5001", "open_normal_detail_page");
        detail.findViewById(R.id.danmu_edit).performClick();
        Intent toSignIn = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.melmerex.ott.ui.user.login.LoginNewActivity",
                detail.getPackageManager().resolveActivity(toSignIn, 0).activityInfo.name);
    }

    @Test
    public void aLiveChannelLoadsTheLiveDanmakusOfTheLastMinute() throws Exception {
        TestServer.signIn("13900000003");
        LiveDetailActivity first = open("6001", "open_live_detail_page");
        assertEquals("戏曲频道", text(first, R.id.tv_detail_frag_content_name_view));
        first.findViewById(R.id.danmu_edit).performClick();
        // The first shortcut is sent as a live danmaku, and a second open of the same channel must
        // load it from the server.
        first.findViewById(R.id.danmu_shortcut_leave).performClick();
        ((ViewGroup) first.findViewById(R.id.flv_shortcut)).getChildAt(0).performClick();

        final LiveDetailActivity next = open("6001", "open_live_detail_page");
        TestServer.waitFor(() -> shownDanmakus(next).contains("唱得好"));
    }

    @Test
    public void aLiveDanmakuWhoseColourHasNoHashKeepsItsColour() throws Exception {
        // A live danmaku is posted straight to the server with a colorId that has no leading '#'.
        JSONObject danmaku = new JSONObject();
        danmaku.put("token", TestServer.get().users.register("13900000007").token);
        danmaku.put("contentId", 6002);
        danmaku.put("bulleContent", "红字");
        danmaku.put("colorId", "FF4040");
        // bulleTime is the current time in seconds, so the danmaku counts as just sent.
        danmaku.put("bulleTime", System.currentTimeMillis() / 1000);
        post("/barrage/live", danmaku);

        final LiveDetailActivity live = open("6002", "open_live_detail_page");
        TestServer.waitFor(() -> shownDanmakus(live).contains("红字"));
        // The six digits "FF4040" come back as 0xFFFF4040: the same colour with full alpha.
        assertEquals(0xFFFF4040, danmakuView(live).getCurrentVisibleDanmakus().get(0).textColor);
    }

    @Test
    public void newsDetailLoadsTheNewsPageOfItsContent() throws Exception {
        TestServer.startApp();
        // The news page takes its id as a String extra named "contentId", not the long
        // "content_id" the comment screens use.
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("contentId", "8801")).setup().get();
        // The loaded URL is App.newsUrl with the id appended directly.
        assertEquals(App.newsUrl + "8801", shadowOf((android.webkit.WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
