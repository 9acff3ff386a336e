/*
 * Fills the third poster from daily entry 2 of the sticky WeatherResponse. It shows a date with a
 * fixed prefix, that day's sky icon and text, its rounded min–max range, and a warning built from
 * the sky, the rounded max and the month.
 */
package poster

import android.widget.ImageView
import android.widget.TextView
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import converter.WeatherConverter
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

/** Third poster: tomorrow's forecast for the city. */
class PosterThreeFragment(cityName: String? = null) : TextPosterFragment(cityName) {

  @Subscribe(sticky = true)
  fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
    val daily = weatherResponse.result.daily
    // Index 2 must exist in both the temperature list and the skycon list. Using the same index
    // keeps the date, the sky and the range on one day, and roundToInt turns 21.5 into 22.
    val date = daily.temperature[2].date
    val skycon = daily.skycon[2].value
    (findCachedView(R.id.tv_poster_date) as TextView).text = "明天 ${date.substring(5, 7)}月${date.substring(8, 10)}日"
    (findCachedView(R.id.iv_poster_skycon) as ImageView).setImageResource(WeatherConverter.getSkyconIcon(skycon))
    (findCachedView(R.id.tv_poster_weather) as TextView).text =
      "${WeatherConverter.getSkyconText(skycon)} ${daily.temperature[2].min.roundToInt()}°~${daily.temperature[2].max.roundToInt()}°"
    (findCachedView(R.id.tv_poster_words) as TextView).text =
      WeatherConverter.getWarning(skycon, daily.temperature[2].max.roundToInt(), date.substring(5, 7).toInt())
  }
}
