/*
 * Binds a fixed three-row list from one DailyWeatherBean. Each row's index selects the same index
 * in the bean's astro, temperature, air-quality and skycon lists, and WeatherConverter turns those
 * raw values into text, colours and icons. The bean sits in a mutable field that is read at bind
 * time, so replacing it affects rows bound afterwards. Row clicks go through the view holder to
 * onItemClickListener with the holder's adapter position.
 */
package app.weather.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.TimeUtils
import converter.WeatherConverter
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean

/**
 * Shows three days of daily weather: yesterday, today and the day after.
 */
class ThreeDaysAdapter(dailyWeatherBean: DailyWeatherBean) : RecyclerView.Adapter<ThreeDaysAdapter.ThreesViewHolder>(){
    var onItemClickListener: ((view: View, position: Int) -> Unit)? = null
    var dailyWeatherBean: DailyWeatherBean?= dailyWeatherBean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreesViewHolder {
        val inflate = View.inflate(BaseApplication.getAppContext(), R.layout.item_firstcreen_three_weather, null)
        return ThreesViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        // The count stays at 3 whatever the list sizes, so every indexed list in the bean needs at
        // least three entries or binding throws.
        return 3
    }

    override fun onBindViewHolder(holder: ThreesViewHolder, position: Int) {
        // Rows 0 and 1 get fixed labels. Only row 2 formats a weekday from its astro date, which
        // must be non-null or the !! throws.
        if (position == 0){
            holder.tv_time!!.text = "昨天"
        }else if (position == 1){
            holder.tv_time!!.text = "今天"
        }else{
            val dateToDay = dailyWeatherBean?.astro?.get(position)?.date
            holder.tv_time!!.text = TimeUtils.getChineseWeekday(dateToDay!!, "yyyy-MM-dd'T'HH:mmZ")
        }

        // A missing temperature entry interpolates as null, so the label reads like "null°/12°".
        val max = dailyWeatherBean?.temperature?.get(position)?.max?.toInt()
        val min = dailyWeatherBean?.temperature?.get(position)?.min?.toInt()
        holder.tv_maxmin?.text="$max°/$min°"

        val aqi = dailyWeatherBean?.air_quality?.aqi?.get(position)!!.avg
        val chn = aqi.chn
        holder.tv_pm!!.text= WeatherConverter.getAqiText(chn)
        // The cast requires the bar's background to be a GradientDrawable. Tinting it colours the
        // bar by the daily average AQI.
        val gradientDrawable = holder.iv_line?.background as GradientDrawable
        gradientDrawable.setColor(WeatherConverter.getAqiColor(chn))
        holder.tv_weathersky?.apply {
            text = WeatherConverter.getSkyconText(dailyWeatherBean?.skycon?.get(position)?.value!!)
        }

        holder.iv_weathersky?.apply {
            var skycon = dailyWeatherBean?.skycon?.get(position)?.value
            setBackgroundResource(WeatherConverter.getSkyconIcon(skycon!!))
        }
    }

    inner class ThreesViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var tv_time : TextView? = itemview.findViewById(R.id.item_tv_time)
        var tv_maxmin : TextView? = itemview.findViewById(R.id.item_tv_maxmin)
        var tv_pm : TextView? = itemview.findViewById(R.id.item_tv_pm)
        var iv_line : ImageView? = itemview.findViewById(R.id.item_iv_line_color)
        var iv_weathersky : ImageView? = itemview.findViewById(R.id.item_iv_weather_sky)
        var tv_weathersky : TextView? = itemview.findViewById(R.id.item_tv_weather_sky)

        init {
            itemview.setOnClickListener{
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is detached from
                // the adapter, and that value is passed through unchanged.
                onItemClickListener?.invoke(it, adapterPosition)
            }
        }
    }
}
