/*
 * Holds the relative request path for fetching shared weather data.
 */
package weather.constant

class BusinessUrlConstant {

    companion object {

        /**
         * 获取分享天气数据
         */
        const val shareWeatherVoUrl: String = "weather/basicContent/getShareWeatherVO"
    }

}
