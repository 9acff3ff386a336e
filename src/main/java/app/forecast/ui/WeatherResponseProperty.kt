/*
 * Gives the weatherResponse property of one WeatherDataFragment a bound mutable property
 * reference, reading and writing the property directly and reporting its name, owning class and
 * JVM getter signature.
 */
package app.forecast.ui

import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

/**
 * The fragment passed to the superclass is the bound receiver, so get and set operate only on that
 * instance.
 */
class WeatherResponseProperty(private val fragment: WeatherDataFragment) :
  MutablePropertyReference0(fragment) {
  override fun get(): Any? {
    return fragment.weatherResponse
  }

  override fun set(value: Any?) {
    // A value of another type, or null, throws; the property is lateinit.
    fragment.weatherResponse = value as WeatherResponse
  }

  override val name: String
    get() = "weatherResponse"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(WeatherDataFragment::class.java)
  }

  override fun getSignature(): String {
    return "getWeatherResponse()Lcom/lorrira/weather/weather_library/data/response/weather/WeatherResponse;"
  }

}
