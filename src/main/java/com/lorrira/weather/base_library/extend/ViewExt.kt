package com.lorrira.weather.base_library.extend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** The view drawn into a new bitmap of its size (at least 1 x 1); block paints first. */
fun View.genBitmap(block: (Canvas) -> Unit): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    block(canvas)
    draw(canvas)
    return bitmap
}
