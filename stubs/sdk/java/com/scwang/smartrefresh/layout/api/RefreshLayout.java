// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * Only two of the library's many methods.
 */
public interface RefreshLayout {
    /** Ends a refresh: the header shows it is done and slides away. */
    RefreshLayout finishRefresh();

    /** Ends a load-more: the footer shows it is done and slides away. */
    RefreshLayout finishLoadMore();
}
