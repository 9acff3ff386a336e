/*
 * Draws nothing and ignores the parent's measure specs, so it always measures exactly w by h
 * pixels as given at construction.
 */
package com.lorrira.weather.weather_library.widget.view

import android.content.Context
import android.view.View

/** An empty view of a fixed size, giving a scroll view something to scroll over. */
class BigEmptyView(context: Context, private val w: Int, private val h: Int) : View(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(w, h)
    }
}
