/*
 * Fetches the weather forecast for a coordinate pair and routes the parsed WeatherResponse to the
 * view supplied at construction. Each call turns progress display on, which the ranking, real-time
 * and traffic presenters turn off. It then builds a CaiyunApi service for the Caiyun base URL and
 * passes the request observable to doHttpDeal. The listener turns the body into a WeatherResponse
 * with the app-wide Gson and reports either showWeather or showWeatherError.
 */
package weather.presenter

import android.content.Context
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import api.CaiyunApi
import com.lorrira.weather.base_library.extend.AppGlobals

class WeatherPresenter(private val view: IWeatherPresenter.IView) :
    IWeatherPresenter.IPresenter {

    override fun getWeather(
        context: Context,
        longitude: Double,
        latitude: Double,
        begin: Long,
        hourlysteps: Int,
        dailysteps: Int
    ) {



        val m = HttpManager.instance()
        val option = RequestOption()
        // Progress display is enabled for this request only among these presenters, so the
        // manager's progress handling applies while the forecast loads.
        option.setShowProgress(true)
        m.setOption(option)

//        1.interface
        val api = m.createService(
            CaiyunApi::class.java,
            "https://api.caiyunapp.com",
            true
        )
        // 2.observable
        val observable = api.getWeather(longitude, latitude, begin, hourlysteps, dailysteps)
        // 3. http property
        m.doHttpDeal(context, observable, object : HttpOnNextListener() {
            override fun onNext(data: String) {
                // A blank body returns without calling showWeather or showWeatherError.
                if (data.isBlank()) {
                    return
                }
                val resp = AppGlobals.gson().fromJson(data, WeatherResponse::class.java)
                // Only a status of exactly "ok" counts as success; other values lead to
                // showWeatherError.
                if (resp.status == "ok") {
                    view.showWeather(resp)
                } else {
                    view.showWeatherError()
                }
            }

            override fun onError(code: Int, model: ApiErrorModel?) {
                // The base listener's onError runs first, then the view shows the weather error.
                super.onError(code, model)
                view.showWeatherError()
            }
        })
    }
}
