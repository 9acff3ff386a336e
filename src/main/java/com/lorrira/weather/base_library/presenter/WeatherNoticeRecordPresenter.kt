package com.lorrira.weather.base_library.presenter

import android.content.Context
import com.lorrira.weather.base_library.data.WeatherNoticeRecordResponse
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption

class WeatherNoticeRecordPresenter(private var view: IWeatherNoticeRecordPresenter.IView?) : IWeatherNoticeRecordPresenter {

    override fun attachView(view: IWeatherNoticeRecordPresenter.IView) {
        this.view = view
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { showProgress = false })
        manager.doHttpDeal(view as Context, manager.createService(ApiService::class.java).weatherNoticeRecord(),
            object : HttpOnNextListener() {
                override fun onError(statusCode: Int, apiErrorModel: ApiErrorModel?) {
                    this@WeatherNoticeRecordPresenter.view?.weatherNoticeRecordFail()
                }

                override fun onNext(json: String) {
                    val response = try {
                        AppGlobals.gson.fromJson(json, WeatherNoticeRecordResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    if (response == null) this@WeatherNoticeRecordPresenter.view?.weatherNoticeRecordFail()
                    else this@WeatherNoticeRecordPresenter.view?.weatherNoticeRecordSucc(response)
                }
            })
    }
}
