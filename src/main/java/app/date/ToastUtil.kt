/*
 * Shows toast messages through one shared Toast that the first call creates from the application
 * context and every later call reuses. A new message replaces the text of the current toast
 * instead of queueing another one. Only the first call sets duration and gravity, because later
 * calls change just the text. So if showShortTop runs first, a later showLong still shows a short
 * toast at the top.
 */
package app.date

import android.view.Gravity
import android.widget.Toast
import com.lorrira.weather.base_library.extend.AppGlobals

/**
 * 自定义Toast封装，可以控制多次连续弹的情况
 */
object ToastUtil {
    /**
     * Null until the first show call, then kept for the rest of the process, since nothing resets
     * it.
     */
    private var toast: Toast? = null

    fun showLong(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    fun showLongCenter(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG)
            // Gravity is set only in the branch that creates the toast, so a toast already made by
            // another method keeps its original position.
            toast!!.setGravity(Gravity.CENTER, 0, 0)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    fun showLongTop(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG)
            toast!!.setGravity(Gravity.TOP, 0, 0)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    fun showShort(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    fun showShortCenter(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT)
            toast!!.setGravity(Gravity.CENTER, 0, 0)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    fun showShortTop(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT)
            toast!!.setGravity(Gravity.TOP, 0, 0)
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }
}
