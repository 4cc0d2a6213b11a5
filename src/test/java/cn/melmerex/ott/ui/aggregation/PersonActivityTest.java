/*
 * Checks PersonActivity, which lists a named person's programmes and has a follow toggle, and how
 * following shows up in the signed-in user's collection. The collection activity stays open while
 * the person page is used, so its person list is polled to change after each follow and unfollow.
 * Other tests cover a name with no programmes and paging through TagSubActivityTest's shared long
 * list.
 */
package cn.melmerex.ott.ui.aggregation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.ui.user.UserAndColActivity;
import cn.telrotix.grand.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /**
     * Every test runs signed in, so follow requests are made for a user, and the start page has
     * run before any page is built.
     */
    @Before
    public void signIn() throws Exception {
        TestServer.signIn("13900000071");
        TestServer.startApp();
    }

    /** PersonActivity as its starters open it: action open_person_detail_page with PERSON_NAME. */
    private static PersonActivity open(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("PERSON_NAME", name);
        return Robolectric.buildActivity(PersonActivity.class,
                new Intent("open_person_detail_page").putExtra("activity_bundle_extra", bundle)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching the whole decor view also reaches title-bar views such as home_title_right.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void aPersonsProgrammesAndFollowingShowInTheCollectionUntilUnfollowed() throws Exception {
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView followed = collection.findViewById(R.id.crv_person);
        // The collection's loading view goes away once its first load has ended, so an empty count
        // here is a real result and not a list still loading.
        TestServer.waitFor(() -> collection.findViewById(R.id.octv_looding).getVisibility() == View.GONE);
        assertEquals(0, followed.getAdapter().getItemCount());

        final PersonActivity person = open("林青");
        final RecyclerView grid = person.findViewById(R.id.rlv_person);
        // The wait covers three items, a bound third holder, and the not-followed label, which
        // shows the follow status has also come back.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null
                && "关注".equals(text(person, R.id.home_title_right)));
        assertEquals("关于林青的内容", text(person, R.id.tv_person_title));
        assertEquals("江湖夜雨", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_person_item_name));
        assertEquals("锦绣山河", text(grid.findViewHolderForAdapterPosition(2).itemView, R.id.tv_person_item_name));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(person).getNextStartedActivity();
        assertEquals("open_normal_detail_page", toDetail.getAction());
        assertEquals("5001", toDetail.getStringExtra("contentId"));

        // The first click follows: a toast confirms it, and the open collection's person list
        // grows to one entry.
        person.findViewById(R.id.img_person_attention).performClick();
        TestServer.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())
                && followed.getAdapter().getItemCount() == 1 && followed.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已关注", text(person, R.id.home_title_right));
        assertEquals("林青", text(followed.findViewHolderForAdapterPosition(0).itemView, R.id.tv_person_name_item));

        // The same button undoes the follow, and the collection drops back to zero.
        person.findViewById(R.id.img_person_attention).performClick();
        TestServer.waitFor(() -> "关注取消".equals(ShadowToast.getTextOfLatestToast()) && followed.getAdapter().getItemCount() == 0);
        assertEquals("关注", text(person, R.id.home_title_right));
    }

    @Test
    public void aPersonWithNoProgrammesShowsTheNoDataView() throws Exception {
        final PersonActivity person = open("无名氏");
        // With no programmes, the no-data view is shown and the list is hidden.
        TestServer.waitFor(() -> person.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("关于无名氏的内容", text(person, R.id.tv_person_title));
        assertEquals(View.GONE, person.findViewById(R.id.rlv_person).getVisibility());
    }

    @Test
    public void aFullFirstPageOfAPersonLoadsTheNextPageOnAPullUp() throws Exception {
        // This must run before the page is built, because the page requests its first page during
        // setup().
        TagSubActivityTest.addLongList();
        PersonActivity person = open("百集");
        TagSubActivityTest.loadMore(person, (RecyclerView) person.findViewById(R.id.rlv_person));
    }
}
