/*
 * Checks ScreenRecyclerView.smoothScrollToPosition with a RecyclerViewType. The centre type must
 * bring the target row to the vertical middle of the list, and another type must leave the scroll
 * where it is. A plain activity hosts the list with a 60-row adapter of fixed 50-pixel rows at a
 * fixed height of 400. Idling the main looper lets layout and the smooth scroll run.
 */
package cn.melmerex.ott.ui.screening.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecyclerViewTest {

    @Test
    public void theCentreTypeBringsTheItemToTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ScreenRecyclerView list = new ScreenRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 60 rows of 50 pixels give 3000 pixels of content, far more than the 400-pixel list, so
        // the list can scroll in either direction.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 60;
            }
        });
        // At 400 pixels high, rows 0 to 7 are on screen before any scroll.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        shadowOf(getMainLooper()).idle();

        // Row 7, the last one shown (350..400 of 400), comes to the middle.
        list.smoothScrollToPosition(7, RecyclerViewType.RECYCLERVIEW_ITEM_VISIBLE_CENTER);
        // Two seconds of looper time let the smooth scroll finish before positions are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View row = list.findViewHolderForAdapterPosition(7).itemView;
        // Centred means the row's midpoint is at 400 / 2 = 200 within 1 pixel, so row 7 must end
        // at top 175 and bottom 225.
        assertEquals(list.getHeight() / 2, (row.getTop() + row.getBottom()) / 2, 1);

        // Other types leave the list where it is.
        list.smoothScrollToPosition(50, RecyclerViewType.RECYCLERVIEW_ITEM_VISIBLE_TOP);
        // The same row view is measured again. Its midpoint still at 200 shows that the top-type
        // request to row 50 did not move the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(list.getHeight() / 2, (row.getTop() + row.getBottom()) / 2, 1);
    }
}
