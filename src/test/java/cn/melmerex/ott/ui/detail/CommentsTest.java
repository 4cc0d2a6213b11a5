package cn.melmerex.ott.ui.detail;

import android.content.Intent;
import android.widget.EditText;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.config.Constant;
import cn.melmerex.ott.server.Users;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The comment screens against the replacement server, signed in as a registered user. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private Users.User user;

    @Before
    public void signIn() throws Exception {
        TestServer.startApp();
        user = TestServer.get().users.register("13800000008");
        App.isLogin = true;
        App.userId = user.userId;
        App.tokenId = user.token;
        Constant.DETAIL_TYPE = 1;
    }

    @Test
    public void publishRefusesAnEmptyCommentAndShowsTheServersRefusal() throws Exception {
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class,
                new Intent().putExtra("content_id", 8101L)).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("   ");
        publish.findViewById(R.id.home_title_right).performClick();
        assertEquals(text(R.string.publish_comment_input_tip), ShadowToast.getTextOfLatestToast());

        App.tokenId = "not-a-token";
        ((EditText) publish.findViewById(R.id.et_content)).setText("你好");
        publish.findViewById(R.id.home_title_right).performClick();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void reportWithReasonFourNeedsAnExplanation() throws Exception {
        String commentId = push(8102, "广告评论", "", "").getString("id");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("comment_id", commentId)).setup().get();
        report.findViewById(R.id.rb_reason4).performClick();
        report.findViewById(R.id.tv_commit).performClick();
        assertEquals(text(R.string.report_choose_explain_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.et_content)).setText("刷屏");
        report.findViewById(R.id.tv_commit).performClick();
        TestServer.waitFor(report::isFinishing);
        assertEquals(text(R.string.report_commit_success), ShadowToast.getTextOfLatestToast());
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Posts a comment straight to the server as the signed-in user; answers the stored comment. */
    private static JSONObject push(long contentId, String content, String rootId, String fatherId) throws Exception {
        JSONObject body = new JSONObject();
        body.put("token", App.tokenId);
        body.put("contentId", contentId);
        body.put("content", content);
        body.put("rootId", rootId);
        body.put("fatherId", fatherId);
        HttpURLConnection post = (HttpURLConnection) new URL(TestServer.get().url() + "/comment/video/push").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(IOUtils.toString(post.getInputStream(), "UTF-8")).getJSONObject("data");
    }
}
