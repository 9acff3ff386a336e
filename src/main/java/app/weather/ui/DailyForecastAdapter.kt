/*
 * Renders one day per row of the daily forecast. Each data item is an integer index into
 * dailyWeatherBean.skycon, and each row shows a day label, month/day, weather icon and a highlight
 * for the selected row.
 */
package app.weather.ui

import android.annotation.SuppressLint
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import weather.constant.WeatherBusinessConstant
import converter.WeatherConverter
import app.date.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder

class DailyForecastAdapter(data: ArrayList<Int>) :
    AdapterBase<Int, BaseViewHolder>(R.layout.item_fifteen_days_forecast, data) {


    /**
     * Rows stay unbound until this is assigned, so the adapter must be refreshed after it is set.
     */
    lateinit var dailyWeatherBean: DailyWeatherBean
    /**
     * Row whose index matches this gets the tinted background; 1 is the today row.
     */
    var selectedPosition = 1

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, position: Int) {
        if (!this::dailyWeatherBean.isInitialized) {
            return
        }
        // The item value indexes skycon directly, so every data entry must be a valid skycon
        // index.
        val skyconBean = dailyWeatherBean.skycon[position]
        // Index 0 is labelled yesterday, 1 today, and later rows their weekday.
        helper
            .setText(
                R.id.tv_date_des,
                if (position == 0) "昨天"
                else if (position == 1) "今天"
                else TimeUtils.getChineseWeekday(skyconBean.date, "yyyy-MM-dd'T'HH:mmZ")
            )
        // month and day taken from the "yyyy-MM-dd..." date
        val dateToList = skyconBean.date.substring(5, 10).split("-").map { it.toInt() }
        // toInt drops leading zeros, so "03-08" is shown as 3/8.
        helper.setText(R.id.tv_date, "${dateToList[0]}" + "/" + "${dateToList[1]}")
        helper.setBackgroundRes(
            R.id.ll_root,
            if (position == selectedPosition) R.color.color_19000000 else android.R.color.transparent
        )
        // The skycon value is mapped to an index into weatherIconIds.
        helper.setImageResource(
            R.id.iv_skycon,
            WeatherBusinessConstant.weatherIconIds[WeatherConverter.getSkyconIndex(skyconBean.value)]
        )
    }

}
