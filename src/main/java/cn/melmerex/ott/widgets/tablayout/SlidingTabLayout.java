/*
 * Tabs are TextViews in one horizontal LinearLayout inside the scroll view, built from the adapter
 * by setViewPager. currentTab is the only selection state. setCurrentTab and tab clicks change it,
 * updateTabs restyles every tab from it and scrolls the strip, and onDraw paints the bar under the
 * tab it names. The pager is only told about changes and never listened to, so swiping the pager
 * does not move the current tab.
 */
package cn.melmerex.ott.widgets.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melmerex.ott.widgets.tablayout.listener.OnTabSelectListener;

/**
 * A scrolling strip of tabs, one per page of a ViewPager, titled by the adapter's page titles. The
 * current tab is drawn in the accent colour with a bar under it. Tapping a tab, or setCurrentTab,
 * makes it current, moves the pager there and tells the listener (onTabSelect when the current tab
 * changes, onTabReselect when the current tab is tapped again).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Used for the selected tab's text and for the indicator bar alike.
     */
    private static final int SELECTED_COLOR = 0xFFE94E3C;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the strip's width when the tabs together are narrower.
        setFillViewport(true);
        // Without this the scroll view skips onDraw and the indicator is never painted.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(SELECTED_COLOR);
    }

    /** Builds one tab per page of the pager's adapter, and makes the pager's page current. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are removed before new ones are built, so tab positions always equal page
        // indexes.
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            tabs.addView(newTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Taken from the pager without calling the listener.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Makes the tab current and moves the pager to it; the listener hears of it when it changed. */
    public void setCurrentTab(int position, boolean smoothScroll) {
        // A position out of range or already current does nothing, so the listener is not told
        // either.
        if (position < 0 || position >= tabs.getChildCount() || position == currentTab) {
            return;
        }
        currentTab = position;
        updateTabs();
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private TextView newTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(14);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the tab is built, which holds because tabs are only ever
                // rebuilt as a whole.
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position, true);
                }
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View current = tabs.getChildAt(currentTab);
        if (current != null) {
            // Centres the current tab: a strip 720 wide with a tab at 900 that is 200 wide scrolls
            // to 900 - 260 = 640, and a tab near the start clamps to 0. Before the first layout
            // all sizes are 0, so it scrolls to 0.
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabs.getChildAt(currentTab);
        if (current != null) {
            int inset = dp(14);
            // Drawn in content coordinates, so it scrolls with the tabs, and the 14 dp inset
            // matches the tab padding; at density 2 a tab from 100 to 300 gets a bar from 128 to
            // 272, 6 px tall at the bottom.
            canvas.drawRect(current.getLeft() + inset, getHeight() - dp(3), current.getRight() - inset, getHeight(), indicator);
        }
    }

    private int dp(int value) {
        // Truncates: 14 dp at density 1.5 is 21 px, and 3 dp is 4 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
