package com.lorrira.weather.base_library.widgets

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

/** One loading dialog at a time, over the activity that asked for it. */
object LoadingDialog {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(context: Context, message: String) {
        if (context !is Activity || context.isFinishing) return
        dismiss()
        dialog = ProgressDialog(context).apply {
            setMessage(message.ifEmpty { "加载中..." })
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismiss() {
        dialog?.let { if (it.isShowing && !it.ownerActivity.let { a -> a != null && a.isDestroyed }) it.dismiss() }
        dialog = null
    }
}
