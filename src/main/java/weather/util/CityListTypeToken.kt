/*
 * Subclasses TypeToken so Gson can see the ArrayList element type despite erasure.
 */
package weather.util

import com.google.gson.reflect.TypeToken
import com.lorrira.weather.weather_library.data.business.TrafficControlCityBean

class CityListTypeToken : TypeToken<ArrayList<TrafficControlCityBean>>() {}
