/*
 * Fills a two-day weather poster from sticky EventBus events and renders it for sharing.
 * Registration happens after the view is created, so the latest BitmapContainer sets the
 * background and the latest WeatherResponse fills today's and tomorrow's temperature, icon, date
 * line and air-quality badge. Both sticky events are removed on detach. The share bitmap is the
 * captured poster root plus a rendered footer, combined with concatVertical.
 */
package app.forecast.ui

import android.graphics.Bitmap
import weather.constant.WeatherBusinessConstant
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.eventbus.BitmapContainer
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap
import kotlin.math.roundToInt

class PosterTwoFragment : PosterBaseFragment() {

  override fun getLayoutRes(): Int = R.layout.fragment_poster_two

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
    clearViewCache()
  }

  override fun onDetach() {
    super.onDetach()
    EventBus.getDefault().removeStickyEvent(WeatherResponse::class.java)
    EventBus.getDefault().removeStickyEvent(BitmapContainer::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventBus.getDefault().register(this)
  }

  /**
   * The root is captured over white, and the footer is the share layout inflated at the root's
   * width with a height of 124 dp via dip2px.
   */
  override fun getShareBitmap(): Bitmap {
    val bitmap1 = (findCachedView(R.id.cl_root_poster) as ConstraintLayout)
      .captureView(backgroundColor = { it.drawColor(Color.WHITE) })
    val bitmap2 = ViewCapture.instance.inflateToBitmap(
      layoutInflater, R.layout.layout_share_weather_add,
      (findCachedView(R.id.cl_root_poster) as ConstraintLayout).width,
      context.dip2px(124f)
    )
    return bitmap1.concatVertical(bitmap2)
  }

  @Subscribe(sticky = true)
  fun receiveBgBitmap(container: BitmapContainer) {
    val bgImage = findCachedView(R.id.iv_bg_poster) as ImageView
    // The bitmap goes into the view's background rather than its image source.
    bgImage.background = BitmapDrawable(resources
      , container.bitmap
    )
  }

  @Subscribe(sticky = true)
  fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
    // Index 1 of each daily list is shown as today and index 2 as tomorrow, so every list needs at
    // least three entries or the lookup throws. Average temperatures are rounded with roundToInt,
    // so 23.5 shows as 24°.
    val daily = weatherResponse.result.daily
    //today
    val temperatureToday = daily.temperature[1]
    (findCachedView(R.id.tv_temperature_today) as TextView).text =
      temperatureToday.avg.roundToInt().toString() + "°"
    // The same skycon index picks both the icon and the description, so those arrays must stay
    // aligned.
    val skyconIndexToday = daily.skycon[1].value.getSkyconIndex()
    (findCachedView(R.id.iv_skycon_today) as ImageView).setImageResource(
      WeatherBusinessConstant.weatherIconIds[skyconIndexToday]
    )
    // The date is expected as yyyy-MM-ddTHH:mmZ: characters 5 to 9 are MM-dd, which split into
    // month and day for the label, while toWeekDay parses the full string with the same pattern.
    val date1 = temperatureToday.date.substring(5, 10).split("-")
    (findCachedView(R.id.tv_today_date_skycon_des) as TextView).text =
      "今天 ${
        date1[0]
      }月${
        date1[1]
      }日 ${
        temperatureToday.date.toWeekDay("yyyy-MM-dd'T'HH:mmZ")
      }" +
          " ${WeatherBusinessConstant.weatherDescriptions[skyconIndexToday]}"
    // getAqiLevel maps the chn AQI value to a level that indexes both the badge colour and the
    // level name; the badge's background must be a GradientDrawable for the cast to succeed.
    val todayAqi = daily.air_quality.aqi[1].avg.chn.getAqiLevel()
    ((findCachedView(R.id.tv_today_air_quality) as TextView).background as GradientDrawable).setColor(
      WeatherBusinessConstant.aqiColors[todayAqi]
    )
    (findCachedView(R.id.tv_today_air_quality) as TextView).text =
      "空气:${WeatherBusinessConstant.airQualityLevelNames[todayAqi]}"
    //tomorrow
    val temperatureTomorrow = daily.temperature[2]
    (findCachedView(R.id.tv_temperature_tomorrow) as TextView).text =
      temperatureTomorrow.avg.roundToInt().toString() + "°"
    val skyconIndexTomorrow = daily.skycon[2].value.getSkyconIndex()
    (findCachedView(R.id.iv_skycon_tomorrow) as ImageView).setImageResource(
      WeatherBusinessConstant.weatherIconIds[skyconIndexTomorrow]
    )
    val date2 = temperatureTomorrow.date.substring(5, 10).split("-")
    (findCachedView(R.id.tv_tomorrow_date_skycon_des) as TextView).text =
      "明天 ${
        date2[0]
      }月${
        date2[1]
      }日 ${
        temperatureTomorrow.date.toWeekDay("yyyy-MM-dd'T'HH:mmZ")
      }" +
          " ${WeatherBusinessConstant.weatherDescriptions[skyconIndexTomorrow]}"
    val tomorrowAqi = daily.air_quality.aqi[2].avg.chn.getAqiLevel()
    ((findCachedView(R.id.tv_tomorrow_air_quality) as TextView).background as GradientDrawable).setColor(
      WeatherBusinessConstant.aqiColors[tomorrowAqi]
    )
    (findCachedView(R.id.tv_tomorrow_air_quality) as TextView).text =
      "空气:${WeatherBusinessConstant.airQualityLevelNames[tomorrowAqi]}"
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
