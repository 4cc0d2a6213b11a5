/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served by any registry): only the members the app uses.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish
}
