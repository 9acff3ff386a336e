package com.lorrira.weather.base_library.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.lorrira.weather.base_library.R
import com.lorrira.weather.base_library.data.AppUpdateBean
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor

/** Offers the newer version the server names: "更新" opens its download address, "以后再说" closes. */
class AppUpdateDialog(private val activity: Activity, private val bean: AppUpdateBean) :
    Dialog(activity, R.style.SystemDialog) {

    init {
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_app_update)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(false)
        val data = bean.data
        findViewById<TextView>(R.id.tvAppUpdateTitle).text = "发现新版本 ${data?.versionName ?: ""}"
        findViewById<TextView>(R.id.tvAppUpdateContent).text = data?.content ?: ""
        findViewById<Button>(R.id.btAppUpdateLater).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btAppUpdateNow).setOnClickListener {
            data?.downloadUrl?.takeIf { it.isNotEmpty() }?.let {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(HostRedirectInterceptor.redirect(it))))
            }
            dismiss()
        }
    }
}
