package com.obmevia.zmtfeeds.zmt;

import callback.ZMTFeedsCallback;

import com.obmevia.zmtfeeds.fragment.ZMTNewsFragment;

/**
 * Static entry point for the feed UI.
 */
public class ZMTNewsFeedsUI {

    /**
     * 创建新闻流Fragment
     *
     * @param feedsCallback - 回调
     * @param other         - 附加参数
     * @return 新闻流Fragment
     */

    public static ZMTNewsFragment createFeedsFragment(ZMTFeedsCallback feedsCallback, Object other) {
        // The callback and extra argument are passed straight to the fragment factory.
        return ZMTNewsFragment.newInstance(feedsCallback, other);
    }
}
