/*
 * Fetches an air-quality ranking over HTTP and reports the outcome to the view passed in at
 * construction. Each call gets the manager from HttpManager.instance() and sets a no-progress
 * option on it. It then builds a CaiyunApi service for the Caiyun base URL and hands the request
 * observable to doHttpDeal with a listener. The listener parses a non-blank body with the app-wide
 * Gson and calls showRanking or showError, passing back type and number so the view can tell which
 * request answered.
 */
package weather.presenter

import android.content.Context
import androidx.annotation.IntRange
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityRankingResponse
import api.CaiyunApi
import com.lorrira.weather.base_library.extend.AppGlobals

class AirQualityRankingPresenter(private val view: IAirQualityRankingPresenter.IView) :
    IAirQualityRankingPresenter.IPresenter {
    override fun getAirQualityRanking(
        context: Context,
        type: String,
        @IntRange(from = 1, to = 200) number: Int
    ) {

        val m = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        m.setOption(option)

//        1.interface
        val api = m.createService(
            CaiyunApi::class.java,
            "https://api.caiyunapp.com",
            true
        )
        // 2.observable
        val observable = api.getAirQualityRanking(type, number)
        // 3. http property
        m.doHttpDeal(context, observable, object : HttpOnNextListener() {
            override fun onNext(data: String) {
                if (data.isBlank()) {
                    // A blank body returns without touching the view, so neither showRanking nor
                    // showError is called for it.
                    return
                }
                val resp =
                    AppGlobals.gson().fromJson(data, AirQualityRankingResponse::class.java)
                // Only a status of exactly "ok" leads to showRanking; any other value goes to
                // showError with the same type and number.
                if (resp.status == "ok") {
                    view.showRanking(resp, type, number)
                } else {
                    view.showError(type, number)
                }
            }

            override fun onError(code: Int, model: ApiErrorModel?) {
                // The base listener's onError runs before the view is told, so its own handling
                // happens first.
                super.onError(code, model)
                view.showError(type, number)
            }
        })
    }

}
