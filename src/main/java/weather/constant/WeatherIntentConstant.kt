/*
 * Holds one string key, CITY_NAME, for carrying a city name.
 */
package weather.constant

class WeatherIntentConstant {
    companion object{
        /***城市名称*/
        const val cityNameKey="CITY_NAME"
    }
}
