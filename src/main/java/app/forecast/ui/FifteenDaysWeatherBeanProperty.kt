/*
 * Wraps the dailyWeatherBean property of a FifteenDaysForecastActivity in a bound mutable property
 * reference; get and set go straight to the activity's property, while name, owner and signature
 * describe that property for reflection.
 */
package app.forecast.ui

import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import com.lorrira.weather.weather_library.ui.FifteenDaysForecastActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

class FifteenDaysWeatherBeanProperty(private val activity: FifteenDaysForecastActivity) :
  MutablePropertyReference0(activity) {
  override fun get(): Any? {
    return activity.dailyWeatherBean
  }

  override fun set(value: Any?) {
    // Throws if value is not a DailyWeatherBean; null included, as the property is lateinit.
    activity.dailyWeatherBean = value as DailyWeatherBean
  }

  override val name: String
    get() = "dailyWeatherBean"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(FifteenDaysForecastActivity::class.java)
  }

  /**
   * Names the activity's getter and its return type in JVM descriptor form: a no-argument
   * getDailyWeatherBean returning DailyWeatherBean.
   */
  override fun getSignature(): String {
    return "getDailyWeatherBean()Lcom/lorrira/weather/weather_library/data/response/weather/DailyWeatherBean;"
  }
}
