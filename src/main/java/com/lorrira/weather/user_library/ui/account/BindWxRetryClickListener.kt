/*
 * Click listener that starts WeChat login through WeChatHelper, as the confirm action when a user
 * withdraws without a bound WeChat account.
 */
package com.lorrira.weather.user_library.ui.account

import android.view.View
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import wechat.WeChatHelper

class BindWxRetryClickListener : OnLazyClickListener {
    override fun onLazyClick(v: View) {
        WeChatHelper.login()
    }
}
