/*
 * Reaches into a ScreeTabLayout's first child, taken as the strip that holds one view per tab, and
 * adjusts those tab views directly. setTabIndicator sets margins on every tab, and
 * setIndicatorStyle restyles one tab by position. Both return without change when the first child
 * is missing or is not a ViewGroup.
 */
package cn.melmerex.ott.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmerex.ott.ui.screening.view.ScreeTabLayout;

/**
 * Styles the tabs of a filter group's ScreeTabLayout.
 */
public class ScreeningMenuSetIndicator {

    /** Gives every tab of the layout the left and right margins (dip). */
    public static void setTabIndicator(ScreeTabLayout tabLayout, int leftDip, int rightDip) {
        ViewGroup strip = tabStrip(tabLayout);
        if (strip == null) {
            return;
        }
        // Converts dip to pixels with the display density and truncates: 10 dip at density 1.5
        // gives 15 px.
        float density = tabLayout.getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            // Tabs whose layout params carry no margins are left as they are.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = (int) (leftDip * density);
                ((ViewGroup.MarginLayoutParams) params).rightMargin = (int) (rightDip * density);
                // Setting the params again requests a new layout, which is what makes the new
                // margins take effect.
                tab.setLayoutParams(params);
            }
        }
    }

    /**
     * Styles the tab at the position: background is a drawable resource id (0 takes the
     * background away), textColor a colour value.
     */
    public static void setIndicatorStyle(ScreeTabLayout tabLayout, int position, int background, int textColor, boolean selected) {
        ViewGroup strip = tabStrip(tabLayout);
        // A position outside the strip is ignored instead of throwing.
        if (strip == null || position < 0 || position >= strip.getChildCount()) {
            return;
        }
        View tab = strip.getChildAt(position);
        tab.setBackgroundResource(background);
        // The selected state drives any state-list drawables and colours the tab uses.
        tab.setSelected(selected);
        TextView text = findText(tab);
        if (text != null) {
            // This single colour replaces any colour state list the text had.
            text.setTextColor(textColor);
        }
    }

    private static ViewGroup tabStrip(ScreeTabLayout tabLayout) {
        // Only the first child counts; a layout whose tab views sit elsewhere gets no styling.
        return tabLayout.getChildCount() > 0 && tabLayout.getChildAt(0) instanceof ViewGroup
                ? (ViewGroup) tabLayout.getChildAt(0) : null;
    }

    private static TextView findText(View view) {
        // Searches depth-first in child order: the tab itself if it is a TextView, else the first
        // TextView in its subtree, else null.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
