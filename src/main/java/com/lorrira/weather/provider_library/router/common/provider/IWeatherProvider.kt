/*
 * Exposes three things to other modules: task data for sharing weather, a one-day weather lookup
 * by longitude and latitude, and a dialog for sharing a weather picture.
 */
package com.lorrira.weather.provider_library.router.common.provider

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.lorrira.weather.base_library.data.VideoInputBean
import taskdata.ShareWeatherTaskData

/** The weather module's services for other modules, found by ARouter path. */
interface IWeatherProvider : IProvider {
    /** The location city's weather as the share-weather task shows it. */
    var shareWeatherTaskData: ShareWeatherTaskData

    /**
     * The result comes back through listener.getDataInfo, not as a return value.
     */
    fun getDayWeather(context: Context, lon: Double, lat: Double, listener: DataCallBackListener)

    /**
     * The return type allows null, so callers have to check before showing.
     */
    fun getTaskShareWeatherPicDialog(activity: Activity, clickShareBlock: () -> Unit): Dialog?

    interface DataCallBackListener {
        fun getDataInfo(videoInputBean: VideoInputBean)
    }
}
