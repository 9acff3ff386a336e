/*
 * Exposes the dailyWeatherBean property of one FifteenDaysForecastFragment as a Kotlin mutable
 * property reference, so code that takes a KMutableProperty0 can read and write it.
 */
package app.forecast.ui

import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

/**
 * Passing the fragment to the superclass binds the reference to that instance, so get and set take
 * no receiver.
 */
class DailyWeatherBeanProperty(private val fragment: FifteenDaysForecastFragment) :
  MutablePropertyReference0(fragment) {
  override fun get(): Any? {
    return fragment.dailyWeatherBean
  }

  override fun set(value: Any?) {
    // Null or any other non-bean value fails the cast; the property is lateinit.
    fragment.dailyWeatherBean = value as DailyWeatherBean
  }

  override val name: String
    get() = "dailyWeatherBean"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(FifteenDaysForecastFragment::class.java)
  }

  override fun getSignature(): String {
    return "getDailyWeatherBean()Lcom/lorrira/weather/weather_library/data/response/weather/DailyWeatherBean;"
  }
}
