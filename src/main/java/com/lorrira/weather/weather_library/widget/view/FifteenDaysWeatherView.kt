/*
 * Builds one fixed-width column of text and icon views per daily entry inside a single horizontal
 * row, each time setWeatherData is called. All daily lists are read by the same index, and the tap
 * listener is looked up when a column is tapped.
 */
package com.lorrira.weather.weather_library.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.date.TimeUtils
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import converter.WeatherConverter
import kotlin.math.roundToInt

/**
 * The 15-day strip of the weather page: one column per daily entry (0 = yesterday, 1 = today)
 * with day, date, day and night sky, top and bottom temperature and wind; a tap reports the
 * column's daily index.
 */
class FifteenDaysWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context)
    /**
     * Null until set; a tap then does nothing.
     */
    private var onItemClick: ((android.view.View, Int) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setOnItemClickListener(listener: (android.view.View, Int) -> Unit) {
        onItemClick = listener
    }

    fun setWeatherData(response: WeatherResponse) {
        // Clears the previous columns, so repeated calls replace rather than add.
        row.removeAllViews()
        val daily = response.result.daily
        // 64 dp in pixels, for example 128 px at density 2.0.
        val width = (64 * resources.displayMetrics.density).toInt()
        // The temperature list sets the column count; the skycon and wind lists must be at least
        // as long.
        for (i in daily.temperature.indices) {
            val date = daily.temperature[i].date
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, 12, 0, 12)
            }
            val day = when (i) {
                0 -> "昨天"
                1 -> "今天"
                else -> TimeUtils.getChineseWeekday(date, "yyyy-MM-dd'T'HH:mmZ")
            }
            column.addView(text(day))
            // Characters 5 to 9 of the yyyy-MM-dd… string, the MM-dd part, shown as MM/dd.
            column.addView(text(date.substring(5, 10).replace('-', '/')))
            // The day sky comes from the 08h–20h entry, and the night sky below the temperatures
            // comes from the 20h–32h entry.
            column.addView(icon(daily.skycon_08h_20h[i].value))
            column.addView(text(WeatherConverter.getSkyconText(daily.skycon_08h_20h[i].value)))
            // Rounded to whole degrees, for example 28.4 to 28.
            column.addView(text("${daily.temperature[i].max.roundToInt()}°"))
            column.addView(text("${daily.temperature[i].min.roundToInt()}°"))
            column.addView(icon(daily.skycon_20h_32h[i].value))
            column.addView(text(WeatherConverter.getSkyconText(daily.skycon_20h_32h[i].value)))
            val wind = daily.wind[i].avg
            column.addView(text(WeatherConverter.getWindDirectionText(wind.direction)))
            column.addView(text("${WeatherConverter.getWindLevel(wind.speed)}级"))
            // Reads onItemClick at tap time, so a listener set after setWeatherData still works; i
            // is the daily index.
            column.setOnClickListener { onItemClick?.invoke(it, i) }
            row.addView(column, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun text(s: String) = TextView(context).apply {
        text = s
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    private fun icon(skycon: String) = ImageView(context).apply {
        setImageResource(WeatherConverter.getSkyconIcon(skycon))
        // A 24 dp square, converted to pixels with the same density.
        val size = (24 * resources.displayMetrics.density).toInt()
        layoutParams = LinearLayout.LayoutParams(size, size)
    }
}
