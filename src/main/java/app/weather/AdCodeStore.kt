package app.weather

/** Ad slot ids, filled from the remote config (CommonNetPresenter.getConfig); null until it arrives. The config carries no
 * Baidu id, so those are fixed placeholders, as the GDT ids are where the code names them. */
object AdCodeStore {
    var ttSplashId: String? = null

    var baiduSplashId: String? = "BAIDU_SPLASH_ID"

    var ttRewardCodeId: String? = null

    var baiduRewardCodeId: String? = "BAIDU_REWARD_CODE_ID"

    var bannerDialogCodeId: String? = null

    var baiduBannerCodeId: String? = "BAIDU_BANNER_CODE_ID"

    var bannerAdsWeatherCodeId: String? = null

    var newsAllStyleCodeId: String? = null

    var videoSlotCodeId: String? = null

    /** The rewarded-video slot, as the check-in and welfare tabs name it. */
    val REWARD_VIDEO_CODE: String get() = ttRewardCodeId ?: ""

    val rewardVideo: String get() = ttRewardCodeId ?: ""

    /** Banners show when ads are on; Pangle takes the rolls from the Baidu band's end to its own. */
    fun bannerAdSwitch() = AppConfig.lastStatus

    fun ttRateMin() = AppConfig.loadTimeout

    fun ttRateMax() = AppConfig.pageLimit
}
