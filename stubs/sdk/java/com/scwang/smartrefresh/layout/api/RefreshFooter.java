// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view shown below the content when pulled up.
package com.scwang.smartrefresh.layout.api;

/**
 * Adds nothing here, unlike the library's footer, which declares a no-more-data setter.
 */
public interface RefreshFooter extends RefreshInternal {
}
