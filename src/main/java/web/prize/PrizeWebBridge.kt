package web.prize

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The pages' script object "rich": lets a page close the screen that shows it.
 */
class PrizeWebBridge(private val activity: Activity) {

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
