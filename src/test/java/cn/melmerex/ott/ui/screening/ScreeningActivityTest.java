/*
 * Starts ScreeningActivity the two ways actions reach it: a push-style intent carrying epgId and
 * contentId, and a list item in the "activity_bundle_extra" bundle. The first shows column tabs
 * and the second a grid that loads more and opens detail pages. start() first checks that the
 * intent's action resolves to ScreeningActivity, so the manifest wiring is tested too. The failure
 * case reuses ListTypeOneItemFragmentTest.failedThenLoaded.
 */
package cn.melmerex.ott.ui.screening;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.ListDataBean;
import cn.melmerex.ott.widgets.tablayout.SlidingTabLayout;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreeningActivityTest {

    /** The screen an action's intent opens, built from that intent. */
    private static ScreeningActivity start(Intent intent) {
        // resolveActivity returns null if no activity answers the action, and then this line
        // throws instead of asserting.
        assertEquals(ScreeningActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ScreeningActivity.class, intent).setup().get();
    }

    private static int gridSize(RecyclerView grid) {
        // Returns -1 until the adapter is set, so the waitFor sizes cannot match early.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    /**
     * The same event sequence as ListTypeOneItemFragmentTest.touch, kept private here for the
     * inline pull below.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aScreenPageShowsTheColumnTabsAndAListPageAGridThatLoadsMore() throws Exception {
        TestServer.startApp();
        // As a push opens it: the channel's id as contentId.
        final ScreeningActivity screenPage = start(new Intent("open_normal_list_screen_page")
                .putExtra("epgId", "1").putExtra("contentId", "203").putExtra("action", "open_normal_list_screen_page"));
        // The tab strip appears only after the column load, so its presence is the wait condition.
        TestServer.waitFor(() -> screenPage.findViewById(R.id.tl_list_type_one_layout_menu_tab_layout) != null);
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) screenPage.findViewById(R.id.tl_list_type_one_layout_menu_tab_layout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("名段", ((TextView) tabs.getChildAt(0)).getText()); // this host keeps the server's order
        assertEquals("全部", ((TextView) tabs.getChildAt(1)).getText());

        // As a list item opens it: the item in the bundle.
        ListDataBean.DataBean.ListcontentBean.ContentBean item = new ListDataBean.DataBean.ListcontentBean.ContentBean();
        // The bundle carries the action under "bundle_action" and the item under
        // "NavigationInfoItemBean". The title view later shows the item's name.
        item.setContentId("202");
        item.setName("电视剧");
        item.setAction("open_normal_list_page");
        Bundle bundle = new Bundle();
        bundle.putString("bundle_action", item.getAction());
        bundle.putSerializable("NavigationInfoItemBean", item);
        final ScreeningActivity listPage = start(new Intent("open_normal_list_page").putExtra("activity_bundle_extra", bundle));
        // A list page uses the type-two layout ids, unlike the type-one ids of the column pages.
        final RecyclerView grid = listPage.findViewById(R.id.rv_list_type_two_layout_list_view);
        TestServer.waitFor(() -> gridSize(grid) == 33);
        assertEquals("电视剧", ((TextView) listPage.findViewById(R.id.tv_screening_title_view)).getText());

        grid.scrollToPosition(32);
        TestServer.waitFor(() -> !grid.canScrollVertically(1));
        View refresh = listPage.findViewById(R.id.srl_list_type_two_layout_refresh_layout);
        // Down at 400, move and up at 100: a 300-pixel pull up at the end of the grid. It must add
        // one page, taking 33 to 37.
        touch(refresh, MotionEvent.ACTION_DOWN, 400);
        touch(refresh, MotionEvent.ACTION_MOVE, 100);
        touch(refresh, MotionEvent.ACTION_UP, 100);
        TestServer.waitFor(() -> gridSize(grid) == 37);
        grid.scrollToPosition(36);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(36) != null);
        // The last appended item must open its own detail page by action.
        grid.findViewHolderForAdapterPosition(36).itemView.performClick();
        Intent toDetail = shadowOf(listPage).getNextStartedActivity();
        assertEquals("open_normal_detail_page", toDetail.getAction());
        assertEquals("5134", toDetail.getStringExtra("contentId"));
    }

    @Test
    public void aListPageWhoseLoadMoreFailsLoadsOnTheNextPull() throws Exception {
        TestServer.startApp();
        // No name is set on this item. Only contentId and action are needed for the grid to load.
        ListDataBean.DataBean.ListcontentBean.ContentBean item = new ListDataBean.DataBean.ListcontentBean.ContentBean();
        item.setContentId("202");
        item.setAction("open_normal_list_page");
        Bundle bundle = new Bundle();
        bundle.putString("bundle_action", item.getAction());
        bundle.putSerializable("NavigationInfoItemBean", item);
        ScreeningActivity listPage = start(new Intent("open_normal_list_page").putExtra("activity_bundle_extra", bundle));
        final RecyclerView grid = listPage.findViewById(R.id.rv_list_type_two_layout_list_view);
        TestServer.waitFor(() -> gridSize(grid) == 33);
        grid.scrollToPosition(32);
        TestServer.waitFor(() -> !grid.canScrollVertically(1));
        // Scrolled to the end first, so both pulls in the helper load more; success is the grid
        // reaching 37.
        ListTypeOneItemFragmentTest.failedThenLoaded(listPage.findViewById(R.id.srl_list_type_two_layout_refresh_layout),
                listPage.findViewById(R.id.rl_list_type_two_layout_loading_layout), () -> gridSize(grid) == 37);
    }
}
