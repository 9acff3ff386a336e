/*
 * Every method reads the display metrics or resources again on each call, and every result is in
 * pixels.
 */
package app.date

import android.content.Context

/** Screen sizes and dp conversion; a null context reads the application's resources. */
object ScreenUtils {

    private fun metrics(context: Context?) =
        (context ?: com.lorrira.weather.base_library.BaseApplication.getAppContext()!!).resources.displayMetrics

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * metrics(context).density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = (context ?: com.lorrira.weather.base_library.BaseApplication.getAppContext()!!).resources
        // The height is looked up by name among the system's dimension resources; when it isn't
        // found the id is 0 and the method returns 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
