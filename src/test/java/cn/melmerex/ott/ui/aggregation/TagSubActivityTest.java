/*
 * Tests TagSubActivity, a tag's programme list with a subscribe toggle, in the same way
 * PersonActivityTest tests people. It also holds the two paging helpers both tests share.
 * addLongList grows the test server's programme data so that one page of 100 is full and one
 * programme is left over. loadMore scrolls to the end, pulls up through
 * ListTypeOneItemFragmentTest.pull, and then expects the 101st item and the footer's finished
 * text.
 */
package cn.melmerex.ott.ui.aggregation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.ui.screening.ListTypeOneItemFragmentTest;
import cn.melmerex.ott.ui.user.UserAndColActivity;
import cn.telrotix.grand.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TagSubActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Set after the first addLongList. The loop checks it, so later calls in the same run add
     * nothing, and synchronized keeps two callers from both adding.
     */
    private static boolean longList;

    /** 101 programmes (长卷1 to 长卷101) with the star 百集 and the tag 长篇: one more than a page of the person and tag screens. */
    static synchronized void addLongList() throws Exception {
        // Programmes appended to the server's data are served to every later request, for both the
        // star and the tag search.
        JSONArray programmes = TestServer.get().data.getJSONArray("programmes");
        for (int i = 1; !longList && i <= 101; i++) {
            JSONObject programme = new JSONObject();
            // The ids run from 9001 to 9101 and the names from 长卷1 to 长卷101, so position 100 of
            // the list is 长卷101.
            programme.put("contentId", String.valueOf(9000 + i));
            programme.put("name", "长卷" + i);
            programme.put("action", "open_normal_detail_page");
            programme.put("star", "百集");
            programme.put("tag", "长篇");
            programmes.add(programme);
        }
        longList = true;
    }

    /** Waits for a full grid, pulls up at its end, and waits for the next page and the footer's end of loading. */
    static void loadMore(Activity screen, final RecyclerView grid) throws Exception {
        // A first page holds 100 items, so an exact count of 100 also shows that the 101st has not
        // been fetched yet.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 100);
        grid.scrollToPosition(99);
        // Once the grid cannot scroll down any further, an upward drag goes to the refresh layout
        // as a load-more instead of scrolling the grid.
        TestServer.waitFor(() -> !grid.canScrollVertically(1));
        View refresh = screen.findViewById(R.id.smart_refresh_view);
        ListTypeOneItemFragmentTest.pull(refresh, 400, -300);
        // Both conditions are needed: the new item, and the footer title that the layout shows
        // once loading has finished.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 101
                && "加载完成".equals(((TextView) refresh.findViewById(R.id.tv_refersh_title)).getText().toString()));
        // The 101st item has to be scrolled into view before it has a holder to read from.
        grid.scrollToPosition(100);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(100) != null);
        assertEquals("长卷101", ((TextView) grid.findViewHolderForAdapterPosition(100).itemView
                .findViewById(R.id.tv_person_item_name)).getText().toString());
    }

    @Test
    public void aTagsProgrammesAndSubscribingShowInTheCollectionUntilUnsubscribed() throws Exception {
        // Signs in and starts the app before opening the collection, which stays open and is
        // polled for the subscription.
        TestServer.signIn("13900000072");
        TestServer.startApp();
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView subscribed = collection.findViewById(R.id.crv_tag);

        Bundle bundle = new Bundle();
        bundle.putString("TAG_NAME", "古装");
        final TagSubActivity tag = Robolectric.buildActivity(TagSubActivity.class,
                new Intent("open_tag_detail_page").putExtra("activity_bundle_extra", bundle)).setup().get();
        final RecyclerView grid = tag.findViewById(R.id.rlv_tag);
        // The wait covers two items, the second one bound, and the not-subscribed label, so both
        // the list and the status have loaded.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null
                && "订阅".equals(text(tag, R.id.home_title_right)));
        assertEquals("关于古装的内容", text(tag, R.id.tv_tag_title));
        assertEquals("锦绣山河", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_person_item_name)).getText().toString());

        // Subscribing confirms with a toast and adds the tag to the open collection. The next
        // click on the same button unsubscribes it.
        tag.findViewById(R.id.img_tag_attention).performClick();
        TestServer.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast())
                && subscribed.getAdapter().getItemCount() == 1 && subscribed.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已订阅", text(tag, R.id.home_title_right));
        assertEquals("古装", ((TextView) subscribed.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_tag_name)).getText().toString());

        tag.findViewById(R.id.img_tag_attention).performClick();
        TestServer.waitFor(() -> "订阅取消".equals(ShadowToast.getTextOfLatestToast()) && subscribed.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aFullFirstPageOfATagLoadsTheNextPageOnAPullUp() throws Exception {
        // The long list is added before the page is built, because setup() makes the first request
        // with the 长篇 tag.
        addLongList();
        TestServer.startApp();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_NAME", "长篇");
        TagSubActivity tag = Robolectric.buildActivity(TagSubActivity.class,
                new Intent("open_tag_detail_page").putExtra("activity_bundle_extra", bundle)).setup().get();
        loadMore(tag, (RecyclerView) tag.findViewById(R.id.rlv_tag));
    }
}
