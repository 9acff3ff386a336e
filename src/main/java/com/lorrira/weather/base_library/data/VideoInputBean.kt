package com.lorrira.weather.base_library.data

import java.io.Serializable

/** What a weather video is made from: the day's weather of a place, the user and the chosen template. */
class VideoInputBean : Serializable {
    var date: String? = null
    var place: String? = null
    var skycon: String? = null
    var temperature: String? = null
    var minTemperature: Int = 0
    var maxTemperature: Int = 0
    var windDirection: String? = null
    var windLevel: Int = 0
    var quality: String? = null
    var warn: String? = null
    var nikeName: String? = null
    var header: String? = null
    var cover: String? = null
    var videoType: String? = null
    var videoPath: String? = null
}
