/*
 * Single-method callback that hands a ZMTNFNews item on for its detail view.
 */
package com.obmevia.zmtfeeds.listen;

import com.obmevia.zmtfeeds.api.ZMTNFNews;

/**
 * 详情页面回调
 */

public interface OnNewsMoveDetailListener {
	void onMoveListener(ZMTNFNews news);
}
