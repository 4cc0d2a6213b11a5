/*
 * Opens ScreenNewActivity for a channel name and checks its title, its column tabs and the channel
 * picker, which swaps both the columns and subjectId. open() starts the app through TestServer and
 * is reused by ListTypeOneItemFragmentTest. columns() reads the tab strip as a list string, so
 * waitFor can compare it with an expected value.
 */
package cn.melmerex.ott.ui.screening;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.widgets.tablayout.SlidingTabLayout;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenNewActivityTest {

    /** The titles of the column tabs now shown. */
    static String columns(ScreenNewActivity screen) {
        List<String> titles = new ArrayList<>();
        // The strip's first child is the container of the tab text views. Before the strip exists
        // the loop is skipped and the result is "[]".
        SlidingTabLayout strip = screen.findViewById(R.id.tl_list_type_one_layout_menu_tab_layout);
        ViewGroup tabs = strip == null ? null : (ViewGroup) strip.getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles.toString();
    }

    static String title(ScreenNewActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_screening_title_view)).getText().toString();
    }

    static ScreenNewActivity open(String channel) throws Exception {
        TestServer.startApp();
        // Only the channel name is passed, with subject id 0. The test below expects the screen to
        // end up with subjectId 202 for the first channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenNewActivity.class)
                .putExtra("subject_id", 0).putExtra("subject_name", channel);
        return Robolectric.buildActivity(ScreenNewActivity.class, intent).setup().get();
    }

    @Test
    public void aChannelShowsItsTitleAndColumnsAndThePickerSwitchesChannel() throws Exception {
        final ScreenNewActivity screen = open("电视剧");
        TestServer.waitFor(() -> columns(screen).equals("[全部, 热播, 都市]"));
        assertEquals("电视剧", title(screen));
        assertEquals(202, screen.subjectId);

        // Tapping the title icon shows a NumberPicker. Its value 2 is the current channel, and
        // displayed value 1 is the other channel. Choosing 1 and tapping finish must dismiss the
        // picker, then reload the columns and set subjectId to 201.
        screen.findViewById(R.id.iv_screening_title_chinal_view).performClick();
        NumberPicker wheel = screen.findViewById(R.id.options1);
        assertEquals(2, wheel.getValue());
        assertEquals("电影", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        screen.findViewById(R.id.tv_finish).performClick();
        assertTrue(screen.findViewById(R.id.options1) == null);
        TestServer.waitFor(() -> columns(screen).equals("[全部, 院线, 经典]"));
        assertEquals("电影", title(screen));
        assertEquals(201, screen.subjectId);
    }
}
