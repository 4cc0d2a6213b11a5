/*
 * Drives the column pages of the screening screen under Robolectric against TestServer data,
 * opened through ScreenNewActivityTest.open. shownPage picks the ViewPager child that sits at the
 * pager's scroll offset. gridSize and name read that page's RecyclerView. pull sends a down, move
 * and up touch sequence to the refresh layout: a negative dy pulls up to load more, and a positive
 * dy pulls down to reload. failedThenLoaded is shared with ScreeningActivityTest. It points
 * App.epgUrl at an unreachable host for one pull, then restores it and pulls again.
 */
package cn.melmerex.ott.ui.screening;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.ui.screening.view.ScreeTabLayout;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListTypeOneItemFragmentTest {

    /** The column page now shown, null before it is laid out. */
    public static View shownPage(ScreenNewActivity screen) {
        // The pager holds several page views at once. The one shown is the child whose left edge
        // equals the pager's horizontal scroll. With no pager, or before layout, no child matches
        // and the method falls through to null.
        ViewPager pager = screen.findViewById(R.id.vp_list_type_one_layout_menu_tab_viewpager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        return null;
    }

    /**
     * Returns -1 when there is no shown page, no grid or no adapter, so waitFor conditions such as
     * "== 33" stay false until the grid is really bound.
     */
    public static int gridSize(ScreenNewActivity screen) {
        View page = shownPage(screen);
        RecyclerView grid = page == null ? null : (RecyclerView) page.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    /**
     * Only works for a position that already has a laid-out view holder. Otherwise
     * findViewHolderForAdapterPosition returns null and this throws, which is why the tests scroll
     * and wait before calling it.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_list_recyclerview_itemholder_item_view_all_name)).getText().toString();
    }

    private static ScreeTabLayout group(View page, int index) {
        ViewGroup groups = page.findViewById(R.id.ll_list_type_one_item_layout_screen_all);
        return groups.getChildAt(index).findViewById(R.id.tl_list_layout_screening_tag_menu_tab);
    }

    /** A finger pulling the view from y to y + dy. */
    public static void pull(View view, float y, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, y);
        touch(view, MotionEvent.ACTION_MOVE, y + dy);
        touch(view, MotionEvent.ACTION_UP, y + dy);
    }

    /**
     * Each event gets the current uptime as both down and event time, x fixed at 100 and no meta
     * state. It is recycled after dispatch because MotionEvent.obtain draws from a pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theAllColumnPagesOnLoadMoreAndReloadsOnRefresh() throws Exception {
        final ScreenNewActivity screen = ScreenNewActivityTest.open("电视剧");
        // The first load of the channel's first column gives 33 programmes.
        TestServer.waitFor(() -> gridSize(screen) == 33);
        View page = shownPage(screen);
        final RecyclerView grid = page.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        View refresh = page.findViewById(R.id.srl_list_type_one_item_layout_refresh_layout);
        assertEquals("锦绣山河", name(grid, 3));

        // Scrolling to the last position and waiting until the grid can no longer scroll down is
        // what lets the upward pull reach the load-more footer rather than scroll the list.
        grid.scrollToPosition(32);
        TestServer.waitFor(() -> !grid.canScrollVertically(1));
        // Dragging from y=400 to y=100 is a 300-pixel pull up. It should append one more page, so
        // the count grows from 33 to 37.
        pull(refresh, 400, -300);
        TestServer.waitFor(() -> gridSize(screen) == 37);
        grid.scrollToPosition(36);
        // Position 36, the last of 37, gets a holder only after the scroll is laid out, so name()
        // waits on it.
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(36) != null);
        assertEquals("烟火人间", name(grid, 36));

        grid.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer shows "加载完成" that long
        // Back at the top, the grid must not be able to scroll up before a downward pull counts as
        // a refresh.
        TestServer.waitFor(() -> !grid.canScrollVertically(-1));
        // Dragging from y=100 to y=400 pulls down by 300 and reloads from the first page. The
        // count falls back from 37 to 33 and position 3 is again the first-load title.
        pull(refresh, 100, 300);
        TestServer.waitFor(() -> gridSize(screen) == 33);
        assertEquals("锦绣山河", name(grid, 3));
    }

    @Test
    public void chosenFiltersNarrowTheGridAndAProgrammeOpensByItsAction() throws Exception {
        final ScreenNewActivity screen = ScreenNewActivityTest.open("电视剧");
        // Every test here starts from the unfiltered 33-item first page.
        TestServer.waitFor(() -> gridSize(screen) == 33);
        View page = shownPage(screen);
        RecyclerView grid = page.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        ViewGroup groups = page.findViewById(R.id.ll_list_type_one_item_layout_screen_all);
        // Three filter groups are expected; the second group's label is checked by its name view.
        assertEquals(3, groups.getChildCount());
        assertEquals("地区", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_list_layout_screening_tag_class_name)).getText());
        ScreeTabLayout kinds = group(page, 0);
        List<String> kindNames = new ArrayList<>();
        for (int i = 0; i < kinds.getTabCount(); i++) {
            kindNames.add(String.valueOf(kinds.getTabAt(i).getText()));
        }
        assertEquals("[全部, 历史, 都市, 悬疑, 古装]", kindNames.toString());

        // Picking tab 3 of the first group cuts the grid to 11. Then tab 2 of the second group
        // cuts it to 6. Each selection triggers a new load, so each waits on the new size.
        kinds.getTabAt(3).select();
        TestServer.waitFor(() -> gridSize(screen) == 11);
        group(page, 1).getTabAt(2).select();
        TestServer.waitFor(() -> gridSize(screen) == 6);
        assertEquals("北城往事", name(grid, 3));
        assertEquals("第七个目击者", name(grid, 5));
        // The collapsed toolbar label joins the chosen tabs of each group with " • ". Collapsing
        // the app bar without animation should make that toolbar row visible.
        TextView label = page.findViewById(R.id.tv_list_type_one_item_layout_toolbar_tag_layout_name);
        assertEquals("悬疑 • 香港", label.getText().toString());
        ((AppBarLayout) page.findViewById(R.id.abl_list_type_one_item_layout_AppBarLayout_tag_layout)).setExpanded(false, false);
        final View bar = page.findViewById(R.id.rl_list_type_one_item_layout_toolbar_tag_layout);
        TestServer.waitFor(() -> bar.getVisibility() == View.VISIBLE);

        // Clicking a grid item must start the detail page by action, carrying the programme's
        // contentId as a string extra.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals("open_normal_detail_page", toDetail.getAction());
        assertEquals("5109", toDetail.getStringExtra("contentId"));
    }

    /** A pull up whose request fails, as with no network, then a pull up with the network back. */
    static void failedThenLoaded(View refresh, final View loading, Callable<Boolean> loaded) throws Exception {
        // The real host is saved first and restored in finally, so a failing pull or a timed-out
        // wait cannot leave later tests pointing at the unreachable host.
        String epgUrl = App.epgUrl;
        App.epgUrl = TestServer.unreachable() + "/epg";
        try {
            pull(refresh, 400, -300);
            // A failed load must still end: the loading overlay going GONE is the signal that the
            // request has finished.
            TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        } finally {
            App.epgUrl = epgUrl;
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer shows "加载完成" that long
        // This second pull runs with the real host again and must load. That proves the failed
        // attempt did not leave a load-more stuck in progress.
        pull(refresh, 400, -300);
        TestServer.waitFor(loaded);
    }

    @Test
    public void aLoadMoreThatFailsEndsSoTheNextPullLoads() throws Exception {
        final ScreenNewActivity screen = ScreenNewActivityTest.open("电视剧");
        TestServer.waitFor(() -> gridSize(screen) == 33);
        View page = shownPage(screen);
        final RecyclerView grid = page.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        grid.scrollToPosition(32);
        TestServer.waitFor(() -> !grid.canScrollVertically(1));
        // Reaching the end first, as in the load-more test, makes both pulls inside
        // failedThenLoaded load more. Success is the count reaching 37.
        failedThenLoaded(page.findViewById(R.id.srl_list_type_one_item_layout_refresh_layout),
                page.findViewById(R.id.rl_list_type_one_item_layout_loading_layout), () -> gridSize(screen) == 37);
    }

    @Test
    public void aRefreshedProgrammeWithoutANameShowsNoName() throws Exception {
        final ScreenNewActivity screen = ScreenNewActivityTest.open("电视剧");
        TestServer.waitFor(() -> gridSize(screen) == 33);
        View page = shownPage(screen);
        final RecyclerView grid = page.findViewById(R.id.rv_list_type_one_item_layout_list_view);
        assertEquals("锦绣山河", name(grid, 3));
        // A programme with an empty name, inserted at the head of the server's programme list.
        // After a refresh every later title shifts one place down.
        JSONObject nameless = new JSONObject();
        nameless.put("contentId", "5199");
        nameless.put("name", "");
        nameless.put("channel", 202);
        JSONArray programmes = TestServer.get().data.getJSONArray("programmes");
        programmes.add(0, nameless);
        try {
            pull(page.findViewById(R.id.srl_list_type_one_item_layout_refresh_layout), 100, 300);
            // The refresh is known to be done once the title seen at position 3 has moved to
            // position 4. Position 3 must then show an empty name rather than a stale one.
            TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null && "锦绣山河".equals(name(grid, 4)));
            assertEquals("", name(grid, 3));
        } finally {
            // The shared programme list is restored even when an assertion fails, so other tests
            // still see the 33-item data.
            programmes.remove(nameless);
        }
    }
}
