/*
 * Shows one day's forecast for a city, picked by index from a multi-day DailyWeatherBean that
 * arrives as a sticky EventBus event, and fetches that day's license-plate restriction through
 * TrafficControlPresenter. onCreate reads the city name and day index from the arguments.
 * onViewCreated registers on EventBus, labels the tiles, resolves a city code and then either
 * shows a cached restriction number or asks the presenter for one. The presenter answers through
 * showTrafficControl or showError. Registration and unregistration are tied to the view's
 * lifecycle.
 */
package app.forecast.ui

import android.os.Bundle
import android.view.View
import com.lorrira.weather.base_library.base.BaseLazyFragment
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.traffic_control.TrafficControlResponse
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import weather.presenter.ITrafficControlPresenter
import weather.presenter.TrafficControlPresenter
import kotlinx.android.synthetic.main.fragment_fifteen_days_forecast.*
import kotlinx.android.synthetic.main.fragment_fifteen_days_forecast.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.date.ValidationUtils
import weather.constant.WeatherBusinessConstant
import weather.util.TrafficControlUtil
import converter.WeatherConverter
import kotlin.math.roundToInt

class FifteenDaysForecastFragment : BaseLazyFragment(), ITrafficControlPresenter.IView {

    companion object {
        @JvmStatic
        fun newInstance(city: String, index: Int): FifteenDaysForecastFragment {
            return FifteenDaysForecastFragment().apply {
                arguments = Bundle().apply {
                    putString("CITY", city)
                    putInt("INDEX", index)
                }
            }
        }
    }

    private var cityName: String = ""
    /**
     * Holds the code from TrafficControlUtil, not the display name. When it is blank, the
     * restriction is reported as unsupported.
     */
    var city: String = ""
    private var index = 0
    lateinit var dailyWeatherBean: DailyWeatherBean
    private val trafficControlPresenter by lazy { TrafficControlPresenter(this) }
    /**
     * Stays null until the presenter succeeds. Because it is a fragment field, it outlives view
     * recreation, so a rebuilt view shows it without another request.
     */
    private var trafficControlNumber: String? = null


    override fun layoutResId(): Int {
        return R.layout.fragment_fifteen_days_forecast
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing city falls back to an empty string, and a missing index makes getInt
            // return 0.
            cityName = it.getString("CITY") ?: ""
            index = it.getInt("INDEX")
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so each view is registered exactly once.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here delivers any sticky bean at once, which sets dailyWeatherBean before
        // the traffic query below checks it.
        EventBus.getDefault().register(this)

        forecast_air.tv_des.text = "空气质量"

        forecast_ultraviolet.tv_des.text = "紫外线"

        forecast_humidity.tv_des.text = "湿度"

        forecast_sun.tv_des.text = "日出日落"

        initLifeIndexView()

        if (ValidationUtils.isValid(cityName)) {
            city = TrafficControlUtil.findCityCode(cityName)
        }


        if (city.isBlank()) {
            traffic_control_life_index.tv_exponent.text = "暂不支持"
        } else {
            // Only query once; a cached number is shown directly
            if (trafficControlNumber == null) {
                // If no bean has been posted yet, the restriction is never requested for this
                // view.
                if (!this::dailyWeatherBean.isInitialized) return
                // The query date is the first ten characters of that day's date string. This
                // throws if the string is shorter.
                trafficControlPresenter.getTrafficControl(
                    context!!,
                    city,
                    dailyWeatherBean.temperature[index].date.substring(0, 10)
                )
            } else {
                traffic_control_life_index.tv_exponent.text = trafficControlNumber
            }
        }

    }

    /**
     * Because the subscription is sticky, it receives the last posted bean on registration and
     * every later post. Each delivery rebinds the whole page.
     */
    @Subscribe(sticky = true)
    fun receiveDailyWeatherBean(dailyWeatherBean: DailyWeatherBean) {
        this.dailyWeatherBean = dailyWeatherBean
        setDailyWeatherData(index)

    }


