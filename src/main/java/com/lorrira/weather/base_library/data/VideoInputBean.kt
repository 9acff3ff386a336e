package com.lorrira.weather.base_library.data

import java.io.Serializable

/** One day's weather and the user's choices for a weather video. */
class VideoInputBean : Serializable {
    var date: String? = null
    var place: String? = null
    var skycon: String? = null
    var windDirection: String? = null
    var windLevel: Int = 0
    var temperature: String? = null
    var minTemperature: Int = 0
    var maxTemperature: Int = 0
    var quality: String? = null
    var warn: String? = null
    var videoPath: String? = null
    var videoType: String? = null
    var nikeName: String? = null
    var cover: String? = null
    var header: String? = null
}
