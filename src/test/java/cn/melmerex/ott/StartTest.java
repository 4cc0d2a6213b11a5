/*
 * Runs the real start path against the replacement server and checks what it leaves behind: the
 * launcher entry, the next screen, and the configuration stored in App and in shared preferences.
 */
package cn.melmerex.ott;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.melmerex.ott.ui.HomeActivity;
import cn.melmerex.ott.ui.user.bean.TemplateData;
import cn.melmerex.ott.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherFetchesTheStartConfigurationAndOpensHome() throws Exception {
        // setPackage limits resolution to this app, so the manifest's own launcher entry is what
        // gets checked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo start = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(WelcomeActivity.class.getName(), start.activityInfo.name);

        // Returns once WelcomeActivity is finishing, by which time the configuration has been
        // applied.
        ActivityController<WelcomeActivity> welcome = TestServer.startApp();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        String server = TestServer.get().url();
        // Each URL is the server's own address, so each follows from server.url() with a fixed
        // path added or none.
        assertEquals(server + "/epg", App.epgUrl);
        assertEquals(server, App.commentUrl);
        assertEquals(server, App.wxBaseUrl);
        assertEquals(server + "/news/detail/", App.newsUrl);
        // hostEpgId is held as text, hence the parse.
        assertEquals(1, Integer.parseInt(App.hostEpgId));
        assertEquals(24, App.barrageConf.getFullScreenFontSize());
        assertArrayEquals(new String[]{"#FFFFFF", "#FF4040", "#FFD700", "#40C040", "#40A0FF", "#C060FF"}, App.barrageColorList);
        assertEquals(4, App.barrageConf.getDefaultOhraseList().size());
        // The message templates are stored in shared preferences during start, not in App.
        TemplateData templates = SharedPreferencesUtil.getMessageTeplate(welcome.get());
        assertEquals("#nickname#回复了你", templates.getReply().getTitle());
        assertEquals("#nickname#评论了你的评论", templates.getReview().getTitle());
    }
}
