/*
 * Implements the weather provider interface reached through its route path: it fetches one day's
 * forecast and turns it into a display bean, and it builds the share-picture dialog. getDayWeather
 * sends the request with a progress option and parses the JSON reply. It fills a VideoInputBean
 * through WeatherConverter and hands it to the caller's listener. On a request error or a non-"ok"
 * status the same listener still gets the bean, just left unfilled. The share dialog reads
 * shareWeatherTaskData, which must report ready before a dialog is made.
 */
package weather

import api.CaiyunApi
import converter.WeatherConverter
import taskdata.ShareWeatherTaskData
import com.lorrira.weather.base_library.extend.AppGlobals
import app.date.ToastUtil
import weather.dialog.TaskShareWeatherPicDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.data.VideoInputBean
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.provider_library.router.common.provider.IWeatherProvider
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean

import kotlin.math.roundToInt

/**
 * 天气模块接口实现类
 */
@Route(path = "/weather/router_weather_save_weather_url")
class WeatherProviderImpl : IWeatherProvider {
    override fun init(context: Context?) {
    }

    /**
     * One shared instance that other code fills and the share dialog reads; the dialog gets this
     * object itself, so later changes to it are visible there.
     */
    override var shareWeatherTaskData: ShareWeatherTaskData = ShareWeatherTaskData()

    /**
     * The context must be a BaseActivity, since it is cast before the request is made.
     */
    override fun getDayWeather(context: Context, lon: Double, lat: Double, listener: IWeatherProvider.DataCallBackListener) {
        // Created before the request so the success path and both failure paths hand the same bean
        // object to the listener.
        val bean = VideoInputBean()
        val manager = HttpManager.instance()
        val option = RequestOption()
        option.isShowProgress = true
        manager.setOption(option)

        manager.doHttpDeal(
                context as BaseActivity,
                manager.createService(CaiyunApi::class.java, "https://api.caiyunapp.com", true).getDailyWeather(lon, lat, 1, false),
                object : HttpOnNextListener() {
                    override fun onError(code: Int, error: ApiErrorModel?) {
                        super.onError(code, error)
                        // The listener still gets a callback on failure, receiving the bean with
                        // none of its fields set here.
                        listener.getDataInfo(bean)
                    }

                    override fun onNext(json: String) {
                        if (json.isBlank()) {
                            // A blank body ends here and the listener is not called.
                            return
                        }

                        val weatherResponse = AppGlobals.gson.fromJson(json, DailyAloneBean::class.java)

                        if (weatherResponse.status == "ok") {
                            val daily = weatherResponse.result.daily

                            // Only index 0, the first day in each daily array, is read, so the
                            // arrays must be non-empty.
                            val date = daily.temperature[0].date
                            val min = daily.temperature[0].min
                            val max = daily.temperature[0].max

                            // Takes characters 5 to 6 and 8 to 9 of the date, so a value shaped
                            // "YYYY-MM-DD…" becomes "MM月DD日".
                            bean.date = date.substring(5, 7) + "月" + date.substring(8, 10) + "日"
                            bean.skycon = WeatherConverter.getSkyconText(daily.skycon[0].value)
                            bean.windDirection = WeatherConverter.getWindDirectionText(daily.wind[0].max.direction)
                            bean.windLevel = WeatherConverter.getWindLevel(daily.wind[0].max.speed)
                            // Both ends are rounded to whole degrees, e.g. min 12.4 and max 20.6
                            // give "12°～21°", with 12 and 21 stored below.
                            bean.temperature = min.roundToInt().toString() + "°～" + max.roundToInt() + "°"
                            bean.minTemperature = min.roundToInt()
                            bean.maxTemperature = max.roundToInt()
                            bean.quality = WeatherConverter.convertAirQuality(daily.air_quality.pm25[0].max)
                            // The warning uses the sky condition code, the rounded maximum
                            // temperature and the month parsed as an integer from the skycon date.
                            bean.warn = WeatherConverter.getWarning(daily.skycon[0].value, daily.temperature[0].max.roundToInt(), daily.skycon[0].date.substring(5, 7).toInt())
                            /**
                             * 只获取其中获取一天的数据,当天的数据
                             */
                            listener.getDataInfo(bean)
                        } else {
                            // A reply with a status other than "ok" yields the unfilled bean.
                            listener.getDataInfo(bean)
                        }
                    }
                }
        )
    }

    override fun getTaskShareWeatherPicDialog(activity: Activity, clickShareBlock: () -> Unit): Dialog? {
        // Without ready data a toast is shown and null is returned, so callers must handle a
        // missing dialog.
        if (!shareWeatherTaskData.isReady())
        {
            ToastUtil.showLongCenter("数据加载中，请稍后重试！")
            return null
        }

        return TaskShareWeatherPicDialog(
            activity = activity,
            taskData = shareWeatherTaskData,
            clickShareBlock = clickShareBlock
        )
    }


}
