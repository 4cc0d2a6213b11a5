package cn.melmerex.ott.utils;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.ui.screening.ListTypeOneItemFragmentTest;
import cn.melmerex.ott.ui.screening.ScreenNewActivity;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengAnaliticsUtilsTest {

    /** The ids of the events that the analytics SDK keeps in its own store (database ua.db, table __et, column __e). */
    private static List<String> storedEventIds() {
        List<String> ids = new ArrayList<>();
        File store = RuntimeEnvironment.getApplication().getDatabasePath("ua.db");
        if (store.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor rows = db.rawQuery("select __e from __et", null)) {
                while (rows.moveToNext()) {
                    ids.add(rows.getString(0));
                }
            } finally {
                db.close();
            }
        }
        return ids;
    }

    /* The SDK sets itself up once in a process, at App's first start, as on a device: pom.xml runs this test in a JVM of its own. */
    @Test
    public void aTappedProgrammeIsKeptByTheAnalyticsSdkOnceTheAppIsLeft() throws Exception {
        ActivityController<?> welcome = TestServer.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenNewActivity.class)
                .putExtra("subject_id", 0).putExtra("subject_name", "电视剧");
        ActivityController<ScreenNewActivity> screen = Robolectric.buildActivity(ScreenNewActivity.class, intent).setup();
        TestServer.waitFor(() -> ListTypeOneItemFragmentTest.gridSize(screen.get()) == 33);
        RecyclerView grid = (RecyclerView) ListTypeOneItemFragmentTest.shownPage(screen.get())
                .findViewById(R.id.rv_list_type_one_item_layout_list_view);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        UmengAnaliticsUtils.eventBuyMe(screen.get(), 1001, "T1");

        welcome.pause().stop();
        screen.pause().stop();
        TestServer.waitFor(() -> storedEventIds().containsAll(Arrays.asList("event_topiclist_click", "event_buy_me")));
    }
}
