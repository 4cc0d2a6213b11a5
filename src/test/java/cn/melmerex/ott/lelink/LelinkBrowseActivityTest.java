/*
 * Drives the cast-receiver picker through a shared receiver list. Each test clears lan, fills it
 * with the receivers browsing should find, starts the activity with a video and a position, and
 * waits on the looper for rows to appear. Picking a receiver, by tapping its row or by scanning
 * its code, must connect it, play the video from 90 s and finish with result code 14. A scan goes
 * through the camera permission request and the scanner activity, whose result is fed back by
 * hand.
 */
package cn.melmerex.ott.lelink;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrotix.grand.R;

import com.google.zxing.activity.CaptureActivity;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static cn.melmerex.ott.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LelinkBrowseActivityTest {
    private static final String URL = "http://media.example/vod/42.m3u8";
    /**
     * A list shared with LelinkServiceManager: tests fill it to set what browsing finds, and a
     * scanned receiver is added to it.
     */
    private final List<LelinkServiceInfo> lan = LelinkServiceManager.lan();

    /** Started as a player starts it: for its result, with the video and where it is (ms). */
    private LelinkBrowseActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LelinkBrowseActivity.class)
                .putExtra("video_url", URL).putExtra("video_position", 90500L);
        return Robolectric.buildActivity(LelinkBrowseActivity.class, intent).setup().get();
    }

    private static void assertPlaysFrom90s(LelinkServiceInfo receiver) {
        LelinkPlayerInfo playing = receiver.getPlaying();
        assertTrue(receiver.isConnect());
        assertEquals(URL, playing.getUrl());
        assertEquals(90, playing.getStartPosition());
    }

    @Test
    public void castsTheVideoToATappedReceiver() throws Exception {
        lan.clear();
        // Only the first receiver lists Lelink among its types, and the checks below expect the
        // recommend tag on its row only.
        lan.addAll(Arrays.asList(new LelinkServiceInfo("客厅电视", "Lelink,DLNA"), new LelinkServiceInfo("会议室投影", "DLNA")));
        LelinkBrowseActivity activity = start();
        LinearLayout list = activity.findViewById(R.id.ll_service_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip_no_service).getVisibility());
        View row = list.getChildAt(1);
        assertEquals("会议室投影", ((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_recommend).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_recommend).getVisibility());

        // Tapping the second row must cast to lan.get(1), not to the first receiver.
        row.performClick();
        waitFor(activity::isFinishing);
        assertEquals(14, shadowOf(activity).getResultCode());
        assertPlaysFrom90s(lan.get(1));
    }

    @Test
    public void withNoReceiversTheTipShowsAndRefreshBrowsesAgain() throws Exception {
        lan.clear();
        LelinkBrowseActivity activity = start();
        LinearLayout list = activity.findViewById(R.id.ll_service_list);
        // With no receivers the list is hidden rather than left empty.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip_no_service).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_scan_code).getVisibility());

        lan.add(new LelinkServiceInfo("卧室盒子", "Lelink"));
        View refresh = activity.findViewById(R.id.home_title_right);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Refresh browses again and now finds the receiver added just before.
        refresh.performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip_no_service).getVisibility());
    }

    @Test
    public void aScannedCodeAddsItsReceiverAndAnUnreadableOneChangesNothing() throws Exception {
        lan.clear();
        LelinkBrowseActivity activity = start();
        LinearLayout list = activity.findViewById(R.id.ll_service_list);
        waitFor(() -> list.getVisibility() == View.GONE);

        activity.findViewById(R.id.ll_scan_code).performClick();
        // With no camera permission, tapping scan asks for it first. The test grants it in the
        // shadow and then delivers the callback, as the system would.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // A code that is not a receiver address leaves the activity open and the list empty, so
        // scan is tapped again for a second scanner.
        scan(activity, "just a web page");
        activity.findViewById(R.id.ll_scan_code).performClick();
        scan(activity, "lelink://receiver?name=书房电视&types=Lelink");
        waitFor(activity::isFinishing);
        assertEquals(14, shadowOf(activity).getResultCode());
        assertEquals(1, list.getChildCount());
        assertEquals("书房电视", ((TextView) list.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
        // lan was empty, so the scanned receiver was added to it.
        assertPlaysFrom90s(lan.get(0));
    }

    /** The scanner the activity started last reads the code and returns it to the activity. */
    private static void scan(LelinkBrowseActivity activity, String code) {
        // Takes the scanner intent off the queue, so each scan needs its own tap on scan.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // Sets what the next CaptureActivity reads; that scanner's result code and intent are then
        // handed to the browse activity, as the system would.
        CaptureActivity.showCode(code);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
