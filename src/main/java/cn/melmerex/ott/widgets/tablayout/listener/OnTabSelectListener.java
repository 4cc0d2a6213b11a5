/*
 * Positions are tab indexes, which SlidingTabLayout keeps equal to the pager's page indexes.
 */
package cn.melmerex.ott.widgets.tablayout.listener;

/** Told when a SlidingTabLayout's current tab changes, or its current tab is tapped again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
