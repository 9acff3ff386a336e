/*
 * Redraws after each setAirQualityNum; both arcs share one paint whose width and colour are reset
 * on every draw.
 */
package com.lorrira.weather.weather_library.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import converter.WeatherConverter

/** AQI gauge: a 270-degree arc filled up to the value (0..500) in the level's colour. */
class DashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var num = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    fun setAirQualityNum(num: Int) {
        this.num = num
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke scales with the view: 320 px wide gives 20 px.
        val stroke = width / 16f
        paint.strokeWidth = stroke
        // Inset by the stroke so the round caps stay inside the view.
        rect.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = 0x33FFFFFF
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = WeatherConverter.getAqiColor(num.toDouble())
        // The sweep is 270 × num / 500, so 250 gives 135 degrees; values over 500 fill the arc and
        // negatives show none, while the colour uses the unclamped value.
        canvas.drawArc(rect, 135f, 270f * num.coerceIn(0, 500) / 500, false, paint)
    }
}
