package com.lorrira.weather.base_library.extend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws the view as laid out into a new bitmap, after letting block draw first (a background, say). */
fun View.genBitmap(block: Canvas.() -> Unit): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.block()
    draw(canvas)
    return bitmap
}
