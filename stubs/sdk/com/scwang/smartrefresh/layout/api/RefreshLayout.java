/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served by any registry): only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    boolean autoRefresh(int delayed);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
