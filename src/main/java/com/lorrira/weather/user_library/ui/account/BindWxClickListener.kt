/*
 * Click listener that starts WeChat login through WeChatHelper; the withdrawal screen's
 * bind-WeChat dialog uses it.
 */
package com.lorrira.weather.user_library.ui.account

import android.view.View
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import wechat.WeChatHelper

class BindWxClickListener : OnLazyClickListener {
    override fun onLazyClick(v: View) {
        WeChatHelper.login()
    }
}
