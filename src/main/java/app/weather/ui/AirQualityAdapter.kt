package app.weather.ui

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityBean
import quickadapter.AdapterBase
import quickadapter.BaseViewHolder

/**
 * Rows use the fifteen-day forecast layout, and convert binds nothing, so each item shows only
 * what that layout holds.
 */
class AirQualityAdapter(data: ArrayList<AirQualityBean>) :
    AdapterBase<AirQualityBean, BaseViewHolder>(R.layout.item_fifteen_days_forecast, data) {
    override fun convert(helper: BaseViewHolder, item: AirQualityBean) {
    }
}
