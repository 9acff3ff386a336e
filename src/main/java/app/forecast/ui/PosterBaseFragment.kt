/*
 * Base for poster fragments that caches view lookups by resource id until the view is destroyed,
 * and requires each subclass to supply a bitmap to share.
 */
package app.forecast.ui

import android.graphics.Bitmap
import android.view.View
import ui.base.BaseFragment

abstract class PosterBaseFragment : BaseFragment() {

  private var viewCache: HashMap<Int, View?>? = null
  open fun findCachedView(resId: Int): View? {
    val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
    // With no root view it returns null and caches nothing.
    return cache[resId] ?: (view ?: return null).findViewById<View>(resId)
      .also { cache[resId] = it }
  }

  open fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  abstract fun getShareBitmap(): Bitmap
}
