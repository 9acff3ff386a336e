/*
 * Each property reads AdCodeStore afresh on every access, with no caching, so a slot id stored
 * later is seen by the next read.
 */
package adconfig

import app.weather.AdCodeStore

/**
 * 穿山甲广告位ID: the slots the remote config stores in AdCodeStore, empty until it arrives.
 */
object ConstantTt {
    val BANNER_ADS_WEATHER_CODE_ID: String get() = AdCodeStore.bannerAdsWeatherCodeId ?: ""

    val BANNER_ADS_DIALOG_CODE_ID: String get() = AdCodeStore.bannerDialogCodeId ?: ""

    val NEWS_ALL_STYLE_CODE_ID: String get() = AdCodeStore.newsAllStyleCodeId ?: ""
}
