package com.lorrira.weather.user_library.ui.account

import android.view.View
import q7.OnLazyClickListener
import wechat.WeChatHelper

class BindWxClickListener : OnLazyClickListener {
    /**
     * Starts the WeChat login; ReflectActivity binds with the code from the resulting LoginEvent.
     */
    override fun onLazyClick(v: View) {
        WeChatHelper.login()
    }
}
