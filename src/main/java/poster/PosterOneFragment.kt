/*
 * Fills the first poster from the sticky WeatherResponse: the date, the current sky icon and text,
 * the rounded current temperature and a line of advice. TextPosterFragment registers it with
 * EventBus once its views exist.
 */
package poster

import android.widget.ImageView
import android.widget.TextView
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import converter.WeatherConverter
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

/** First poster: the city's weather now, with a line of advice. */
class PosterOneFragment(cityName: String? = null) : TextPosterFragment(cityName) {

  @Subscribe(sticky = true)
  fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
    // Current conditions drive the icon, the text and the advice. Only the date comes from the
    // daily list, so that list must hold at least two temperature entries.
    val realtime = weatherResponse.result.realtime
    // Characters 5–6 and 8–9 of a yyyy-MM-dd date are the month and the day. A month of "03"
    // becomes 3 when it is handed to descriptionText.
    val date = weatherResponse.result.daily.temperature[1].date
    (findCachedView(R.id.tv_poster_date) as TextView).text = "${date.substring(5, 7)}月${date.substring(8, 10)}日"
    (findCachedView(R.id.iv_poster_skycon) as ImageView).setImageResource(WeatherConverter.getSkyconIcon(realtime.skycon))
    (findCachedView(R.id.tv_poster_weather) as TextView).text =
      "${WeatherConverter.getSkyconText(realtime.skycon)} ${realtime.temperature.roundToInt()}°"
    (findCachedView(R.id.tv_poster_words) as TextView).text =
      WeatherConverter.descriptionText(realtime, date.substring(5, 7).toInt())
  }
}
