package com.lorrira.weather.base_library.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrira.weather.base_library.extend.OnLazyClickListener

/** Asks the user to grant a denied permission: a title with a cancel and a confirm button; either closes it. */
class PermessonDialog private constructor(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var title = ""
        private var cancelText = ""
        private var confirmText = ""
        private var cancelListener: OnLazyClickListener? = null
        private var confirmListener: OnLazyClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setCancelBtn(text: String, listener: OnLazyClickListener) = apply {
            cancelText = text
            cancelListener = listener
        }

        fun setConfirmBtn(text: String, listener: OnLazyClickListener) = apply {
            confirmText = text
            confirmListener = listener
        }

        fun build(): PermessonDialog {
            val dialog = PermessonDialog(context)
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            root.addView(TextView(context).apply { text = title })
            val buttons = LinearLayout(context).apply { gravity = Gravity.END }
            buttons.addView(button(dialog, cancelText, cancelListener, padding))
            buttons.addView(button(dialog, confirmText, confirmListener, padding))
            root.addView(buttons)
            dialog.setContentView(root)
            return dialog
        }

        private fun button(dialog: Dialog, label: String, listener: OnLazyClickListener?, padding: Int) =
            TextView(context).apply {
                text = label
                setPadding(padding, padding, 0, 0)
                setOnClickListener {
                    dialog.dismiss()
                    listener?.onLazyClick(it)
                }
            }
    }
}
