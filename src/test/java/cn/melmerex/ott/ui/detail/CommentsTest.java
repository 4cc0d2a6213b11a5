/*
 * Exercises publishing, reporting, the paged comment list, reply threads and praise by driving the
 * real activities under Robolectric while TestServer stores the comments. Before each test, signIn
 * starts the app and signs in one registered account. Tests seed comments either through the
 * publish screen or straight over HTTP with push. They then reopen the list or thread with
 * openList or openThread, which wait for a logged "onFinished" line and an exact adapter count
 * before rows are read. Clicks that start another screen are captured as intents by clicked and
 * replayed into publish. Rows are reached by laying the RecyclerView out in a tall fixed box.
 */
package cn.melmerex.ott.ui.detail;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.server.Users;
import cn.melmerex.ott.ui.detail.bean.Comment;
import cn.melmerex.ott.ui.detail.bean.CommentUser;
import cn.melmerex.ott.ui.user.login.LoginNewActivity;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The comment screens against the replacement server, signed in as a registered user. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * The account signed in before each test; its nickname and head rebuild the root comment in
     * openThread and appear in the "回复 " target labels asserted below.
     */
    private Users.User user;

    @Before
    public void signIn() throws Exception {
        TestServer.startApp();
        // Every test posts under its own content id (8101 to 8109), so the counts asserted on a
        // list only involve comments that test posted.
        user = TestServer.signIn("13800000008");
        // DETAIL_TYPE is a static field that outlives a test, so it is set again before every
        // test.
        Constant.DETAIL_TYPE = 1;
    }

    @Test
    public void publishRefusesAnEmptyCommentAndShowsTheServersRefusal() throws Exception {
        // The publish screen takes the content id as a long extra "content_id", the same key
        // DetailActivityTest reads from the intent the detail page sends.
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class,
                new Intent().putExtra("content_id", 8101L)).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("   ");
        publish.findViewById(R.id.home_title_right).performClick();
        // The tip is read right after the click, with no wait for the server, because
        // whitespace-only text is refused without a round trip.
        assertEquals(text(R.string.publish_comment_input_tip), ShadowToast.getTextOfLatestToast());

        // An unknown token makes the server refuse the post. The test waits for the server's
        // message as a toast and checks the screen stays open, whereas publish() treats finishing
        // as success.
        App.tokenId = "not-a-token";
        ((EditText) publish.findViewById(R.id.et_content)).setText("你好");
        publish.findViewById(R.id.home_title_right).performClick();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void reportWithReasonFourNeedsAnExplanation() throws Exception {
        // Empty rootId and fatherId store a top-level comment; the report screen needs the "id"
        // from the server's answer.
        String commentId = push(8102, "广告评论", "", "").getString("id");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("comment_id", commentId)).setup().get();
        // Reason 4 on its own is refused: the commit shows the explain tip and the screen stays
        // open until et_content has text.
        report.findViewById(R.id.rb_reason4).performClick();
        report.findViewById(R.id.tv_commit).performClick();
        assertEquals(text(R.string.report_choose_explain_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.et_content)).setText("刷屏");
        report.findViewById(R.id.tv_commit).performClick();
        // With the explanation filled in, the commit reaches the server and the screen finishes;
        // the success toast is read only after that.
        TestServer.waitFor(report::isFinishing);
        assertEquals(text(R.string.report_commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsFollowsAndRepliesShowOnTheListInTheServersOrder() throws Exception {
        // Nothing has been posted for 8103 yet, and openList waits for exactly the given count, so
        // 0 is expected here.
        CommentListActivity list = openList(8103, 0);
        // The add button's intent is captured and replayed, so the publish screen gets whatever
        // extras the list put in it.
        publish(clicked(list, list.findViewById(R.id.tv_add_comment)), "第一条评论");
        publish(clicked(list, list.findViewById(R.id.tv_add_comment)), "第二条评论");
        // The second comment comes back in row 0, so the list shows the newest comment first.
        list = openList(8103, 2);
        assertEquals("2条评论", text(list, R.id.tv_comment_count));
        assertEquals("第二条评论", text(row(list, 0), R.id.tv_content));
        assertEquals("第一条评论", text(row(list, 1), R.id.tv_content));

        // Row 1 holds the first comment; its reply button starts a publish for a follow under it.
        publish(clicked(list, row(list, 1).findViewById(R.id.ll_reply)), "跟评");
        list = openList(8103, 2);
        // The new follow is the first child of row 1's ll_follow_list; its iv_reply starts a reply
        // aimed at that follow.
        View follow = ((ViewGroup) row(list, 1).findViewById(R.id.ll_follow_list)).getChildAt(0);
        publish(clicked(list, follow.findViewById(R.id.iv_reply)), "回复跟评");

        list = openList(8103, 2);
        View first = row(list, 1);
        // The first comment now carries two follows, shown in posting order, unlike the top-level
        // rows.
        assertEquals("2", text(first, R.id.tv_reply_count));
        ViewGroup follows = first.findViewById(R.id.ll_follow_list);
        assertEquals(2, follows.getChildCount());
        assertEquals("跟评", text(follows.getChildAt(0), R.id.tv_follow_content));
        assertEquals("回复跟评", text(follows.getChildAt(1), R.id.tv_follow_content));
        // The reply names the follow's author, who is the signed-in user here.
        assertEquals("回复 " + user.nickname, text(follows.getChildAt(1), R.id.tv_target_nickname));
        // The second comment has no follows, so its whole follow block is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_follow_layout).getVisibility());
    }

    @Test
    public void loadMoreBringsTheSecondPage() throws Exception {
        // Twelve comments against a first page of 10 (openList waits for 10) leave two for the
        // second page.
        for (int i = 1; i <= 12; i++) {
            push(8104, "评论" + i, "", "");
        }
        CommentListActivity list = openList(8104, 10);
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        // Scrolling to the last loaded row and idling lets the layout settle before the pull
        // gesture.
        rv.scrollToPosition(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View refresh = list.findViewById(R.id.refreshLayout);
        // Down at y=400, a move to y=100 and up at y=100 drag 300 pixels upward on the refresh
        // layout, which asks for the next page.
        touch(refresh, MotionEvent.ACTION_DOWN, 400);
        touch(refresh, MotionEvent.ACTION_MOVE, 100);
        touch(refresh, MotionEvent.ACTION_UP, 100);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        // Newest comes first, so the last row, position 11, is the earliest post, "评论1".
        assertEquals("评论1", text(row(list, 11), R.id.tv_content));
    }

    @Test
    public void threadOpenedFromACommentShowsItsReplies() throws Exception {
        // The thread holds a root, a follow under it (rootId = root), and a reply to the follow
        // (rootId = root, fatherId = follow).
        JSONObject root = push(8105, "楼主", "", "");
        JSONObject follow = push(8105, "沙发", root.getString("id"), "");
        push(8105, "回复沙发", root.getString("id"), follow.getString("id"));
        // Three comments are pushed but two rows are expected: the root is passed in through the
        // intent and is not a row.
        FollowCommentListActivity thread = openThread(8105, root, 2);
        assertEquals("(2)", text(thread, R.id.tv_follow_count));
        assertEquals("沙发", text(row(thread, 0), R.id.tv_follow_content));
        assertEquals("回复 " + user.nickname, text(row(thread, 1), R.id.tv_target_nickname));

        // Replying from row 1 adds a third row, which is appended at position 2.
        publish(clicked(thread, row(thread, 1).findViewById(R.id.iv_reply)), "再回复");
        thread = openThread(8105, root, 3);
        assertEquals("再回复", text(row(thread, 2), R.id.tv_follow_content));
    }

    @Test
    public void praiseRaisesTheCountTheServerGivesBack() throws Exception {
        JSONObject root = push(8106, "好节目", "", "");
        push(8106, "同意", root.getString("id"), "");
        CommentListActivity list = openList(8106, 1);
        // The top comment and its first follow are praised. The wait counts server answers logged
        // under "CommentAdapter" that carry "praiseCount":1, one per item.
        row(list, 0).findViewById(R.id.ll_praise).performClick();
        View follow = ((ViewGroup) row(list, 0).findViewById(R.id.ll_follow_list)).getChildAt(0);
        follow.findViewById(R.id.ll_follow_praise).performClick();
        TestServer.waitFor(() -> praised("CommentAdapter") == 2);

        // The list is reopened so that the counts shown come from the server, not from the rows'
        // local state.
        list = openList(8106, 1);
        assertEquals("1", text(row(list, 0), R.id.tv_praise_count));
        follow = ((ViewGroup) row(list, 0).findViewById(R.id.ll_follow_list)).getChildAt(0);
        assertEquals("1", text(follow, R.id.tv_follow_praise_count));

        // openThread clears the log, so the later count of 1 sees only the praise of row 1. That
        // row is the new follow, whose answer also reports praiseCount 1.
        push(8106, "也同意", root.getString("id"), "");
        FollowCommentListActivity thread = openThread(8106, root, 2);
        row(thread, 1).findViewById(R.id.ll_follow_praise).performClick();
        TestServer.waitFor(() -> praised("FollowCommentAdapter") == 1);
    }

    @Test
    public void scrolledRowsShowTheirOwnPraiseAndTarget() throws Exception {
        // Ten comments fill exactly one page of ten rows.
        for (int i = 1; i <= 10; i++) {
            push(8108, "评论" + i, "", "");
        }
        CommentListActivity list = openList(8108, 10);
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        // Only row 0 is praised. Once scrolling reuses its view for a later row, the icon must
        // revert, which shows each row binds its own praise state.
        View praised = row(list, 0);
        praised.findViewById(R.id.ll_praise).performClick();
        assertEquals(R.drawable.btn_detail_comment_like_true, icon(praised));
        scrollUntilReused(rv, praised);
        assertEquals(R.drawable.btn_detail_comment_like, icon(praised));

        JSONObject root = push(8109, "楼主", "", "");
        JSONObject follow = push(8109, "沙发", root.getString("id"), "");
        // Nine replies to the follow give ten thread rows. Only the follow in row 0 has no target,
        // since its fatherId is empty.
        for (int i = 1; i <= 9; i++) {
            push(8109, "回复" + i, root.getString("id"), follow.getString("id"));
        }
        FollowCommentListActivity thread = openThread(8109, root, 10);
        View first = row(thread, 0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_target_nickname).getVisibility());
        // When row 0's view is reused for a reply row, the target label turns visible with the
        // user's nickname.
        scrollUntilReused((RecyclerView) thread.findViewById(R.id.rv_follow_comment), first);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_target_nickname).getVisibility());
        assertEquals("回复 " + user.nickname, text(first, R.id.tv_target_nickname));
    }

    /** Scrolls a short window down the list, as a finger does, until this row's view shows another row. */
    private static void scrollUntilReused(RecyclerView rv, View view) {
        // A 300-pixel-tall box keeps only a few rows laid out, unlike the 10000-pixel box in
        // row(), so scrolling recycles views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        // The loop runs at most 300 steps of 10 pixels (3000 pixels). It stops once the view shows
        // a position above 0; a detached view reports -1 and keeps it going.
        for (int i = 0; i < 300 && rv.getChildAdapterPosition(view) <= 0; i++) {
            rv.scrollBy(0, 10);
        }
        // Fails if 3000 pixels of scrolling never reused the view for a later row.
        assertTrue(rv.getChildAdapterPosition(view) > 0);
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow gives the resource id the praise icon was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedOutAddCommentOpensLogin() throws Exception {
        // The account from signIn still has a token; only the flag says signed out.
        App.isLogin = false;
        CommentListActivity list = openList(8107, 0);
        Intent next = clicked(list, list.findViewById(R.id.tv_add_comment));
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(int resId) {
        // Reads a string resource through the Robolectric application.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Opens the comment list as its starter does and waits for the first page. */
    private static CommentListActivity openList(long contentId, int count) throws Exception {
        // Clearing the log first makes the "onFinished" check see this load only, not one from an
        // earlier open.
        ShadowLog.clear();
        // comment_count is always 0, so the count label asserted by callers does not come from
        // this extra.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent()
                .putExtra("content_id", contentId).putExtra("comment_count", 0).putExtra("video_title", "节目")).setup().get();
        // Idling the main looper 500 ms runs the work the activity posted during setup before the
        // wait starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rv = list.findViewById(R.id.rv_comment);
        // Both conditions are needed: the log line marks the request as finished, and the count
        // keeps a short or stale list from passing.
        TestServer.waitFor(() -> logged("CommentListActivity", "refresh comments onFinished") && rv.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens a comment's thread as the message centre does (the root comment rebuilt from its fields). */
    private FollowCommentListActivity openThread(long contentId, JSONObject root, int count) throws Exception {
        // Only id, content, commentTime and the author's name and head are set. They are
        // serialized with fastjson into "comment_json".
        Comment comment = new Comment();
        CommentUser author = new CommentUser();
        author.setUserName(user.nickname);
        author.setUserHead(user.head);
        comment.setUser(author);
        comment.setId(root.getString("id"));
        comment.setContent(root.getString("content"));
        comment.setCommentTime(root.getString("commentTime"));
        ShadowLog.clear();
        FollowCommentListActivity thread = Robolectric.buildActivity(FollowCommentListActivity.class, new Intent()
                .putExtra("comment_json", JSON.toJSONString(comment)).putExtra("content_id", contentId)).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rv = thread.findViewById(R.id.rv_follow_comment);
        TestServer.waitFor(() -> logged("FollowCommentListActivity", "refresh follow comments onFinished") && rv.getAdapter().getItemCount() == count);
        return thread;
    }

    private static boolean logged(String tag, String msg) {
        // The match is on the message prefix, so messages with text after it still count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    /** Publishes through the publish screen with the intent its starter sent; waits until the server took it. */
    private static void publish(Intent intent, String content) throws Exception {
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText(content);
        publish.findViewById(R.id.home_title_right).performClick();
        // Finishing is the sign of success; a refused post leaves the screen open.
        TestServer.waitFor(publish::isFinishing);
    }

    private static Intent clicked(android.app.Activity activity, View view) {
        view.performClick();
        // The shadow hands back the next recorded start intent and removes it from its queue; the
        // result is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(android.app.Activity activity, int position) {
        // Any activity other than CommentListActivity is taken to hold rv_follow_comment.
        RecyclerView rv = activity.findViewById(activity instanceof CommentListActivity ? R.id.rv_comment : R.id.rv_follow_comment);
        // A 480x10000 layout gives every row of a page a view, so findViewByPosition finds rows
        // that would sit off a normal screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 10000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static long praised(String tag) {
        // Each praise of an item that had no praise yields one match, because the server's answer
        // then carries "praiseCount":1.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith("Praise onSuccess") && l.msg.contains("\"praiseCount\":1")).count();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down, event time and x=100 are fixed, and meta state is 0; only the action and y vary
        // between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** Posts a comment straight to the server as the signed-in user; answers the stored comment. */
    private static JSONObject push(long contentId, String content, String rootId, String fatherId) throws Exception {
        JSONObject body = new JSONObject();
        // The post carries the signed-in user's token, and empty rootId and fatherId make it top
        // level.
        body.put("token", App.tokenId);
        body.put("contentId", contentId);
        body.put("content", content);
        body.put("rootId", rootId);
        body.put("fatherId", fatherId);
        HttpURLConnection post = (HttpURLConnection) new URL(TestServer.get().url() + "/comment/video/push").openConnection();
        // With output enabled, HttpURLConnection sends the body as a POST.
        post.setDoOutput(true);
        post.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request. Only the "data" object is returned,
        // which holds the stored comment's id, content and commentTime.
        return JSON.parseObject(IOUtils.toString(post.getInputStream(), "UTF-8")).getJSONObject("data");
    }
}
