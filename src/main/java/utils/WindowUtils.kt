package utils

import android.app.Activity
import android.view.WindowManager

object WindowUtils {
    /** True when the activity's window hides the status bar. */
    fun isFullScreen(activity: Activity?): Boolean =
        activity != null && activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
}
