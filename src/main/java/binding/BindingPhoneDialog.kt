/*
 * Shows a centered, transparent-backed dialog with a title and two buttons, assembled through the
 * nested Builder. Only the single-argument constructor inflates the layout and looks up the title
 * and button views, and Builder.build relies on that constructor before filling in text and click
 * handlers. Each button runs its optional listener and then dismisses the dialog, and a back press
 * calls the optional back listener before the default handling.
 */
package binding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.date.ScreenUtils
import com.lorrira.weather.user_library.R
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.extend.OnLazyClickListener

open class BindingPhoneDialog : Dialog {

    private var titleView: TextView? = null

    private var leftButton: Button? = null

    private var rightButton: Button? = null

    private var backListener: OnBackListener? = null

    interface OnBackListener {
        fun back()
    }

    constructor(context: Context) : super(context, R.style.SystemDialog) {
        initViews()
    }

    /**
     * Does not call initViews, so the title and button fields stay null when this constructor is
     * used.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    /**
     * The listener runs first, then the default handling cancels the dialog if it is cancelable.
     */
    override fun onBackPressed() {
        backListener?.back()
        super.onBackPressed()
    }

    private fun initViews() {
        val mWindow = window
        // Android requires requestFeature before setContentView, so this order must stay.
        mWindow!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.binding_phone_dialog)
        setCanceledOnTouchOutside(false)
        mWindow.setGravity(Gravity.CENTER)
        mWindow.setBackgroundDrawableResource(R.color.transparent)
        val mAttributes = mWindow.attributes
        // 7/8 of the screen width
        mAttributes.width = ScreenUtils.getScreenWidth(AppGlobals.app)/8*7
        mAttributes.height = WindowManager.LayoutParams.MATCH_PARENT
        mWindow.setAttributes(mAttributes)
        titleView = findViewById<View>(R.id.tvBindingPhoneTitle) as TextView?
        leftButton = findViewById<View>(R.id.btBindingPhoneLeft) as Button?
        rightButton = findViewById<View>(R.id.btBindingPhoneRight) as Button?
    }

    class Builder(private val context: Context) {
        private var title = ""
        private var cancelBtn = ""
        private var confirmBtn = ""

        private var cancelListener: View.OnClickListener? = null
        private var confirmListener: View.OnClickListener? = null
        private var dialog: BindingPhoneDialog? = null
        private var view: View? = null
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelAble(false) is
         * called, while touches outside never close it.
         */
        private var cancelable = true


        /**
         * The OnLazyClickListener is stored as a plain View.OnClickListener, so the builder only
         * ever calls its onClick.
         */
        fun setConfirmBtn(mConfirmBtn: String, mConfirmListener: OnLazyClickListener?): Builder {
            confirmBtn = mConfirmBtn
            confirmListener = mConfirmListener
            return this
        }

        fun setCancelAble(isCancel: Boolean): Builder {
            cancelable = isCancel
            return this
        }

        fun setCancelBtn(cancelBtn: String, cancelListener: OnLazyClickListener?): Builder {
            this.cancelBtn = cancelBtn
            this.cancelListener = cancelListener
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setView(view: View): Builder {
            this.view = view
            return this
        }

        fun build(): BindingPhoneDialog {

            // Each build call creates a new dialog and overwrites the stored one.
            dialog = BindingPhoneDialog(context)
            dialog!!.titleView!!.text = title
            dialog!!.leftButton!!.text = cancelBtn
            dialog!!.rightButton!!.text = confirmBtn
            dialog!!.setCancelable(cancelable)
            // The listener is read from the builder when the button is clicked, and the dialog is
            // dismissed whether or not one was set.
            dialog!!.rightButton!!.setOnClickListener { v ->
                if (confirmListener != null) {
                    confirmListener!!.onClick(v)
                }
                dialog!!.dismiss()
            }
            dialog!!.leftButton!!.setOnClickListener { v ->
                if (cancelListener != null) {
                    cancelListener!!.onClick(v)
                }
                dialog!!.dismiss()
            }

            return dialog!!
        }
    }
}
