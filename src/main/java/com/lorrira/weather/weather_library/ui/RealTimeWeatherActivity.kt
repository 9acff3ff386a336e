/*
 * Builds the real-time weather detail screen. init sets the title and back button, reports the
 * "now_weather_task" task for a logged-in user, optionally loads an ad and logs an analytics
 * event. The weather figures do not come from the intent but from a sticky WeatherResponse
 * delivered through EventBus to receiveWeatherResponse, which fills every data view. onDestroy
 * removes that sticky event and finishes the ad.
 */
package com.lorrira.weather.weather_library.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse

import app.common.presenter.CommonNetPresenter
import app.date.ViewAnimator
import app.weather.AppConfig
import adconfig.ConstantTt

import converter.WeatherConverter

import com.lorrira.weather.base_library.callback.AccountCallbacks

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ttinfo.TtInfoAd

import java.text.SimpleDateFormat

import kotlin.math.roundToInt

/**
 *
 * @Description:    实时天气
 */
@Route(path = "/weather/realtimeweather")
class RealTimeWeatherActivity : BaseActivity(){

    override fun resLayout(): Int = R.layout.activity_real_time_weather

    override fun init() {
        // 标题设置
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("INTENT_WEATHER_DATA_PLACE")
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // 请求用户进入实时天气页面Task
        requestUserWeather()
        loadAds()

        /**友盟统计**/
        MobclickAgent.onEvent(this@RealTimeWeatherActivity, "Liveweatherdetailspage")
    }

    /**广告**/
    private var newExpressAd:TtInfoAd?=null
    /**
     * The ad is created only when AppConfig.lastStatus is 1; otherwise newExpressAd stays null and
     * the safe call in onDestroy does nothing.
     */
    private fun loadAds(){
        if(AppConfig.lastStatus == 1){
            var codeId = ConstantTt.NEWS_ALL_STYLE_CODE_ID
            newExpressAd = TtInfoAd(this@RealTimeWeatherActivity, codeId,object : TtInfoAd.TtInfoListener{
                override fun onAdLoaded(view: View?) {
                }

                // The rendered ad view is shown by making the container visible, fading the view
                // in over 500 ms and adding it; uiThread runs these view changes on the main
                // thread.
                override fun onAdRendered(view: View?) {
                    doAsync {
                        uiThread {
                            findViewById<RelativeLayout>(R.id.rlRealTimeAdsContent)?.visibility = View.VISIBLE
                            ViewAnimator.fadeIn(view,500)
                            findViewById<RelativeLayout>(R.id.rlRealTimeAdsContent)?.addView(view)
                        }
                    }
                }

                // Closing the ad removes its views but leaves the container's visibility
                // unchanged.
                override fun onAdClosed() {
                    doAsync {
                        uiThread {
                            findViewById<RelativeLayout>(R.id.rlRealTimeAdsContent)?.removeAllViews()
                        }
                    }
                }

                override fun onAdClicked() {
                }

                override fun onError(code: Int, message: String) {
                }
            })
            // initAd is called before loadAd, on the same instance.
            newExpressAd?.initAd()
            newExpressAd?.loadAd()
        }
    }

    override fun logic() {

    }

    fun requestUserWeather() {
        // The task is reported only when user info, its data and userId are all non-null; any
        // missing value skips the request silently.
        if(AccessManager.getUserInfo() != null){
            AccessManager.getUserInfo()?.data?.let {
                it.userId?.let { userId ->
                    var commonNetPresenter = CommonNetPresenter()
                    commonNetPresenter
                            .completeTask(
                                    this,
                                    userId,
                                    "now_weather_task",
                                    RealTimeWeatherTaskCallback()
                            )
                }
            }
        }
    }

    /**
     * Both callbacks are empty, so neither success nor failure of the task report changes the
     * screen.
     */
    class RealTimeWeatherTaskCallback: AccountCallbacks.AccountResultListener<TaskCompleteBean> {
        override fun onFailure() {
        }

        override fun onSuccess(dataBean: TaskCompleteBean) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the sticky WeatherResponse keeps it from being delivered to subscribers that
        // register after this screen is gone.
        EventBus.getDefault().removeStickyEvent(WeatherResponse::class.java)
        newExpressAd?.finish()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Because the subscription is sticky, the most recently posted WeatherResponse is delivered
     * even if it was posted before this activity registered.
     */
    @Subscribe(sticky = true)
    fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
        val realtime = weatherResponse.result.realtime
        // 发布时间
        val format = SimpleDateFormat("HH:mm")
        // server_time is multiplied by 1000 to get milliseconds and shown as HH:mm in the device's
        // default time zone.
        val offsetDate = format.format(weatherResponse.server_time.toLong() * 1000)
        findViewById<TextView>(R.id.tv_publishTime).text = "实况天气 " + offsetDate + " 发布"
        // 温度
        val temperature = realtime.temperature
        // Rounded to the nearest integer, so 23.6 becomes "24°".
        findViewById<TextView>(R.id.tv_temperature).text = temperature.roundToInt().toString() + "°"
        // 天气
        val skycon = realtime.skycon
        findViewById<ImageView>(R.id.iv_skycon).setImageResource(WeatherConverter.getSkyconIcon(skycon))
        findViewById<TextView>(R.id.tv_skycon).text = WeatherConverter.getSkyconText(skycon)
        // 天气播报
        findViewById<TextView>(R.id.tv_skycon_notice).text = intent.getStringExtra("INTENT_WEATHER_DATA_REALTIME_WEATHER_NOTICE")
        // 体感温度
        val feelTemperature = realtime.apparent_temperature
        findViewById<TextView>(R.id.tv_body_feel_temperature).text = feelTemperature.roundToInt().toString() + "°"
        // 紫外线
        val ultravioletText = realtime.life_index.ultraviolet.desc
        findViewById<TextView>(R.id.tv_ultraviolet).text = ultravioletText
        // 湿度
        val humidity = WeatherConverter.formatHumidity(realtime.humidity)
        findViewById<TextView>(R.id.tv_humidity).text = humidity.toString()
        // 气压
        val pressure = realtime.pressure
        // Integer division truncates: 101325.4 rounds to 101325, then divided by 100 gives "1013
        // hpa".
        findViewById<TextView>(R.id.tv_pressure).text = pressure.roundToInt().div(100).toString() + " hpa"
        // 风向、风速
        val direction = realtime.wind.direction
        val speed = realtime.wind.speed
        // The wind text joins the direction text, the level number and the suffix "级".
        findViewById<TextView>(R.id.tv_wind).text = WeatherConverter.getWindDirectionText(direction) + WeatherConverter.getWindLevel(speed) + "级"
        // 能见度
        findViewById<TextView>(R.id.tv_visibility).text = realtime.visibility.toString() + "公里"
        // 日出日落
        val astro = weatherResponse.result.daily.astro[1]
        findViewById<TextView>(R.id.tv_sunrise).text = astro.sunrise.time
        findViewById<TextView>(R.id.tv_sunset).text = astro.sunset.time
    }
}
