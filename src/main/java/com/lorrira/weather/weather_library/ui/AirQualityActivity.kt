/*
 * Shows air quality for a place: the title comes from an intent extra, six pollutant rows get
 * fixed labels, and a sticky WeatherResponse event fills the daily AQI list, the realtime gauge
 * and the pollutant values and colors. init labels the views, sends a task-completion request when
 * a user id is known, and logs a page event. Clicks on the back and ranking views reach
 * onLazyClick through this activity as the listener. onDestroy removes the sticky WeatherResponse,
 * so it is not handed again to a later subscriber.
 */
package com.lorrira.weather.weather_library.ui

import android.graphics.drawable.GradientDrawable
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.presenter.CommonNetPresenter
import weather.constant.WeatherBusinessConstant
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import com.lorrira.weather.weather_library.widget.view.DashboardView
import converter.WeatherConverter
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.date.TimeUtils
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/weather/airquality")
class AirQualityActivity : BaseActivity(), OnLazyClickListener {

    override fun resLayout() = R.layout.activity_air_quality

    override fun logic() {
    }

    override fun init() {
        // Both registered views send their clicks to onLazyClick, which tells them apart by view
        // id.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // The national AQI ranking opens from here.
        findViewById<TextView>(R.id.tv_ranking).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text =
            intent.getStringExtra("INTENT_WEATHER_DATA_PLACE")
        // Each pollutant row reuses the same inner ids (tv_name, tv_des, tv_num, iv_color), so
        // lookups must go through the row's container view and not the activity.
        findViewById<View>(R.id.air_quailty_pm25).findViewById<TextView>(R.id.tv_name).text = "PM2.5"
        findViewById<View>(R.id.air_quailty_pm25).findViewById<TextView>(R.id.tv_des).text = "细颗粒物"
        findViewById<View>(R.id.air_quailty_pm10).findViewById<TextView>(R.id.tv_name).text = "PM10"
        findViewById<View>(R.id.air_quailty_pm10).findViewById<TextView>(R.id.tv_des).text = "粗颗粒物"
        findViewById<View>(R.id.air_quailty_so2).findViewById<TextView>(R.id.tv_name).text = "SO2"
        findViewById<View>(R.id.air_quailty_so2).findViewById<TextView>(R.id.tv_des).text = "二氧化硫"
        findViewById<View>(R.id.air_quailty_no2).findViewById<TextView>(R.id.tv_name).text = "NO2"
        findViewById<View>(R.id.air_quailty_no2).findViewById<TextView>(R.id.tv_des).text = "二氧化氮"
        findViewById<View>(R.id.air_quailty_co).findViewById<TextView>(R.id.tv_name).text = "CO"
        findViewById<View>(R.id.air_quailty_co).findViewById<TextView>(R.id.tv_des).text = "一氧化碳"
        findViewById<View>(R.id.air_quailty_o3).findViewById<TextView>(R.id.tv_name).text = "O3"
        findViewById<View>(R.id.air_quailty_o3).findViewById<TextView>(R.id.tv_des).text = "臭氧"
        // Runs on every init, so each opening of the page may send another completion request for
        // the same task.
        submitAirQualityTask()
        MobclickAgent.onEvent(this, "Airqualitydetailpage")
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_ranking -> startActivity(Intent(this, AirQualityRankingActivity::class.java))
        }
    }

    /**
     * 空气质量查看--完成任务
     */
    fun submitAirQualityTask() {
        // The request is sent only when user info, its data and its user id are all non-null;
        // otherwise the method does nothing.
        if ((AccessManager.userInfo != null && AccessManager.userInfo?.data != null && AccessManager.userInfo?.data?.userId != null)) {
            CommonNetPresenter().completeTask(
                this,
                AccessManager.userInfo?.data?.userId!!,
                "air_quality_task",
                object : AccountCallbacks.AccountResultListener<TaskCompleteBean> {
                    override fun onFailure() {
                    }

                    override fun onSuccess(dataBean: TaskCompleteBean) {
                    }
                }
            )
        }
    }

    override fun isRegisterEventBus() = true

    /**
     * Sticky delivery means a WeatherResponse posted before this activity subscribed is still
     * delivered on registration.
     */
    @Subscribe(sticky = true)
    fun receiveWeatherResponse(weatherResponse: WeatherResponse) {
        // Any failure (missing field, short list, failed cast, bad date text) stops the rest of
        // the update and is only printed; views filled before the failure keep their new values.
        try {
            val aqis = weatherResponse.result.daily.air_quality.aqi
            // One child row per daily entry: aqis must hold at least childCount items, or aqis[i]
            // throws and the later rows and the realtime section stay unfilled.
            var childCount = findViewById<LinearLayout>(R.id.ll_root_air_quality).childCount
            for (i in 0 until childCount) {
                val view =
                    findViewById<LinearLayout>(R.id.ll_root_air_quality).getChildAt(i)
                val aqi = aqis[i]
                // The first three rows get fixed labels for yesterday, today and tomorrow, so the
                // daily list is read as starting at yesterday.
                val date = when (i) {
                    0 -> {
                        "昨天"
                    }
                    1 -> {
                        "今天"
                    }
                    2 -> {
                        "明天"
                    }
                    else -> {
                        // Later rows are labelled with the weekday parsed from the entry's own
                        // date using this pattern.
                        TimeUtils.getChineseWeekday(aqi.date, "yyyy-MM-dd'T'HH:mmZ")
                    }
                }
                view.findViewById<TextView>(R.id.tv_date_des).text = date
                // Characters 5 to 9 of a "yyyy-MM-dd..." string are "MM-dd"; splitting on "-" and
                // converting to Int drops leading zeros, so a month of 09 prints as 9.
                val newDateTime: ArrayList<Int> =
                    ArrayList(aqi.date.substring(5, 10).split("-").map { it.toInt() })
                view.findViewById<TextView>(R.id.tv_date).text =
                    "${newDateTime[0]}/${newDateTime[1]}"
                // Rounded for display, so 57.5 shows as 58; a NaN value throws and is caught
                // below.
                val aqiNum = aqi.avg.chn.roundToInt()
                view.findViewById<TextView>(R.id.tv_air_quality_value).text = aqiNum.toString()
                // The level index picks from two parallel arrays, a color and a level name, so
                // both must cover every index it can return.
                val num = WeatherConverter.getAqiLevelIndex(aqi.avg.chn)
                val color = WeatherBusinessConstant.aqiColors[num]
                (view.findViewById<ImageView>(R.id.iv_air_quailty_color).background as GradientDrawable).setColor(
                    color
                )
                view.findViewById<TextView>(R.id.tv_air_quailty_des).text =
                    WeatherBusinessConstant.airQualityLevelNames[num]
            }
            val realtime = weatherResponse.result.realtime
            // The rounded realtime AQI drives the number, level text, notice and gauge alike; text
            // and notice receive it back as a Double, so 57.4 is judged as 57.0.
            val aqiNum = realtime.air_quality.aqi.chn.roundToInt()
            findViewById<TextView>(R.id.tv_quailty_number).text = aqiNum.toString()
            findViewById<TextView>(R.id.tv_quailty_level).text =
                WeatherConverter.getAqiText(aqiNum.toDouble())
            findViewById<TextView>(R.id.tv_air_quailty_notice).text =
                WeatherConverter.getAirQualityNotice(aqiNum.toDouble())
            findViewById<DashboardView>(R.id.air_quailty_view).setAirQualityNum(aqiNum)
            // Only PM2.5 uses its own level index into aqiColors; the other five pollutants are
            // colored through getAqiColor on their raw values.
            val pm25 = realtime.air_quality.pm25.toDouble()
            findViewById<View>(R.id.air_quailty_pm25).findViewById<TextView>(R.id.tv_num).text =
                pm25.toInt().toString()
            val pm25Num = WeatherConverter.getPm25LevelIndex(pm25)
            val pm25Color = WeatherBusinessConstant.aqiColors[pm25Num]
            (findViewById<View>(R.id.air_quailty_pm25).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                pm25Color
            )
            val pm10 = realtime.air_quality.pm10.toDouble()
            findViewById<View>(R.id.air_quailty_pm10).findViewById<TextView>(R.id.tv_num).text =
                pm10.toInt().toString()
            (findViewById<View>(R.id.air_quailty_pm10).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                getAirQualityColor(pm10)
            )
            val so2 = realtime.air_quality.so2.toDouble()
            findViewById<View>(R.id.air_quailty_so2).findViewById<TextView>(R.id.tv_num).text =
                so2.toInt().toString()
            (findViewById<View>(R.id.air_quailty_so2).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                getAirQualityColor(so2)
            )
            val no2 = realtime.air_quality.no2.toDouble()
            findViewById<View>(R.id.air_quailty_no2).findViewById<TextView>(R.id.tv_num).text =
                no2.toInt().toString()
            (findViewById<View>(R.id.air_quailty_no2).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                getAirQualityColor(no2)
            )
            val co = realtime.air_quality.co.toDouble()
            findViewById<View>(R.id.air_quailty_co).findViewById<TextView>(R.id.tv_num).text =
                co.toInt().toString()
            (findViewById<View>(R.id.air_quailty_co).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                getAirQualityColor(co)
            )
            val o3 = realtime.air_quality.o3.toDouble()
            findViewById<View>(R.id.air_quailty_o3).findViewById<TextView>(R.id.tv_num).text =
                o3.toInt().toString()
            (findViewById<View>(R.id.air_quailty_o3).findViewById<ImageView>(R.id.iv_color).background as GradientDrawable).setColor(
                getAirQualityColor(o3)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the same AQI color scale to PM10, SO2, NO2, CO and O3.
     */
    private fun getAirQualityColor(aqiNumber: Double): Int {
        return WeatherConverter.getAqiColor(aqiNumber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored sticky response after this screen closes, so the next subscriber only
        // receives a response posted later.
        EventBus.getDefault().removeStickyEvent(WeatherResponse::class.java)
    }

}
