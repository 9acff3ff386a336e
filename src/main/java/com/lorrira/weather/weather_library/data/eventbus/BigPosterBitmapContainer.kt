package com.lorrira.weather.weather_library.data.eventbus

import android.graphics.Bitmap

/** Sticky event: the long image of the whole weather page for the fourth poster. */
class BigPosterBitmapContainer(val bitmap: Bitmap)