    private fun setDailyWeatherData(index: Int) {

        // The skycon value is mapped to an index into the description array.
        tv_skycon.text =
            WeatherBusinessConstant.weatherDescriptions[WeatherConverter.getSkyconIndex(
                dailyWeatherBean.skycon[index].value
            )]

        // Both values are rounded to the nearest integer, so 23.5 and 17.4 give "24°/17°".
        tv_max_min_tem.text =
            "${dailyWeatherBean.temperature[index].max.roundToInt()}°/${
                dailyWeatherBean.temperature[index].min.roundToInt()
            }°"

        forecast_air.tv_exponent.text =
            WeatherBusinessConstant.airQualityLevelNames[WeatherConverter.getAqiLevelIndex(
                dailyWeatherBean.air_quality.aqi[index].avg.chn
            )]

        val windBean = dailyWeatherBean.wind[index].avg
        forecast_wind.tv_des.text = WeatherConverter.getWindDirectionText(windBean.direction)
        forecast_wind.tv_exponent.text = "${WeatherConverter.getWindLevel(windBean.speed)}级"

        // The same ultraviolet description is written again to the life-index tile in
        // setLifeIndexData.
        forecast_ultraviolet.tv_exponent.text = dailyWeatherBean.life_index.ultraviolet[index].desc

        forecast_humidity.tv_exponent.text =
            WeatherConverter.formatHumidity(dailyWeatherBean.humidity[index].avg)

        val astroBean = dailyWeatherBean.astro[index]
        // Sunrise and sunset are joined with a slash.
        forecast_sun.tv_exponent.text = "${astroBean.sunrise.time}/${astroBean.sunset.time}"

        setLifeIndexData(dailyWeatherBean, index)

    }

    /**
     * Sets only the icons and labels. The values come later from setLifeIndexData and the
     * presenter callbacks.
     */
    private fun initLifeIndexView() {
        traffic_control_life_index.iv_ic.setImageResource(R.drawable.ic_traffic_control)
        traffic_control_life_index.tv_des.text = "尾号限行"

        comfort_life_index.iv_ic.setImageResource(R.drawable.ic_comfort)
        comfort_life_index.tv_des.text = "舒适度"

        dressing_life_index.iv_ic.setImageResource(R.drawable.ic_dressing)
        dressing_life_index.tv_des.text = "穿衣"

        car_washing_life_index.iv_ic.setImageResource(R.drawable.ic_car_washing)
        car_washing_life_index.tv_des.text = "洗车"

        cold_life_index.iv_ic.setImageResource(R.drawable.ic_cold)
        cold_life_index.tv_des.text = "感冒"

        ultraviolet_life_index.iv_ic.setImageResource(R.drawable.ic_ultraviolet)
        ultraviolet_life_index.tv_des.text = "紫外线"
    }


    private fun setLifeIndexData(bean: DailyWeatherBean, index: Int) {
        comfort_life_index.tv_exponent.text = bean.life_index.comfort[index].desc

        dressing_life_index.tv_exponent.text = bean.life_index.dressing[index].desc

        car_washing_life_index.tv_exponent.text = bean.life_index.carWashing[index].desc

        cold_life_index.tv_exponent.text = bean.life_index.coldRisk[index].desc

        ultraviolet_life_index.tv_exponent.text = bean.life_index.ultraviolet[index].desc

    }

    override fun showTrafficControl(trafficControlResponse: TrafficControlResponse) {
        // Skips the update when the view is gone, because the callback may arrive after
        // onDestroyView.
        if (traffic_control_life_index == null) return
        // Caching the number lets a later onViewCreated show it without querying again.
        trafficControlNumber = trafficControlResponse.data.number
        traffic_control_life_index.tv_exponent.text = trafficControlNumber

    }

    override fun showError() {
        if (traffic_control_life_index == null) return
        // Failures are not cached, so the next view creation retries the request.
        traffic_control_life_index.tv_exponent.text = "暂不支持"
    }

}
