/*
 * Shows a poster image delivered as a sticky EventBus event and builds a share bitmap from it.
 * Registering once the view exists delivers the latest sticky BigPosterBitmapContainer at once, so
 * the image view is already there to receive it. The fragment unregisters when its view goes and
 * drops the sticky event on detach.
 */
package app.forecast.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.eventbus.BigPosterBitmapContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

class PosterFourFragment : PosterBaseFragment() {

  private lateinit var bitmap: Bitmap

  override fun getLayoutRes(): Int = R.layout.fragment_poster_four

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
    clearViewCache()
  }

  override fun onDetach() {
    super.onDetach()
    // Dropping the sticky event means a later subscriber does not receive this bitmap again.
    EventBus.getDefault().removeStickyEvent(BigPosterBitmapContainer::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventBus.getDefault().register(this)
  }

  /**
   * Throws if called before receiveBitmap has set bitmap; the footer layout is rendered at the
   * poster's width and 100 dp tall via dip2px, then passed with the poster to concatVertical.
   */
  override fun getShareBitmap(): Bitmap {
    val bitmap1 = ViewCapture.instance.inflateToBitmap(
      layoutInflater, R.layout.layout_share_weather_add,
      bitmap.width,
      context.dip2px(100f)
    )
    return bitmap.concatVertical(bitmap1)
  }

  @Subscribe(sticky = true)
  fun receiveBitmap(container: BigPosterBitmapContainer) {
    bitmap = container.bitmap
    val imageView = findCachedView(R.id.iv) as ImageView
    imageView.setImageBitmap(bitmap)
  }

  private var viewCache: HashMap<Int, View?>? = null
  override fun findCachedView(resId: Int): View? {
    val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
    return cache[resId] ?: (view ?: return null).findViewById<View>(resId)
      .also { cache[resId] = it }
  }

  override fun clearViewCache() {
    viewCache?.clear()
  }

}
