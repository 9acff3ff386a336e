/*
 * Sends the morning and evening notice settings for this device and reports the outcome. Creating
 * the presenter registers it with its view. updateNotifyTime sends the device's androidId and the
 * given values through HttpManager, then parses the reply itself.
 */
package com.lorrira.weather.user_library.presenter

import app.date.DeviceInfo
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.user_library.data.NotifyBean

class UserPresenterImpl(private val view: IUser.View) : IUser.Presenter {

    init {
        view.setPresenter(this)
    }

    override fun updateNotifyTime(
        state: Int,
        morning: String,
        night: String,
        listener: AccountCallbacks.AccountResultListener<NotifyBean>
    ) {
        // state is sent as text, so 1 goes out as "1"; the times are passed on unchanged.
        val map = hashMapOf(
            "androidId" to DeviceInfo.getInstance().androidId,
            "weatherNotice" to state.toString(),
            "morningTime" to morning,
            "nightTime" to night
        )
        val manager = HttpManager.instance()
        val option = RequestOption()
        // The option is set on the manager before doHttpDeal, so this request runs without a
        // progress indicator.
        option.setShowProgress(false)
        manager.setOption(option)
        manager.doHttpDeal(view.context(), manager.createService(ApiService::class.java).changeWeatherNotice(map),
            object : HttpOnNextListener() {
                override fun onError(code: Int, model: ApiErrorModel?) {
                    // The base handling runs first, and only then is the caller told of the
                    // failure.
                    super.onError(code, model)
                    listener.onFailure()
                }

                override fun onNext(json: String) {
                    // A blank body gives null. Null or any non-zero errcode goes to onFailure, and
                    // only errcode 0 reaches onSuccess.
                    val bean = if (json.isBlank()) null else gson.fromJson(json, NotifyBean::class.java)
                    if (bean?.errcode == 0) listener.onSuccess(bean) else listener.onFailure()
                }
            })
    }
}
