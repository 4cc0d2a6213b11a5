/*
 * Checks CommonRefreshHeader and CommonRefreshFoot inside a plain SmartRefreshLayout whose content
 * is a bare View. An auto refresh must call the refresh listener only when its delay ends and step
 * the header's title through its states. A drag up on content that cannot scroll must call load
 * more and step the footer's title. The main looper's clock is moved by hand, so each step happens
 * at an exact time.
 */
package cn.melmerex.ott.ui.aggregation.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.telrotix.grand.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonRefreshTest {

    @Test
    public void autoRefreshAndPullUpDriveTheHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        CommonRefreshHeader header = new CommonRefreshHeader(activity);
        CommonRefreshFoot foot = new CommonRefreshFoot(activity);
        layout.addView(header);
        // The bare View is the content. It cannot scroll, so an upward drag goes to the layout's
        // footer.
        layout.addView(new View(activity));
        layout.addView(foot);
        activity.setContentView(layout);
        final List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("loadMore");
            }
        });
        // Runs the work that setup and setContentView posted, so header and footer are in place
        // before their titles are read.
        shadowOf(getMainLooper()).idle();
        TextView headerTitle = header.findViewById(R.id.tv_refersh_title);
        TextView footTitle = foot.findViewById(R.id.tv_refersh_title);

        // The refresh starts after 500 ms. At 400 ms the listener has not been called, and the
        // next 100 ms reaches 500, where it is called exactly once.
        layout.autoRefresh(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, calls.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新", headerTitle.getText().toString());
        // finishRefresh changes the header title at once. The following second of idling lets the
        // header close before the drag starts.
        layout.finishRefresh();
        assertEquals("刷新完成", headerTitle.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));

        // A pull up on content that cannot scroll loads more.
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        // Moving from y 400 to y 100 drags 300 pixels upward, far enough for the footer to show
        // its release-to-load title.
        touch(layout, MotionEvent.ACTION_MOVE, 100);
        assertEquals("释放立即加载", footTitle.getText().toString());
        touch(layout, MotionEvent.ACTION_UP, 100);
        assertEquals("[refresh, loadMore]", calls.toString());
        assertEquals("正在加载", footTitle.getText().toString());
        layout.finishLoadMore();
        assertEquals("加载完成", footTitle.getText().toString());
    }

    /**
     * Builds an event at x 100 that uses the current uptime as both its down time and event time,
     * and dispatches it to the layout. It is recycled afterwards because MotionEvent.obtain takes
     * events from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
