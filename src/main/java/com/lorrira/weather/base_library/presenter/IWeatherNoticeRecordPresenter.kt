package com.lorrira.weather.base_library.presenter

import com.lorrira.weather.base_library.data.WeatherNoticeRecordResponse

/** Asks whether this device has a notice record (weather/notice/findByAndroidId, by the androidId header). */
interface IWeatherNoticeRecordPresenter {

    /** Takes the view and starts the request; the answer goes to the view. */
    fun attachView(view: IView)

    interface IView {
        fun weatherNoticeRecordSucc(weatherNoticeRecordResponse: WeatherNoticeRecordResponse)
        fun weatherNoticeRecordFail()
    }
}
