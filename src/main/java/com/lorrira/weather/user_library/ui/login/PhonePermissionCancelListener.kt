/*
 * Does nothing on click; the phone-login permission dialog uses it as its cancel button.
 */
package com.lorrira.weather.user_library.ui.login

import android.view.View

import com.lorrira.weather.base_library.extend.OnLazyClickListener

/**
 * 不开启权限
 */
class PhonePermissionCancelListener: OnLazyClickListener {
    override fun onLazyClick(v: View) {
    }

}
