package app.weather

/** Ad slot ids, filled from the remote config (CommonNetPresenter.getConfig); null until it arrives. */
object AdCodeStore {
    var ttSplashId: String? = null

    var baiduSplashId: String? = null

    var ttRewardCodeId: String? = null

    var baiduRewardCodeId: String? = null

    var bannerDialogCodeId: String? = null

    var baiduBannerCodeId: String? = null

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
