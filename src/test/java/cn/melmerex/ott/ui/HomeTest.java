/*
 * Drives the home screen against the test server: the channel tabs, the grid of the channel page
 * on screen, and item clicks that route by each item's action. It also covers a second start that
 * is served within the cache time and the screening button that opens ScreenNewActivity for the
 * checked channel. The shownGrid overloads find the grid of the page scrolled into view, because a
 * ViewPager also keeps neighbouring pages as children. Tests poll with TestServer.waitFor until
 * counts settle, then read names with itemName.
 */
package cn.melmerex.ott.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.NavigationInfoItemBean;
import cn.melmerex.ott.ui.home.HomeOneFragment;
import cn.melmerex.ott.ui.screening.ScreenNewActivity;
import cn.melmerex.ott.widgets.tablayout.SlidingTabLayout;
import cn.telrotix.grand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The grid of the channel page now shown, null before it is laid out. */
    private static RecyclerView shownGrid(HomeActivity home) {
        return shownGrid((ViewPager) home.findViewById(R.id.vp_home_channel), R.id.rv_home_one_list_view);
    }

    /**
     * The shown page is the child whose left edge, minus the pager's scrollX, is 0. For example,
     * with pages at left 0, 1080, 2160 and 3240 and a scrollX of 3240, only the fourth matches. A
     * null pager or no match gives null, which the waitFor conditions test for.
     */
    private static RecyclerView shownGrid(ViewPager pager, int gridId) {
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page.findViewById(gridId);
            }
        }
        return null;
    }

    /** The grid of the screening column now shown, null before it has its items. */
    private static RecyclerView shownGrid(ScreenNewActivity screen) {
        RecyclerView grid = shownGrid((ViewPager) screen.findViewById(R.id.vp_list_type_one_layout_menu_tab_viewpager),
                R.id.rv_list_type_one_item_layout_list_view);
        // A grid found before its adapter is set counts as null, so callers can call getAdapter()
        // on any non-null result.
        return grid == null || grid.getAdapter() == null ? null : grid;
    }

    /**
     * The position must have a bound holder. findViewHolderForAdapterPosition gives null for a
     * position that is not laid out, and this line would then throw.
     */
    private static String itemName(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_home_three_grid_name)).getText().toString();
    }

    @Test
    public void homeShowsTheChannelsAndOpensAnItemByItsAction() throws Exception {
        Intent toHome = shadowOf(TestServer.startApp().get()).getNextStartedActivity();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tl_home_channel);
        // The wait covers the four tabs and the five items of the first channel's grid, since both
        // load asynchronously.
        TestServer.waitFor(() -> tabs.getTabCount() == 4 && shownGrid(home) != null && shownGrid(home).getAdapter().getItemCount() == 5);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("戏曲", tabs.getTabAt(3).getText());
        // HomeOneFragment.checkedName is a static that follows the channel currently shown.
        assertEquals("推荐", HomeOneFragment.checkedName);
        assertEquals("夏日片单", itemName(shownGrid(home), 0));

        ((ViewPager) home.findViewById(R.id.vp_home_channel)).setCurrentItem(3, false);
        TestServer.waitFor(() -> shownGrid(home) != null && shownGrid(home).getAdapter().getItemCount() == 6);
        assertEquals("戏曲", HomeOneFragment.checkedName);
        assertEquals("名家名段", itemName(shownGrid(home), 0));
        assertEquals("牡丹亭·惊梦", itemName(shownGrid(home), 1));

        shownGrid(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toTopic = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.melmerex.ott.ui.topic.TopicActivity",
                home.getPackageManager().resolveActivity(toTopic, 0).activityInfo.name);
        // The clicked item travels serialised inside the activity_bundle_extra bundle, under the
        // key NavigationInfoItemBean.
        NavigationInfoItemBean topic = (NavigationInfoItemBean) toTopic.getBundleExtra("activity_bundle_extra")
                .getSerializable("NavigationInfoItemBean");
        assertEquals("302", topic.getContentId());

        shownGrid(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = shadowOf(home).getNextStartedActivity();
        assertEquals("open_normal_detail_page", toDetail.getAction());
        assertEquals("5201", toDetail.getStringExtra("contentId"));
        // A normal detail item is opened with detail_type 1 in the same bundle.
        assertEquals(1, toDetail.getBundleExtra("activity_bundle_extra").getInt("detail_type"));
    }

    @Test
    public void aStartWithinTheCacheTimeShowsTheCachedChannelsAndNoError() throws Exception {
        // The app is started twice. The second start falls within the cache time, so it must show
        // the same four tabs and raise no error toast.
        for (int start = 1; start <= 2; start++) {
            Intent toHome = shadowOf(TestServer.startApp().get()).getNextStartedActivity();
            final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
            final TabLayout tabs = home.findViewById(R.id.tl_home_channel);
            TestServer.waitFor(() -> tabs.getTabCount() == 4);
            // The extra second of wall time lets a late callback, such as an error toast, show up
            // before the null check.
            final long settled = System.currentTimeMillis() + 1000;
            TestServer.waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals("戏曲", tabs.getTabAt(3).getText());
            assertNull("start " + start, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void screeningOpensTheCheckedChannel() throws Exception {
        Intent toHome = shadowOf(TestServer.startApp().get()).getNextStartedActivity();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        TestServer.waitFor(() -> ((TabLayout) home.findViewById(R.id.tl_home_channel)).getTabCount() == 4);
        ((ViewPager) home.findViewById(R.id.vp_home_channel)).setCurrentItem(2, false);
        home.findViewById(R.id.tv_home_screening).performClick();
        Intent toScreen = shadowOf(home).getNextStartedActivity();
        assertEquals(202, toScreen.getIntExtra("subject_id", 0));
        final ScreenNewActivity screen = Robolectric.buildActivity(ScreenNewActivity.class, toScreen).setup().get();
        // The SlidingTabLayout holds its column titles in its first child, so the column count is
        // that child's child count.
        final ViewGroup columns = (ViewGroup) ((SlidingTabLayout) screen.findViewById(R.id.tl_list_type_one_layout_menu_tab_layout)).getChildAt(0);
        // The wait covers three columns and the 33 items of the column on screen, because titles
        // and items load separately.
        TestServer.waitFor(() -> columns.getChildCount() == 3 && shownGrid(screen) != null && shownGrid(screen).getAdapter().getItemCount() == 33);
        assertEquals("电视剧", ((TextView) screen.findViewById(R.id.tv_screening_title_view)).getText().toString());
        assertEquals("热播", ((TextView) columns.getChildAt(1)).getText().toString());
        assertEquals("都市", ((TextView) columns.getChildAt(2)).getText().toString());
    }
}
