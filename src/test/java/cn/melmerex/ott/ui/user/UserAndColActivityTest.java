/*
 * Robolectric tests for the screen that lists followed persons and subscribed tags, run against
 * TestServer. call drives the app's HttpRequest singleton, appending a listener that records "ok"
 * or "error", and blocks until it answers; tests use it to seed follows and subscriptions and,
 * after a delete, to ask the server whether the item is gone, an "error" from the get meaning it
 * is. openWithOneFollowAndOneSubscription signs in, seeds one follow and one subscription, opens
 * the screen through the open_collection action and waits until both RecyclerViews have bound
 * their first row. Each test signs in with its own phone number, so data seeded by one test is not
 * in another's lists.
 */
package cn.melmerex.ott.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.jni.HttpRequest;
import cn.melmerex.ott.jni.HttpResponseListener;
import cn.melmerex.ott.ui.aggregation.PersonActivity;
import cn.telrotix.grand.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAndColActivityTest {

    /** Sends one request through the app's HttpRequest and returns "ok" or "error". */
    private static String call(String method, Object... args) throws Exception {
        // Filled from the listener callback and polled by waitFor; final so the anonymous listener
        // can write to it.
        final List<String> answer = new ArrayList<>();
        // The listener becomes the last argument: call("m", a) runs excute("m", a, listener).
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = new HttpResponseListener() {
            @Override
            public void onSuccess(String data) {
                answer.add("ok");
            }

            @Override
            public void onError(String msg) {
                answer.add("error");
            }
        };
        HttpRequest.getInstance().excute(method, all);
        // Waits for the first answer; only answer 0 is returned.
        TestServer.waitFor(() -> answer.size() == 1);
        return answer.get(0);
    }

    private static View tile(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait for the row before using this.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signed in with 苏晓 followed and 剧情 subscribed, 我的关注 as open_collection opens it, both lists shown. */
    private static UserAndColActivity openWithOneFollowAndOneSubscription(String phone) throws Exception {
        TestServer.signIn(phone);
        TestServer.startApp();
        call("addPersonFollow", "{\"action\":\"OPEN_PERSON_DETAIL_PAGE\",\"epgId\":1,\"sname\":\"苏晓\",\"videoType\":\"苏晓\",\"times\":1}");
        call("addTagSubscribe", "{\"action\":\"OPEN_TAG_DETAIL_PAGE\",\"epgId\":1,\"sname\":\"剧情\",\"videoType\":\"剧情\",\"times\":2}");
        // The screen is opened by an implicit intent action, not by its class.
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView persons = collection.findViewById(R.id.crv_person);
        final RecyclerView tags = collection.findViewById(R.id.crv_tag);
        // Both lists load asynchronously, so the wait is for a bound first row in each rather than
        // for item counts.
        TestServer.waitFor(() -> persons.findViewHolderForAdapterPosition(0) != null && tags.findViewHolderForAdapterPosition(0) != null);
        return collection;
    }

    @Test
    public void aTapOpensThePersonAndInEditModeRemovesTheTileForGood() throws Exception {
        UserAndColActivity collection = openWithOneFollowAndOneSubscription("13900000073");
        final RecyclerView persons = collection.findViewById(R.id.crv_person);
        final RecyclerView tags = collection.findViewById(R.id.crv_tag);

        // Outside edit mode a tap opens the person's page.
        tile(persons, 0).performClick();
        // The intent is resolved through the package manager because the tap may start it by
        // action rather than by class.
        Intent toPerson = shadowOf(collection).getNextStartedActivity();
        assertEquals("cn.melmerex.ott.ui.aggregation.PersonActivity",
                collection.getPackageManager().resolveActivity(toPerson, 0).activityInfo.name);
        // The person's name travels in a bundle extra, under PERSON_NAME.
        assertEquals("苏晓", toPerson.getBundleExtra("activity_bundle_extra").getString("PERSON_NAME"));

        TextView edit = collection.findViewById(R.id.tv_user_col_edit);
        // Entering edit mode relabels the button and shows a delete badge on each tile; the wait
        // covers the list rebinding its rows.
        edit.performClick();
        TestServer.waitFor(() -> persons.findViewHolderForAdapterPosition(0) != null
                && tile(persons, 0).findViewById(R.id.img_del).getVisibility() == View.VISIBLE);
        assertEquals("完成", edit.getText().toString());

        // The tile goes at once; the list's own reload may race the delete, so the server is asked.
        tile(persons, 0).performClick();
        // In edit mode the tap removes the tile at once, without waiting for the server.
        assertEquals(0, persons.getAdapter().getItemCount());
        // waitFor keeps repeating the get until the server no longer has the follow.
        TestServer.waitFor(() -> "error".equals(call("getRequestUserPpersonFollowGet", "苏晓")));
        // The tag list still has a tile, so the screen stays in edit mode.
        assertEquals("完成", edit.getText().toString());

        tile(tags, 0).performClick();
        assertEquals(0, tags.getAdapter().getItemCount());
        TestServer.waitFor(() -> "error".equals(call("getRequestUserTagSubscribeGet", "剧情")));
        // With both lists empty the button goes back to its edit label on its own.
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void aListEmptiedInEditModeLeavesItSoDoneShowsEditAndALaterTileOpensItsPage() throws Exception {
        UserAndColActivity collection = openWithOneFollowAndOneSubscription("13900000074");
        final RecyclerView persons = collection.findViewById(R.id.crv_person);
        final RecyclerView tags = collection.findViewById(R.id.crv_tag);
        TextView edit = collection.findViewById(R.id.tv_user_col_edit);
        edit.performClick();
        // Only the person list's first row is waited for here; the tag list is left untouched.
        TestServer.waitFor(() -> persons.findViewHolderForAdapterPosition(0) != null);

        // The emptied list reloads at once and, through the host, 200 ms later: both are waited for.
        final long removed = SystemClock.uptimeMillis();
        tile(persons, 0).performClick();
        // The loading view looked up inside the person list's frame; its being GONE shows that
        // list's reload has finished.
        final View loading = collection.findViewById(R.id.fl_user_col_person).findViewById(R.id.octv_looding);
        // All four conditions must hold together: past the 200 ms, loading hidden, list still
        // empty and the follow gone on the server.
        TestServer.waitFor(() -> SystemClock.uptimeMillis() > removed + 200 && loading.getVisibility() == View.GONE
                && persons.getAdapter().getItemCount() == 0 && "error".equals(call("getRequestUserPpersonFollowGet", "苏晓")));
        // An emptied person list alone leaves the screen in edit mode while the tag list still has
        // its tile.
        assertEquals("完成", edit.getText().toString());
        // One tap on done leaves edit mode.
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());

        // Followed on the person page while this screen stays open: the list reloads on its event.
        Bundle bundle = new Bundle();
        // The person page reads the name from the same bundle extra the collection screen uses
        // when it opens a person.
        bundle.putString("PERSON_NAME", "林青");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                new Intent("open_person_detail_page").putExtra("activity_bundle_extra", bundle)).setup().get();
        // Following from the person page, while the collection screen is still open, sends the
        // event that screen reloads on.
        person.findViewById(R.id.img_person_attention).performClick();
        TestServer.waitFor(() -> persons.getAdapter().getItemCount() == 1 && persons.findViewHolderForAdapterPosition(0) != null);
        // The new tile comes without a delete badge, since edit mode was left before it arrived.
        assertEquals(View.GONE, tile(persons, 0).findViewById(R.id.img_del).getVisibility());
        tile(persons, 0).performClick();
        // Tapping the new tile opens that person's page, which it would not do in edit mode.
        assertEquals("林青", shadowOf(collection).getNextStartedActivity().getBundleExtra("activity_bundle_extra").getString("PERSON_NAME"));
    }

    @Test
    public void aFullPageOfSixtyFollowsAndSixtySubscriptionsIsShown() throws Exception {
        TestServer.signIn("13900000075");
        TestServer.startApp();
        // Each pass adds one follow and one subscription with a distinct name, 60 of each in all.
        for (int i = 0; i < 60; i++) {
            call("addPersonFollow", "{\"videoType\":\"人" + i + "\"}");
            call("addTagSubscribe", "{\"videoType\":\"标签" + i + "\"}");
        }
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView persons = collection.findViewById(R.id.crv_person);
        final RecyclerView tags = collection.findViewById(R.id.crv_tag);
        // Passes only when each adapter holds all 60 entries.
        TestServer.waitFor(() -> persons.getAdapter().getItemCount() == 60 && tags.getAdapter().getItemCount() == 60);
    }

    @Test
    public void listsThatFailedToLoadShowTheirTilesAfterTheNextFollow() throws Exception {
        TestServer.signIn("13900000076");
        TestServer.startApp();
        App.tokenId = "expired"; // a session the server no longer knows: both first loads fail
        UserAndColActivity collection = Robolectric.buildActivity(UserAndColActivity.class, new Intent("open_collection")).setup().get();
        final RecyclerView persons = collection.findViewById(R.id.crv_person);
        final RecyclerView tags = collection.findViewById(R.id.crv_tag);
        // A list whose load failed is hidden rather than shown empty.
        TestServer.waitFor(() -> persons.getVisibility() == View.GONE && tags.getVisibility() == View.GONE);

        // Signed in again, with a subscription, the user follows 林青: the event reloads both lists.
        TestServer.signIn("13900000076");
        // The subscription is added by a direct call, which sends no event to the open screen.
        call("addTagSubscribe", "{\"videoType\":\"剧情\"}");
        Bundle bundle = new Bundle();
        bundle.putString("PERSON_NAME", "林青");
        Robolectric.buildActivity(PersonActivity.class, new Intent("open_person_detail_page").putExtra("activity_bundle_extra", bundle))
                .setup().get().findViewById(R.id.img_person_attention).performClick();
        // One follow event must reload both lists, so the tag list picks up the subscription added
        // without an event.
        TestServer.waitFor(() -> persons.getAdapter().getItemCount() == 1 && tags.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, persons.getVisibility());
        assertEquals(View.VISIBLE, tags.getVisibility());
    }
}
