package poster

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.forecast.ui.PosterBaseFragment
import app.forecast.ui.ViewCapture
import app.forecast.ui.captureView
import app.forecast.ui.concatVertical
import app.forecast.ui.dip2px
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import converter.WeatherConverter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

/** First poster: the city's weather now, with a line of advice. */
class PosterOneFragment(private val cityName: String?) : PosterBaseFragment() {

  override fun getLayoutRes(): Int = R.layout.fragment_poster_text

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (findCachedView(R.id.tv_poster_city) as TextView).text = cityName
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

  @Subscribe(sticky = true)
  fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
    val realtime = weatherResponse.result.realtime
    val date = weatherResponse.result.daily.temperature[1].date
    (findCachedView(R.id.tv_poster_date) as TextView).text = "${date.substring(5, 7)}月${date.substring(8, 10)}日"
    (findCachedView(R.id.iv_poster_skycon) as ImageView).setImageResource(WeatherConverter.getSkyconIcon(realtime.skycon))
    (findCachedView(R.id.tv_poster_weather) as TextView).text =
      "${WeatherConverter.getSkyconText(realtime.skycon)} ${realtime.temperature.roundToInt()}°"
    (findCachedView(R.id.tv_poster_words) as TextView).text =
      WeatherConverter.descriptionText(realtime, date.substring(5, 7).toInt())
  }
}
