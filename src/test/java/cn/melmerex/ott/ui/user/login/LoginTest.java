/*
 * Robolectric tests for phone sign-in, verification codes, binding a phone to a WeChat identity,
 * merging accounts, the merge help page and the WeChat auth callback, all against the
 * ReplacementServer from TestServer. start clears the static session fields on App before each
 * test so every test begins signed out, and close destroys each activity opened through open. The
 * helpers type into the phone and code fields and click, wait for a toast, and compare App's
 * session with a server-side user. The server's login helpers mint or read the code issued for a
 * phone, so a test can enter the right code or a wrong one.
 */
package cn.melmerex.ott.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.server.ReplacementServer;
import cn.melmerex.ott.server.Users;
import cn.melmerex.ott.ui.user.util.LoginUtil;
import cn.melmerex.ott.utils.SharedPreferencesUtil;
import cn.telrotix.grand.R;
import cn.telrotix.grand.wxapi.WXEntryActivity;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ReplacementServer server;
    /**
     * Every controller built by open is kept here so close can destroy it after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = TestServer.get();
        TestServer.startApp();
        App.isLogin = false;
        App.userId = 0;
        App.tokenId = null;
        App.mUserInBean = null;
        // A device id is set so screens start with one; resumeAuthenticatesTheDevice clears it and
        // waits for the screen to obtain one.
        App.publicTID = "T-test";
        App.weixinOpenid = App.weixinUnionid = App.nickname = App.headimgurl = App.access_token = null;
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static TextView text(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Types phone and code and taps the screen's button, as the user does. */
    private static void enter(Activity screen, String phone, String code, int button) {
        text(screen, R.id.edt_login_phone).setText(phone);
        text(screen, R.id.edt_login_yanzheng).setText(code);
        // Runs work posted on the main looper by the text changes, so the screen sees the typed
        // values when the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(button).performClick();
    }

    private static void waitForToast(String toast) throws Exception {
        // Toasts that follow a server answer arrive later, so the latest toast is polled, not
        // asserted at once.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String wrong(String code) {
        // Always a six-digit code different from the real one: "000000" unless that is the code,
        // then "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static String started(Intent intent) {
        // Resolves the activity class an intent would start, so it also works for intents that
        // name an action rather than a class.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static void assertSignedIn(Users.User user) {
        assertTrue(App.isLogin);
        assertEquals(user.userId, App.userId);
        assertEquals(user.token, App.tokenId);
        assertEquals(user.mobile, App.mUserInBean.getData().getMobile());
    }

    @Test
    public void resumeAuthenticatesTheDevice() throws Exception {
        App.publicTID = null;
        // A known ANDROID_ID lets the test compare against the id the server derives from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Activity login = open(LoginNewActivity.class, null);
        TestServer.waitFor(() -> App.publicTID != null);
        // The id obtained must be the one the server derives for this device.
        assertEquals(server.login.tid("a1b2c3d4e5f60718"), App.publicTID);
        // The loading indicator must be hidden once authentication is done.
        assertEquals(View.GONE, login.findViewById(R.id.octv_looding).getVisibility());
    }

    @Test
    public void getCodeSendsTheCodeAndCountsDown() throws Exception {
        Activity login = open(LoginNewActivity.class, null);
        TextView getCode = text(login, R.id.tv_verification_code);
        text(login, R.id.edt_login_phone).setText("13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        getCode.performClick();
        // Asserted without waiting, so this toast is shown straight from the click.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> getCode.getText().toString().equals("60s后重新获取"));
        // The server must have issued a six-digit code for this phone.
        assertTrue(server.login.code("13800000001").matches("\\d{6}"));

        // Advancing the main looper 61 seconds runs the 60-second countdown to its end, restoring
        // the button label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void phoneAndPasswordChecks() throws Exception {
        Activity login = open(LoginNewActivity.class, null);
        text(login, R.id.edt_login_phone).setText("1380000");
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_verification_code).performClick();
        // A seven-digit number is refused on the screen, and the server never receives a code
        // request for it.
        assertEquals("手机号位数错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.login.code("1380000"));

        // isEmptyPhone and isEmptyPasswd return true when the input is refused, showing a toast as
        // they do.
        assertTrue(LoginUtil.isEmptyPhone(login, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Letters plus digits within 8 to 12 characters pass; letters only, or an underscore, are
        // refused.
        assertFalse(LoginUtil.isEmptyPasswd(login, "abc12345"));
        assertTrue(LoginUtil.isEmptyPasswd(login, "abcdefgh"));
        assertTrue(LoginUtil.isEmptyPasswd(login, "abc_1234"));
        assertEquals("密码须为8到12位的字母加数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeAndUnregisteredPhoneAreRefused() throws Exception {
        // newCode issues a code on the server directly, without the get-code button.
        String code = server.login.newCode("13800000002");
        Activity login = open(LoginNewActivity.class, null);
        enter(login, "13800000002", wrong(code), R.id.tv_phone_login);
        waitForToast("验证码错误");
        enter(login, "13800000002", code, R.id.tv_phone_login);
        // The right code for an unregistered phone is refused with a toast pointing to WeChat
        // sign-in, and the screen stays open.
        waitForToast("手机号码还未注册，请重新输入或使用微信登录注册");
        assertFalse(App.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightCodeSignsInAndTheSignInOutlivesARestart() throws Exception {
        Users.User user = server.users.register("13800000003");
        Activity login = open(LoginNewActivity.class, null);
        enter(login, "13800000003", server.login.newCode("13800000003"), R.id.tv_phone_login);
        // The login screen finishes itself after a successful sign-in.
        TestServer.waitFor(login::isFinishing);
        assertSignedIn(user);

        // Clears the in-memory session and reruns Application.onCreate, so the session must come
        // back from stored data.
        App.isLogin = false;
        App.userId = 0;
        App.tokenId = null;
        App.mUserInBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertSignedIn(user);
    }

    @Test
    public void aPhoneSignInAfterAWeChatAttemptKeepsItsOwnTokenAndNoOpenId() throws Exception {
        // Leftover WeChat values from an earlier attempt that a phone sign-in must not store.
        App.weixinOpenid = "wx-openid-earlier";
        App.access_token = "wx-token-earlier";
        Users.User user = server.users.register("13800000008");
        Activity login = open(LoginNewActivity.class, null);
        enter(login, "13800000008", server.login.newCode("13800000008"), R.id.tv_phone_login);
        TestServer.waitFor(login::isFinishing);
        // Checks both stored values at once: the open id must be empty and the token must be the
        // phone user's.
        assertEquals("|" + user.token, SharedPreferencesUtil.getString(login, "user_open_id") + "|"
                + SharedPreferencesUtil.getString(login, "user_token_id"));
    }

    @Test
    public void bindPhoneBindsANewPhoneAndSendsABoundOneToMerge() throws Exception {
        // The bind screen works on the WeChat open id already held in App.
        App.weixinOpenid = "wx-openid-bind";
        Activity bind = open(BindPhoneActivity.class, null);
        String code = server.login.newCode("13800000004");
        enter(bind, "13800000004", wrong(code), R.id.tv_bind_phone);
        waitForToast("验证码错误");
        enter(bind, "13800000004", code, R.id.tv_bind_phone);
        TestServer.waitFor(bind::isFinishing);
        // The first bind creates a user for the phone, signs it in and links it to the WeChat open
        // id.
        Users.User user = server.users.byMobile("13800000004");
        assertSignedIn(user);
        assertEquals(user, server.login.wechatUser("wx-openid-bind"));

        // Binding a phone that already has an account goes to the merge screen instead.
        Activity again = open(BindPhoneActivity.class, null);
        enter(again, "13800000004", server.login.newCode("13800000004"), R.id.tv_bind_phone);
        TestServer.waitFor(again::isFinishing);
        Intent merge = shadowOf(again).getNextStartedActivity();
        assertEquals(MergeAccountAcitvity.class.getName(), merge.getComponent().getClassName());
        assertEquals("13800000004", merge.getStringExtra("mEditPhone"));
        // The merge screen receives the phone and the code the server issued for it in these
        // extras.
        assertEquals(server.login.code("13800000004"), merge.getStringExtra("mVifCode"));
    }

    private Intent mergeIntent(String phone, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), MergeAccountAcitvity.class)
                .putExtra("mEditPhone", phone).putExtra("mVifCode", code);
    }

    @Test
    public void mergeSignsInOrShowsTheFailure() throws Exception {
        Users.User user = server.users.register("13800000005");
        App.weixinOpenid = "wx-openid-merge";
        String code = server.login.newCode("13800000005");

        // A wrong code shows the failure view, hides success and help, relabels the button to
        // retry and leaves the user signed out.
        Activity failed = open(MergeAccountAcitvity.class, mergeIntent("13800000005", wrong(code)));
        failed.findViewById(R.id.tv_merge).performClick();
        TestServer.waitFor(() -> failed.findViewById(R.id.merge_faile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.merge_success).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.merge_help).getVisibility());
        assertEquals("重试", text(failed, R.id.tv_merge).getText().toString());
        assertFalse(App.isLogin);

        // With the right code the merge signs in and links the WeChat open id to the existing
        // user.
        Activity merge = open(MergeAccountAcitvity.class, mergeIntent("13800000005", code));
        assertEquals("13800000005", text(merge, R.id.tv_merge_phone).getText().toString());
        merge.findViewById(R.id.tv_merge).performClick();
        TestServer.waitFor(merge::isFinishing);
        assertSignedIn(user);
        assertEquals(user, server.login.wechatUser("wx-openid-merge"));
    }

    @Test
    public void mergeShowsTheFailureOnAnAnswerThatIsNotJson() throws Exception {
        // A Wi-Fi portal between app and server answers the merge with its own page.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>请先登录无线网络</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        // The ott.server property points the app's requests at the portal; finally restores it so
        // later tests reach the replacement server again.
        System.setProperty("ott.server", "http://127.0.0.1:" + portal.getAddress().getPort());
        try {
            Activity merge = open(MergeAccountAcitvity.class, mergeIntent("13800000007", "123456"));
            merge.findViewById(R.id.tv_merge).performClick();
            TestServer.waitFor(() -> merge.findViewById(R.id.merge_faile).getVisibility() == View.VISIBLE);
            // The loading indicator must also be hidden after the unreadable answer.
            assertEquals(View.GONE, merge.findViewById(R.id.octv_looding).getVisibility());
        } finally {
            System.setProperty("ott.server", server.url());
            portal.stop(0);
        }
    }

    @Test
    public void mergeHelpOpensTheHelpPage() throws Exception {
        Activity merge = open(MergeAccountAcitvity.class, mergeIntent("13800000006", "123456"));
        merge.findViewById(R.id.merge_help).performClick();
        Intent help = shadowOf(merge).getNextStartedActivity();
        // The help link opens the user agreement screen.
        assertEquals(UserAgreementActivity.class.getName(), started(help));

        Activity page = open(UserAgreementActivity.class, help);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_user_agreement)).getLastLoadedUrl();
        // The page loads the bind help path from the configured server.
        assertEquals(server.url() + "/Login/New/bindhelp", url);
        // Fetching the URL checks that the server really serves the merge help text there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("合并账号帮助"));
        }
        // The button on the agreement page closes it.
        page.findViewById(R.id.tv_agreement).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatSignInNeedsWeChatAndItsAnswerLeadsToBindPhone() throws Exception {
        Activity login = open(LoginNewActivity.class, null);
        // WeChat is not installed in the test environment, so the button only toasts.
        login.findViewById(R.id.ll_weixin_login).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // What the WeChat app sends back after the user agrees: the auth answer with its code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        resp.state = "db1e7579dc0cf5adc5b1476dec086ad7";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.bundle = bundle;
        // send starts an activity in the target package; Robolectric records the intent instead of
        // launching it, so the test opens it itself.
        MMessageActV2.send(login, args);
        Intent answer = shadowOf(login).getNextStartedActivity();

        Activity entry = open(WXEntryActivity.class, answer);
        // The WeChat entry screen finishes itself once it has handled the answer.
        assertTrue(entry.isFinishing());
        // The server answers the code c0de with an open id and token derived from it, stored in
        // App.
        assertEquals("wx-openid-c0de", App.weixinOpenid);
        assertEquals("wx-token-c0de", App.access_token);
        // Handling the answer must next start the bind phone screen.
        assertEquals(BindPhoneActivity.class.getName(), started(shadowOf(login).getNextStartedActivity()));
    }
}
