/*
 * Stand-in for SmartRefreshLayout 1.1.x's RefreshLayout interface, which is not served here: the
 * layout as the refresh and load-more listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more and hides the footer. */
    RefreshLayout finishLoadMore();
}
