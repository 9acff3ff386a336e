/*
 * Base for dialogs that builds the window once in the constructor: no title bar, the subclass
 * layout, gravity, transparent background and size, then the cancel rules. Views are bound later
 * in initView.
 */
package ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import com.lorrira.weather.base_library.R

abstract class BaseDialog(context: Context,
                          cancelable: Boolean = true,
                          canceledOnTouchOutside: Boolean = true,
                          @StyleRes themeResId: Int = R.style.Theme_AppCompat_Dialog,
                          gravity: Int = Gravity.CENTER,
                          width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                          height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : Dialog(context, themeResId) {

    init {
        window!!.run {
            // This must come before setContentView, or the window rejects the feature request.
            requestFeature(Window.FEATURE_NO_TITLE)
            // This runs during construction, before subclass fields are set, so getLayoutId must
            // return a constant.
            this@BaseDialog.setContentView(getLayoutId())
            setGravity(gravity)
            setBackgroundDrawableResource(R.color.transparent)
            // Reassigning attributes makes the window apply the new width and height.
            attributes = attributes.apply {
                this.width = width
                this.height = height
            }
        }
        //设置是否可以取消dialog
        this.setCancelable(cancelable)
        //点击空白处是否取消dialog
        this.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs on first show, after the content view set in init exists.
        initView()
    }


    abstract fun getLayoutId(): Int
    abstract fun initView()
}
