package poster

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.forecast.ui.PosterBaseFragment
import app.forecast.ui.ViewCapture
import app.forecast.ui.captureView
import app.forecast.ui.concatVertical
import app.forecast.ui.dip2px
import com.lorrira.weather.weather_library.R
import org.greenrobot.eventbus.EventBus

/** A text poster of the city's weather; subclasses fill it from the sticky WeatherResponse. */
abstract class TextPosterFragment(cityName: String?) : PosterBaseFragment() {

  init {
    // Kept in the arguments, which the system gives back to a fragment it recreates.
    arguments = Bundle().apply { putString("cityName", cityName) }
  }

  override fun getLayoutRes(): Int = R.layout.fragment_poster_text

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (findCachedView(R.id.tv_poster_city) as TextView).text = arguments?.getString("cityName")
    // The sticky WeatherResponse is delivered on registration.
    EventBus.getDefault().register(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
  }

  override fun getShareBitmap(): Bitmap {
    val root = findCachedView(R.id.ll_root_poster)!!
    val footer = ViewCapture.instance.inflateToBitmap(
      layoutInflater, R.layout.layout_share_weather_add, root.width, context.dip2px(100f)
    )
    return root.captureView(backgroundColor = { it.drawColor(Color.WHITE) }).concatVertical(footer)
  }
}
