package com.lorrira.weather.weather_library.data.eventbus

import android.graphics.Bitmap

/** Sticky event: the weather page background for the share posters. */
class BitmapContainer(val bitmap: Bitmap)
