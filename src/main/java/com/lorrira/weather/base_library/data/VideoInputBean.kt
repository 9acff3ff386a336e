package com.lorrira.weather.base_library.data

import java.io.Serializable

/** The day's weather and the user's choices that a weather video is made from. */
class VideoInputBean : Serializable {
    var place: String? = null
    var skycon: String? = null
    var date: String? = null
    var temperature: String? = null
    var minTemperature: Int = 0
    var maxTemperature: Int = 0
    var windDirection: String? = null
    var windLevel: Int? = null
    var quality: String? = null
    var warn: String? = null
    var videoType: String? = null
    var videoPath: String? = null
    var cover: String? = null
    var nikeName: String? = null
    var header: String? = null
}
