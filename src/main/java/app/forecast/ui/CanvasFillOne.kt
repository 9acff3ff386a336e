/*
 * Fills the whole canvas with one fixed opaque color as its background.
 */
package app.forecast.ui

import android.graphics.Canvas
import android.graphics.Color

object CanvasFillOne {

    fun drawBackground(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#284266"))
    }
}
