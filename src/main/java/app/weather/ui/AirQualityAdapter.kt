/*
 * Binds each AirQualityBean to a ranking row showing its place, city, and rounded AQI with a level
 * label. The AQI label's background is tinted with the level colour from WeatherConverter; the
 * drawable is mutated first so tinting one row does not recolour the others.
 */
package app.weather.ui

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityBean
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import converter.WeatherConverter
import kotlin.math.roundToInt

/**
 * Rows of the AQI ranking: place in the list (after the header), city and AQI on its level colour.
 */
class AirQualityAdapter(data: ArrayList<AirQualityBean>) :
    AdapterBase<AirQualityBean, BaseViewHolder>(R.layout.item_air_quality_ranking, data) {
    override fun convert(helper: BaseViewHolder, item: AirQualityBean) {
        // Rank counts from 1 after any header rows, so with one header the row at layoutPosition 1
        // shows 1.
        helper.setText(R.id.tv_rank, "${helper.layoutPosition - headerLayoutCount + 1}")
        helper.setText(R.id.tv_city, item.city)
        val aqi = helper.getView<TextView>(R.id.tv_aqi)
        aqi.text = "${item.aqi.roundToInt()} ${WeatherConverter.getAqiText(item.aqi)}"
        (aqi.background.mutate() as GradientDrawable).setColor(WeatherConverter.getAqiColor(item.aqi))
    }
}
