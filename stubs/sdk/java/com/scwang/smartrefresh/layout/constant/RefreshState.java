// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the states a header or footer shows.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
