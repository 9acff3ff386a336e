/*
 * Stateless lookups from raw weather values into the parallel lists of WeatherBusinessConstant.
 * Each value first becomes an index: the position of a code in a code list, or the number of
 * thresholds a number passes. That index then picks the text, colour, drawable or icon from the
 * matching list. getWarning chains ordered checks into one advice string that the posters use.
 */
package converter

import com.lorrira.weather.weather_library.data.response.weather.RealtimeWeatherBean
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import weather.constant.WeatherBusinessConstant
import kotlin.math.roundToInt

/**
 * Turns Caiyun codes and numbers into the texts, colours and icons of WeatherBusinessConstant.
 * Sky codes, AQI values, wind (km/h, degrees) and alert codes (two digits type, two digits level).
 */
object WeatherConverter {

    /**
     * indexOf gives -1 for an unknown code, and coerceAtLeast(0) turns that into 0, so an unknown
     * sky code reads the first entry of the text and icon lists.
     */
    fun getSkyconIndex(skycon: String): Int =
        WeatherBusinessConstant.weatherCodes.indexOf(skycon).coerceAtLeast(0)

    fun getSkyconText(skycon: String): String =
        WeatherBusinessConstant.weatherDescriptions[getSkyconIndex(skycon)]

    fun getSkyconIcon(skycon: String): Int =
        WeatherBusinessConstant.weatherIconIds[getSkyconIndex(skycon)]

    /** 0..5 = 优 良 轻度 中度 重度 严重; the five limits 50/100/150/200/300 are the China AQI bands. */
    fun getAqiLevelIndex(aqi: Number): Int =
        WeatherBusinessConstant.windSpeedLimits.count { aqi.toDouble() > it }

    /**
     * Uses the same index as getAqiLevelIndex, where a value equal to a limit stays in the lower
     * level because the count uses a strict greater-than.
     */
    fun getAqiText(aqi: Double): String =
        WeatherBusinessConstant.airQualityLevelNames[getAqiLevelIndex(aqi)]

    fun getAqiColor(aqi: Double): Int = WeatherBusinessConstant.aqiColors[getAqiLevelIndex(aqi)]

    fun getAirQualityBackground(aqi: Double): Int =
        WeatherBusinessConstant.aqiStrokeDrawables[getAqiLevelIndex(aqi)]

    fun getAirQualityNotice(aqi: Double): String =
        WeatherBusinessConstant.airQualityTips[getAqiLevelIndex(aqi)]

    /**
     * Counts the thresholds that lie strictly below the value; a NaN passes none and reads level
     * 0.
     */
    fun getPm25LevelIndex(pm25: Double): Int = WeatherBusinessConstant.pm25Levels.count { pm25 > it }

    /** Air quality name from a PM2.5 value. */
    fun convertAirQuality(pm25: Double): String =
        WeatherBusinessConstant.airQualityLevelNames[getPm25LevelIndex(pm25)]

    /** Eight directions, 45 degrees each, north first. */
    fun getWindDirectionText(direction: Double): String =
        WeatherBusinessConstant.windDirections[(((direction % 360 + 360) % 360 + 22.5) / 45).toInt() % 8]

    /** Beaufort level: the 17 thresholds (1..202 km/h) of aqiLevels are the wind scale. */
    fun getWindLevel(speed: Double): Int = WeatherBusinessConstant.aqiLevels.count { speed >= it }

    /** Relative humidity 0..1 as a percentage. */
    fun formatHumidity(humidity: Double): String = "${(humidity * 100).roundToInt()}%"

    /**
     * An unknown type code gives index -1, which getOrElse answers with "" instead of throwing.
     */
    fun getAlertTypeName(typeCode: String): String =
        WeatherBusinessConstant.warningTypeNames.getOrElse(WeatherBusinessConstant.warningTypeCodes.indexOf(typeCode)) { "" }

    /**
     * Unlike the name lookup, the icon lookup falls back to the first icon when the code is
     * unknown.
     */
    fun getAlertTypeIcon(typeCode: String): Int =
        WeatherBusinessConstant.warningIconIds[WeatherBusinessConstant.warningTypeCodes.indexOf(typeCode).coerceAtLeast(0)]

    /**
     * An unknown level code gives "", in the same way as an unknown type name.
     */
    fun getAlertLevelName(levelCode: String): String =
        WeatherBusinessConstant.warningLevelNames.getOrElse(WeatherBusinessConstant.warningLevelCodes.indexOf(levelCode)) { "" }

    /**
     * An unknown level code gets the first colour, because -1 is raised to 0.
     */
    fun getAlertLevelColor(levelCode: String): Int =
        WeatherBusinessConstant.warningLevelColors[WeatherBusinessConstant.warningLevelCodes.indexOf(levelCode).coerceAtLeast(0)]

    /** The forecast's key point for the tip bar, "" when there is none. */
    fun tipText(response: WeatherResponse): String = response.result.forecast_keypoint ?: ""

    /** One line of advice for the current weather. */
    fun descriptionText(realtime: RealtimeWeatherBean, month: Int): String =
        getWarning(realtime.skycon, realtime.temperature.roundToInt(), month)

    /** Advice from the sky code, the day's top temperature and the month. */
    fun getWarning(skycon: String, maxTemperature: Int, month: Int): String = when {
        // The order of branches matters: rain, snow and haze codes win over temperature, so rain
        // on a 36° day still gives the rain advice.
        skycon in WeatherBusinessConstant.rainCodes -> "今天有雨，出门记得带伞"
        skycon in WeatherBusinessConstant.snowCodes -> "今天有雪，注意保暖防滑"
        skycon in WeatherBusinessConstant.hazeCodes -> "今天有雾霾，出门请戴好口罩"
        maxTemperature >= 35 -> "天气炎热，注意防暑降温"
        // Cold advice applies at or below 0° or in months 12, 1 and 2; a clear 20° day in month 1
        // gets it, while month 3 falls through to the default.
        maxTemperature <= 0 || month == 12 || month <= 2 -> "天气寒冷，注意添衣保暖"
        else -> "天气不错，适合出门走走"
    }
}
