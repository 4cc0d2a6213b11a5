/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served by any registry): only the members the app uses.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves; this stand-in always translates it with the content. */
public enum SpinnerStyle {
    Translate
}
