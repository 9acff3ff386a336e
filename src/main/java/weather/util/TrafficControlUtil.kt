/*
 * Maps a city name to its traffic-control city code using the asset city list, which is parsed
 * once on the first lookup through a lazy shared by all callers.
 */
package weather.util

import android.content.Context

import com.lorrira.weather.weather_library.data.business.TrafficControlCityBean

class TrafficControlUtil(context: Context) {
    companion object {
        private val cityLazy: Lazy<ArrayList<TrafficControlCityBean>> =
            lazy {
                CityListLoader()
            }

        private fun getCityList(): List<TrafficControlCityBean> {
            return cityLazy.value
        }

        fun findCityCode(cityName: String): String {
            val list = getCityList()
            var result = ""
            for (item in list) {
                // Matches in either direction and the first hit wins; an empty name is contained
                // in every name, so it returns the first entry's code, and no match leaves the
                // result empty.
                if (item.cityname.contains(cityName) || cityName.contains(item.cityname)) {
                    result = item.city
                    break
                }
            }
            return result
        }

    }
}
