/*
 * Callback for the category list request: parsed list info on success, otherwise an error message.
 */
package com.obmevia.zmtfeeds.listen;

import com.obmevia.zmtfeeds.model.ZMTCatListInfo;

/**
 * 类目列表请求监听
 */

public interface OnTagListListener {
    void onSuccess(ZMTCatListInfo catListInfo);


    void onFailure(String errorMsg);
}
