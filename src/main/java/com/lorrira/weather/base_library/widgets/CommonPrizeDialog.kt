/*
 * Builds a centered prize dialog on a transparent background, with a title, three description
 * texts, two buttons and a close icon. The nested Builder only stores values in its fields until
 * build() is called. build() then creates the dialog through the Context-only constructor, whose
 * init() inflates the layout and looks up every view. It hides any view whose text is empty,
 * applies colors and backgrounds that are non-zero, sets the texts and wires the click handlers. A
 * back press is passed to an OnBackListener, if one is held, before the default handling runs.
 */
package com.lorrira.weather.base_library.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.date.ScreenUtils
import com.lorrira.weather.base_library.R

/**
 * View fields stay null until init() runs, and only the Context-only constructor calls init().
 */
class CommonPrizeDialog : Dialog {

    /**
     * Callback run from onBackPressed just before the dialog's default back handling.
     */
    interface OnBackListener {
        fun back()
    }

    private var mOnBackListener: OnBackListener? = null
    private var tvCommonPrizeTitle: TextView? = null
    private var tvCommonPrizeDescTop: TextView? = null
    private var tvCommonPrizeDescCenter: TextView? = null
    private var btCommonPrizeLeft: Button? = null
    private var btCommonPrizeRight: Button? = null

    private var ivDialogClose: ImageView? = null
    private var tvzCommonPrizeDescBottom: TextView? = null

    /**
     * Neither this constructor nor the three-argument one calls init(), so with them no layout is
     * set and the view fields stay null; Builder.build therefore uses the Context-only
     * constructor.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    /**
     * Applies the SystemDialog theme, then inflates and sizes the content through init().
     */
    constructor(context: Context) : super(context, R.style.SystemDialog) {
        init()
    }

    constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) : super(context, cancelable, cancelListener)

    private fun init() {

        val window = window
        // Android requires requestFeature before setContentView, which is why this call comes
        // first.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common_prize)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(R.color.transparent)
        val lp = window.attributes
        // 设置宽度为屏幕宽度的一定比例
        lp.width = (ScreenUtils.getScreenWidth(context) * 0.7222).toInt()

        // 高度自适应内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the new width and height.
        window.attributes = lp
        // These lookups only work after setContentView has inflated the dialog_common_prize
        // layout.
        tvCommonPrizeTitle = findViewById(R.id.tvCommonPrizeTitle)
        tvCommonPrizeDescTop = findViewById(R.id.tvCommonPrizeDescTop)
        tvzCommonPrizeDescBottom = findViewById(R.id.tvzCommonPrizeDescBottom)
        btCommonPrizeRight = findViewById(R.id.btCommonPrizeRight)
        btCommonPrizeLeft = findViewById(R.id.btCommonPrizeLeft)

        ivDialogClose = findViewById(R.id.ivDialogClose)
        tvCommonPrizeDescCenter = findViewById(R.id.tvCommonPrizeDescCenter)
    }

    /**
     * The listener is told first, then super.onBackPressed cancels the dialog if it is cancelable.
     */
    override fun onBackPressed() {
        if (mOnBackListener != null) {
            mOnBackListener?.back()
        }
        super.onBackPressed()
    }

    /**
     * Every text defaults to an empty string, so any text or button the caller never sets is
     * hidden by build().
     */
    class Builder(private val context: Context) {
        private var title = ""
        private var topDescMessage = ""
        private var bottomDescMessage = ""
        private var centerDescMessage = ""
        private var headImageUrl = ""
        private var leftBtnText = ""
        private var rightBtnText = ""

        /**
         * A value of 0 means "not set" for these colors and backgrounds, so build() skips them and
         * the layout's own values stay in place.
         */
        private var imageRes = 0
        private var topImageRes = 0
        private var leftBtnTextColor = 0
        private var rightBtnTextColor = 0
        private var bottomDescMessageColor = 0
        private var leftListener: View.OnClickListener? = null
        private var rightListener: View.OnClickListener? = null
        private var view: View? = null
        private var systemDialog: CommonPrizeDialog? = null
        private var leftBtnBg = 0
        private var rightBtnBg = 0
        private var ivDialogCloseIsShow = false
        fun setTitle(title: String) = apply {
            this.title = title
        }

        fun setTopDescMessage(topDescMessage: String) = apply {
            this.topDescMessage = topDescMessage
        }

        fun setBottomDescMessage(bottomDescMessage: String) = apply {
            this.bottomDescMessage = bottomDescMessage
        }

        /**
         * Same as the single-argument overload, and also stores a text color for the bottom
         * description.
         */
        fun setBottomDescMessage(bottomDescMessage: String, bottomDescMessageColor:Int) = apply {
            this.bottomDescMessageColor = bottomDescMessageColor
            this.bottomDescMessage = bottomDescMessage

        }

        fun setCenterDescMessage(centerDescMessage: String) = apply {
            this.centerDescMessage = centerDescMessage
        }





        fun setHeadImageUrl(headImageUrl: String) = apply {
            this.headImageUrl = headImageUrl
        }

        /**
         * The button is hidden when text is empty, even if a listener is given.
         */
        fun setLeftBtn(
            text: String,
            leftListener: View.OnClickListener?,
        ) = apply {
            leftBtnText = text
            this.leftListener = leftListener
        }

        fun setRightBtn(
            text: String,
            rightListener: View.OnClickListener?,
        ) = apply {
            rightBtnText = text
            this.rightListener = rightListener
        }

        fun setImageRes(imageRes: Int) = apply {
            this.imageRes = imageRes
        }

        fun setTopImage(imageRes: Int) = apply {
            this.topImageRes = imageRes
        }

        fun setLeftBtnTextColor(leftBtnTextColor: Int) = apply {
            this.leftBtnTextColor = leftBtnTextColor
        }

        fun setRightBtnTextColor(rightBtnTextColor: Int) = apply {
            this.rightBtnTextColor = rightBtnTextColor
        }

        fun setLeftBtnBg(leftBtnBg: Int) = apply {
            this.leftBtnBg = leftBtnBg
        }

        fun setRightBtnBg(rightBtnBg: Int) = apply {
            this.rightBtnBg = rightBtnBg
        }

        fun setView(view: View) = apply {
            this.view = view
        }
        /**
         * Passed to setCancelable in build(), which decides whether back presses and outside
         * touches may cancel the dialog.
         */
        private var cancelable : Boolean = true
        fun setCancelAble(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }


        fun setDialogCloseIsShow(show: Boolean) = apply {
            this.ivDialogCloseIsShow = show
        }

        /**
         * Each call creates a new dialog and stores it in systemDialog, which the click handlers
         * below use to dismiss.
         */
        fun build(): CommonPrizeDialog {
            systemDialog = CommonPrizeDialog(context)
            // TextUtils.isEmpty is true for null or zero-length text, so "" hides the title; views
            // are only ever set to GONE here, never back to VISIBLE.
            if (TextUtils.isEmpty(title)) {
                systemDialog!!.tvCommonPrizeTitle!!.visibility = View.GONE
            }
            // The close icon is only forced visible; when the flag is false it keeps whatever
            // visibility the layout gives it.
            if (ivDialogCloseIsShow) {
                systemDialog!!.ivDialogClose!!.visibility = View.VISIBLE
            }

            if (TextUtils.isEmpty(topDescMessage))
                systemDialog!!.tvCommonPrizeDescTop!!.visibility = View.GONE
            if (TextUtils.isEmpty(centerDescMessage))
                systemDialog!!.tvCommonPrizeDescCenter!!.visibility = View.GONE
            if (TextUtils.isEmpty(bottomDescMessage))
                systemDialog!!.tvzCommonPrizeDescBottom!!.visibility = View.GONE
            if (bottomDescMessageColor!=0) systemDialog!!.tvzCommonPrizeDescBottom!!.setTextColor(bottomDescMessageColor)

            if (leftBtnTextColor != 0) systemDialog!!.btCommonPrizeLeft!!.setTextColor(leftBtnTextColor)
            if (rightBtnTextColor != 0) systemDialog!!.btCommonPrizeRight!!.setTextColor(rightBtnTextColor)

            if (leftBtnBg != 0) systemDialog!!.btCommonPrizeLeft!!.setBackgroundResource(leftBtnBg)
            if (rightBtnBg != 0) systemDialog!!.btCommonPrizeRight!!.setBackgroundResource(rightBtnBg)

            if (TextUtils.isEmpty(leftBtnText)) systemDialog!!.btCommonPrizeLeft!!.visibility = View.GONE
            if (TextUtils.isEmpty(rightBtnText)) systemDialog!!.btCommonPrizeRight!!.visibility = View.GONE

            // The close icon dismisses the dialog without calling either button listener.
            systemDialog!!.ivDialogClose!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    systemDialog!!.dismiss()
                }
            })

            // Texts are assigned even to views hidden above; for those views the assigned text is
            // empty.
            systemDialog!!.tvCommonPrizeTitle!!.text = title
            systemDialog!!.tvCommonPrizeDescTop!!.text = topDescMessage
            systemDialog!!.tvCommonPrizeDescCenter!!.text = centerDescMessage
            systemDialog!!.tvzCommonPrizeDescBottom!!.text = bottomDescMessage
            systemDialog!!.btCommonPrizeLeft!!.text = leftBtnText
            systemDialog!!.btCommonPrizeRight!!.text = rightBtnText
            systemDialog!!.setCancelable(cancelable)

            // The caller's listener runs before dismiss, so it still sees the dialog showing; with
            // a null listener a click only dismisses.
            systemDialog!!.btCommonPrizeRight!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (rightListener != null) {
                        rightListener!!.onClick(v)
                    }
                    systemDialog!!.dismiss()
                }
            })
            systemDialog!!.btCommonPrizeLeft!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (leftListener != null) {
                        leftListener!!.onClick(v)
                    }
                    systemDialog!!.dismiss()
                }
            })
            return systemDialog!!
        }
    }
}
