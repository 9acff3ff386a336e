/*
 * A lazily created single instance turns layouts into bitmaps. Top-level extensions capture live
 * views, convert dp, join bitmaps vertically and pass weather and date lookups on to
 * WeatherConverter and TimeUtils. inflateToBitmap measures and lays out before drawing, because an
 * inflated view with no parent starts at zero size.
 */
package app.forecast.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import app.date.BitmapUtils
import app.date.TimeUtils
import converter.WeatherConverter

/** Draws views and layouts into bitmaps for the share posters. */
class ViewCapture private constructor() {

    /** Inflates a layout, lays it out at exactly width x height and draws it. */
    fun inflateToBitmap(inflater: LayoutInflater, @LayoutRes layout: Int, width: Int, height: Int): Bitmap {
        // With a null parent the root's layout params are not applied, so the EXACTLY specs alone
        // fix its size.
        val view = inflater.inflate(layout, null)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        return view.captureView()
    }

    companion object {
        val instance: ViewCapture by lazy { ViewCapture() }
    }
}

/**
 * With a null context the density falls back to 1, so 10 dp gives 10 px; otherwise it rounds like
 * ScreenUtils.dp2px.
 */
fun Context?.dip2px(dp: Float): Int =
    (dp * (this?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()

fun Bitmap.concatVertical(other: Bitmap): Bitmap = BitmapUtils.concatVertical(this, other)

/** The view as drawn now (at least 1 x 1), over what backgroundColor paints first. */
fun View.captureView(backgroundColor: (Canvas) -> Unit = {}): Bitmap {
    // coerceAtLeast(1) keeps createBitmap from throwing for a zero width or height, as happens
    // with a view that has not been laid out.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    backgroundColor(canvas)
    draw(canvas)
    return bitmap
}

fun String.getSkyconIndex(): Int = WeatherConverter.getSkyconIndex(this)

fun Double.getAqiLevel(): Int = WeatherConverter.getAqiLevelIndex(this)

fun String.toWeekDay(pattern: String): String = TimeUtils.getChineseWeekday(this, pattern)
