/*
 * Reads traffic_control_city.json from the app assets and parses it with Gson into a list of
 * TrafficControlCityBean, using CityListTypeToken so the element type is kept.
 */
package weather.util

import com.google.gson.Gson
import com.lorrira.weather.weather_library.data.business.TrafficControlCityBean

import com.lorrira.weather.base_library.extend.AppGlobals
import app.date.ValidationUtils

internal fun CityListLoader(): ArrayList<TrafficControlCityBean> {
    val json = ValidationUtils.readAssetFile(AppGlobals.getContext(), "traffic_control_city.json")
    val listType = CityListTypeToken().type
    return Gson().fromJson(json, listType)
}
