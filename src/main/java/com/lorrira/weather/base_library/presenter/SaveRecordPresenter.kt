package com.lorrira.weather.base_library.presenter

import android.content.Context
import com.lorrira.weather.base_library.data.SaveRecordResponse
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption

class SaveRecordPresenter(private var view: ISaveRecordPresenter.IView?) : ISaveRecordPresenter {

    override fun attachView(view: ISaveRecordPresenter.IView) {
        this.view = view
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { showProgress = false })
        manager.doHttpDeal(view as Context, manager.createService(ApiService::class.java).saveRecord(),
            object : HttpOnNextListener() {
                override fun onError(statusCode: Int, apiErrorModel: ApiErrorModel?) {
                    this@SaveRecordPresenter.view?.saveRecordFail()
                }

                override fun onNext(json: String) {
                    val response = try {
                        AppGlobals.gson.fromJson(json, SaveRecordResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    if (response == null) this@SaveRecordPresenter.view?.saveRecordFail()
                    else this@SaveRecordPresenter.view?.saveRecordSucc(response)
                }
            })
    }
}
