package com.lorrira.weather.base_library.presenter

import com.lorrira.weather.base_library.data.SaveRecordResponse

/** Saves this device's notice record (weather/notice/saveRecord; the device is named by the androidId header). */
interface ISaveRecordPresenter {

    /** Takes the view and starts the request; the answer goes to the view. */
    fun attachView(view: IView)

    interface IView {
        fun saveRecordSucc(saveRecordResponse: SaveRecordResponse)
        fun saveRecordFail()
    }
}
