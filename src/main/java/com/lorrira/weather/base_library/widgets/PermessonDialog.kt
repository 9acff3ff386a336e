/*
 * Builds a centred prompt that cannot be dismissed by the back key or an outside tap, so only its
 * two buttons close it. The constructor sets up the window and finds the title and button views.
 * Builder collects the texts and listeners and copies them onto a new dialog in build(). Callers
 * still have to call show() on the result.
 */
package com.lorrira.weather.base_library.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.date.ScreenUtils
import com.lorrira.weather.base_library.R
import com.lorrira.weather.base_library.extend.OnLazyClickListener

/** Asks the user about a permission: a title and two buttons; each button runs its listener, then dismisses. */
class PermessonDialog(context: Context) : Dialog(context, R.style.SystemDialog) {

    private val titleView: TextView
    private val cancelButton: Button
    private val confirmButton: Button

    init {
        // The no-title feature has to be requested before setContentView adds the content; the
        // platform rejects it afterwards.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission)
        setCanceledOnTouchOutside(false)
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.attributes = window!!.attributes.apply {
            // The integer division comes first, so the width rounds down to whole eighths: a 1080
            // px screen gives 1080 / 8 = 135, and 135 × 7 = 945 px.
            width = ScreenUtils.getScreenWidth(context) / 8 * 7
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        titleView = findViewById(R.id.tvPermissionTitle)
        cancelButton = findViewById(R.id.btPermissionCancel)
        confirmButton = findViewById(R.id.btPermissionConfirm)
    }

    class Builder(private val context: Context) {
        /**
         * Texts that are never set stay empty strings and listeners stay null; a null listener
         * only skips the callback, and the button still dismisses.
         */
        private var title = ""
        private var cancelBtn = ""
        private var confirmBtn = ""
        private var cancelListener: OnLazyClickListener? = null
        private var confirmListener: OnLazyClickListener? = null

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setCancelBtn(cancelBtn: String, listener: OnLazyClickListener?): Builder =
            apply { this.cancelBtn = cancelBtn; cancelListener = listener }

        fun setConfirmBtn(confirmBtn: String, listener: OnLazyClickListener?): Builder =
            apply { this.confirmBtn = confirmBtn; confirmListener = listener }

        /**
         * Each call makes a new dialog. A click runs the listener first and dismisses afterwards.
         */
        fun build(): PermessonDialog = PermessonDialog(context).apply {
            setCancelable(false)
            titleView.text = title
            cancelButton.text = cancelBtn
            confirmButton.text = confirmBtn
            cancelButton.setOnClickListener { v: View -> cancelListener?.onClick(v); dismiss() }
            confirmButton.setOnClickListener { v: View -> confirmListener?.onClick(v); dismiss() }
        }
    }
}
