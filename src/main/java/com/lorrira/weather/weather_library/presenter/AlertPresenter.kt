/*
 * Sends one daily request for a point and answers through IView: onSuccess with the parsed reply
 * and the adcode argument passed back unchanged, or onFail on a status other than "ok" or a
 * request error. Each call builds its own service and listener, so calls share no state here.
 */
package com.lorrira.weather.weather_library.presenter

import android.content.Context
import api.CaiyunApi
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.extend.getGson
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean

/**
 * Loads the daily forecast with the alerts of a place; the caller's code comes back with the
 * result so it can tell its requests apart.
 */
class AlertPresenter {

    interface IView {
        fun onSuccess(dailyAloneBean: DailyAloneBean, adcode: Int)
        fun onFail()
    }

    fun getAlert(
        adcode: Int,
        context: Context,
        longitude: Double,
        latitude: Double,
        dailysteps: Int,
        alert: Boolean,
        view: IView
    ) {
        // The option goes on the manager before doHttpDeal, so this request runs without a
        // progress display.
        val m = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        m.setOption(option)
        val api = m.createService(CaiyunApi::class.java, "https://api.caiyunapp.com", true)
        m.doHttpDeal(context, api.getDailyWeather(longitude, latitude, dailysteps, alert), object : HttpOnNextListener() {
            override fun onNext(data: String) {
                // A blank body reaches neither callback.
                if (data.isBlank()) {
                    return
                }
                val resp = getGson().fromJson(data, DailyAloneBean::class.java)
                // A null status also fails this test and goes to onFail.
                if (resp.status == "ok") {
                    view.onSuccess(resp, adcode)
                } else {
                    view.onFail()
                }
            }

            // onFail follows the base listener's own error handling.
            override fun onError(code: Int, model: ApiErrorModel?) {
                super.onError(code, model)
                view.onFail()
            }
        })
    }
}
