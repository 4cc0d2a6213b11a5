/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served by any registry): only the members the app uses.
 */
package com.scwang.smartrefresh.layout.api;

/** What the layout hands its header and footer in onInitialized; they use none of it here. */
public interface RefreshKernel {
}
