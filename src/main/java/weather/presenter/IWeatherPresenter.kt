/*
 * Pairs a weather view with a presenter whose single request takes a coordinate pair, a begin
 * value and separate hourly and daily step counts, and whose success delivers one WeatherResponse.
 */
package weather.presenter

import android.content.Context
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse

/**
 * Contract for the main weather screen; errors are reported through showWeatherError.
 */
interface IWeatherPresenter {
    interface IView {
        fun showWeather(resp: WeatherResponse)

        fun showWeatherError()
    }

    interface IPresenter {
        fun getWeather(
            context: Context,
            longitude: Double,
            latitude: Double,
            begin: Long,
            hourlysteps: Int,
            dailysteps: Int
        )
    }
}
