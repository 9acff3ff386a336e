package com.lorrira.weather.user_library.ui.account

import android.view.View
import q7.OnLazyClickListener
import wechat.WeChatHelper

class BindWxRetryClickListener : OnLazyClickListener {
    /**
     * Same WeChat login, used from the withdraw button.
     */
    override fun onLazyClick(v: View) {
        WeChatHelper.login()
    }
}
