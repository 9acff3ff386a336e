/*
 * Supplies lookup tables for weather display: status and sort strings, air-quality bands with
 * colors, drawables and tips, wind tables, and a weather-code table with matching labels, icons
 * and backgrounds. It also holds rain, snow and haze code groups, and tables for alert types and
 * levels. Most tables are parallel lists, where one index picks related entries across lists of
 * the same length. The 23-entry weather lists, six-entry air-quality lists, 16-entry alert-type
 * lists and four-entry alert-level lists must each be edited together. SLEET appears in both the
 * rain and snow groups.
 */
package weather.constant

import android.graphics.Color
import com.lorrira.weather.weather_library.R

/**
 * Has no instance members; every value sits in the companion and is read through the class name.
 */
class WeatherBusinessConstant {
    /**
     * The const values are inlined at compile time, while the lists are built once, when the
     * companion is first initialized, and Color.parseColor and the drawable ids are resolved then;
     * a malformed color string would make parseColor throw IllegalArgumentException on that first
     * access.
     */
    companion object {
        /**
         * @brief 成功.
         */
        const val okStatus: String = "ok"

        /**
         *  @brief 成功的返回码
         * */
        const val successCode: Int = 0

        /**
         * @brief 正序排列.
         */
        const val sortAscending: String = "asc"
        /**
         * @brief 反序排列.
         */
        const val sortDescending: String = "desc"

        /**
         * Seventeen strictly ascending values from 1 to 202, with gaps widening from 5 to 18; no
         * other list here has 17 entries, so it lines up with none of them by index.
         */
        val aqiLevels =
            listOf(1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118, 134, 150, 167, 184, 202)


        /**
         * Eight directions clockwise from north, so entry i is the direction i times 45 degrees
         * from north; for example, index 3 is 东南, at 135 degrees.
         */
        val windDirections = listOf(
            "北风",
            "东北风",
            "东风",
            "东南风",
            "南风",
            "西南风",
            "西风",
            "西北风"
        )

        /**
         * Five ascending limits, 50 apart up to 200 and then 100 apart.
         */
        val windSpeedLimits = listOf(
            50,
            100,
            150,
            200,
            300
        )


        /**
         * Five ascending PM2.5 boundaries that mark off six ranges, the same count as the
         * six-entry air-quality lists below; read as band edges, a reading of 80 lies between 75
         * and 115, the third range, which lines up with index 2 (轻度).
         */
        val pm25Levels: List<Int> = listOf(
            35, 75, 115,
            150, 250
        )

        /**
         * 优	良	轻度污染	中度污染	重度污染	严重污染
         */
        val airQualityLevelNames = listOf("优", "良", "轻度", "中度", "重度", "严重")

        /**
         * Index-aligned with airQualityLevelNames, from index 0 优 through index 5 严重; the stroke
         * drawables, icons and tips below keep the same order.
         */
        val aqiColors = listOf(
            Color.parseColor("#00CAE2"),
            Color.parseColor("#0CCD95"),
            Color.parseColor("#FFC900"),
            Color.parseColor("#FF7E00"),
            Color.parseColor("#E82B00"),
            Color.parseColor("#9F257F")
        )
        /**
         * 优	良	轻度污染	中度污染	重度污染	严重污染
         */
        val aqiStrokeDrawables = listOf(
            R.drawable.bg_shape_stroke_3_00cae2,
            R.drawable.bg_shape_stroke_3_0ccd95,
            R.drawable.bg_shape_stroke_3_ffc900,
            R.drawable.bg_shape_stroke_3_ff9200,
            R.drawable.bg_shape_stroke_3_e82b00,
            R.drawable.bg_shape_stroke_3_9f257f
        )
        /**
         * 优	良	轻度污染	中度污染	重度污染	严重污染
         */
        val weatherIconDrawables = listOf(
            R.drawable.weather_icon_35,
            R.drawable.weather_icon_75,
            R.drawable.weather_icon_115,
            R.drawable.weather_icon_150,
            R.drawable.weather_icon_250,
            R.drawable.weather_icon_251
        )


        /**
         * Six tips in the same 优 to 严重 order; as an ArrayList this one can be changed in place,
         * and any insert or removal would shift it out of line with the other air-quality lists.
         */
        val airQualityTips: ArrayList<String> = arrayListOf(
            "空气质量为优，蓝天白云很可爱",
            "空气质量良好，健康的生活，愉悦的心情",
            "空气质量轻度污染，老人小孩注意防护",
            "空气质量中度污染，在室内休息休息",
            "空气质量重度污染，出门一定要戴口罩",
            "空气质量严重污染，能见度低，尽量别出门了",
        )

        /*
        * 值	含义
CLEAR_DAY	    晴（白天）
CLEAR_NIGHT	    晴（夜间）
PARTLY_CLOUDY_DAY	    多云（白天）
PARTLY_CLOUDY_NIGHT	    多云（夜间）
CLOUDY	    阴
LIGHT_HAZE	    轻度雾霾
MODERATE_HAZE	    中度雾霾
HEAVY_HAZE	    重度雾霾
LIGHT_RAIN	    小雨
MODERATE_RAIN	    中雨
HEAVY_RAIN	    大雨
STORM_RAIN	    暴雨
FOG	    雾
LIGHT_SNOW	    小雪
MODERATE_SNOW	    中雪
HEAVY_SNOW	    大雪
STORM_SNOW	    暴雪
DUST	    浮尘
SAND	    沙尘
WIND	    大风
THUNDER_SHOWER	雷阵雨
HAIL	冰雹
SLEET	雨夹雪
*/
        val weatherCodes = listOf(
            "CLEAR_DAY",
            "CLEAR_NIGHT",
            "PARTLY_CLOUDY_DAY",
            "PARTLY_CLOUDY_NIGHT",
            "CLOUDY",
            "LIGHT_HAZE",
            "MODERATE_HAZE",
            "HEAVY_HAZE",
            "LIGHT_RAIN",
            "MODERATE_RAIN",
            "HEAVY_RAIN",
            "STORM_RAIN",
            "FOG",
            "LIGHT_SNOW",
            "MODERATE_SNOW",
            "HEAVY_SNOW",
            "STORM_SNOW",
            "DUST",
            "SAND",
            "WIND",
            "THUNDER_SHOWER",
            "HAIL",
            "SLEET")


        /**
         * Entry i is the Chinese label for weatherCodes[i]; day and night variants share one
         * label, so CLEAR_DAY and CLEAR_NIGHT both give 晴.
         */
        val weatherDescriptions = listOf(
            "晴",
            "晴",
            "多云",
            "多云",
            "阴",
            "轻度雾霾",
            "中度雾霾",
            "重度雾霾",
            "小雨",
            "中雨",
            "大雨",
            "暴雨",
            "雾",
            "小雪",
            "中雪",
            "大雪",
            "暴雪",
            "浮尘",
            "沙尘",
            "大风",
            "雷阵雨",
            "冰雹",
            "雨夹雪"
        )

        /**
         * Icon for weatherCodes[i]; several codes share a drawable (the three haze levels and FOG
         * use haze, and DUST and SAND use sand), so an icon cannot be mapped back to a single
         * code.
         */
        val weatherIconIds = listOf(
            R.drawable.clear_day,
            R.drawable.clear_night,
            R.drawable.partly_cloudy_day,
            R.drawable.partly_cloudy_night,
            R.drawable.cloudy,
            R.drawable.haze,
            R.drawable.haze,
            R.drawable.haze,
            R.drawable.light_rain,
            R.drawable.moderate_rain,
            R.drawable.heavy_rain,
            R.drawable.storm_rain,
            R.drawable.haze,
            R.drawable.light_snow,
            R.drawable.moderate_snow,
            R.drawable.heavy_snow,
            R.drawable.storm_snow,
            R.drawable.sand,
            R.drawable.sand,
            R.drawable.wind,
            R.drawable.thunder_shower,
            R.drawable.hail,
            R.drawable.sleet

        )



        /**
         * City background for weatherCodes[i], folding 23 codes onto five images: WIND uses the
         * cloudy background, THUNDER_SHOWER and HAIL use the rain one, SLEET uses the snow one,
         * and FOG, DUST and SAND use the haze one.
         */
        val cityBackgroundIds = listOf(
            R.drawable.city_bg_clear,
            R.drawable.city_bg_clear,
            R.drawable.city_bg_cloudy,
            R.drawable.city_bg_cloudy,
            R.drawable.city_bg_cloudy,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_snow,
            R.drawable.city_bg_snow,
            R.drawable.city_bg_snow,
            R.drawable.city_bg_snow,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_haze,
            R.drawable.city_bg_cloudy,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_rain,
            R.drawable.city_bg_snow

        )


        /**
         * Unlike the two lists above, this one gives every code its own notice drawable, still in
         * weatherCodes order, so all 23 entries must stay aligned.
         */
        val noticeIconIds = listOf(
            R.drawable.notice_clear_day,
            R.drawable.notice_clear_night,
            R.drawable.notice_partly_cloudy_day,
            R.drawable.notice_partly_cloudy_night,
            R.drawable.notice_cloudy,
            R.drawable.notice_light_haze,
            R.drawable.notice_moderate_haze,
            R.drawable.notice_heavy_haze,
            R.drawable.notice_light_rain,
            R.drawable.notice_moderate_rain,
            R.drawable.notice_heavy_rain,
            R.drawable.notice_storm_rain,
            R.drawable.notice_fog,
            R.drawable.notice_light_snow,
            R.drawable.notice_moderate_snow,
            R.drawable.notice_heavy_snow,
            R.drawable.notice_storm_snow,
            R.drawable.notice_dust,
            R.drawable.notice_sand,
            R.drawable.notice_wind,
            R.drawable.notice_thunder_shower,
            R.drawable.notice_hail,
            R.drawable.notice_sleet

        )

        /**
         * 雨
         */
        val rainCodes: List<String> = listOf(
            "LIGHT_RAIN",
            "MODERATE_RAIN",
            "HEAVY_RAIN",
            "STORM_RAIN",
            "THUNDER_SHOWER",
            "SLEET"
        )

        /**
         * 雪
         */
        val snowCodes: List<String> = listOf(
            "LIGHT_SNOW",
            "MODERATE_SNOW",
            "HEAVY_SNOW",
            "STORM_SNOW",
            "HAIL",
            "SLEET"
        )
        /**
         * 雾霾
         */
        val hazeCodes: List<String> = listOf(
            "LIGHT_HAZE",
            "MODERATE_HAZE",
            "HEAVY_HAZE"
        )




        /**
         * 预警类型
         *           "01": "台风预警", // 台风
        "02": "暴雨预警", // 暴雨
        "03": "暴雪预警", // 暴雪
        "04": "寒潮预警", // 寒潮
        "05": "大风预警", // 大风
        "06": "沙尘暴预警", // 沙尘暴
        "07": "高温预警", // 高温
        "08": "干旱预警", // 干旱
        "09": "雷电预警", // 雷电
        "10": "冰雹预警", // 冰雹
        "11": "霜冻预警", // 霜冻
        "12": "大雾预警", // 大雾
        "13": "霾预警", // 霾
        "14": "道路结冰预警", // 道路结冰
        "15": "森林火灾预警", // 森林火灾
        "16": "雷雨大风预警" // 雷雨大风
         */
        var warningTypeCodes = listOf(
            "01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11",
            "12", "13", "14", "15", "16")

        /**
         * Label for the warningTypeCodes entry at the same index; for example, code "05" is index
         * 4, 大风. Being var, the list can be replaced as a whole but not edited in place.
         */
        var warningTypeNames = listOf(
            "台风", "暴雨", "暴雪", "寒潮", "大风",
            "沙尘暴", "高温", "干旱", "雷电", "冰雹",
            "霜冻", "大雾", "霾", "道路结冰", "森林火灾",
            "雷雨大风"
        )

        /**
         * Icon for the alert type at the same index, with all 16 entries in warningTypeCodes
         * order, so a new alert type needs an entry in all three lists.
         */
        var warningIconIds = listOf(
            R.drawable.alert_typhoon, R.drawable.alert_storm_rain, R.drawable.alert_storm_snow,
            R.drawable.alert_cold_wave, R.drawable.alert_strong_wind, R.drawable.alert_thunder_strom,
            R.drawable.alert_high_temperature, R.drawable.alert_drought, R.drawable.alert_thunder,
            R.drawable.alert_hail, R.drawable.alert_forst, R.drawable.alert_heavy_fog,
            R.drawable.alert_haze, R.drawable.alert_lcy_road, R.drawable.alert_forest_fire,
            R.drawable.alert_thunder_wind
        )


        /**
         * 对应告警级别：. "01": "蓝色", // 蓝色预警 "02": "黄色", // 黄色预警 "03": "橙色", // 橙色预警 "04": "红色" // 红色预警
         */

        var warningLevelCodes = listOf(
            "01", "02", "03", "04"
        )

        /**
         * Label for each warningLevelCodes entry, from "01" 蓝色 at index 0 up to "04" 红色 at index
         * 3.
         */
        var warningLevelNames = listOf(
            "蓝色", "黄色", "橙色", "红色"
        )

        /**
         * Level icons in the same blue, yellow, orange, red order.
         */
        var warningLevelIconIds = listOf(
            R.drawable.info_blue, R.drawable.info_yellow, R.drawable.info_orange,
            R.drawable.info_red
        )

        /**
         * Level colors in that same order; the values equal aqiColors at indices 0, 2, 3 and 4, so
         * alert blue matches the 优 color and alert red matches the 重度 color.
         */
        var warningLevelColors = listOf(
            Color.parseColor("#00CAE2"),
            Color.parseColor("#FFC900"),
            Color.parseColor("#FF7E00"),
            Color.parseColor("#E82B00")
        )


    }
}
