/*
 * Declares compile-time string constants that name user-interface events, grouped by page or task
 * under short section comments. Nothing here computes or stores state; callers pass a constant
 * wherever an event name is expected. Each value is a const val, so it is inlined into every
 * caller at compile time. Changing a string takes effect only once those callers are recompiled,
 * and renaming a Kotlin name leaves the sent string unchanged.
 */
package app.weather

/**
 * Values follow no single case style. Most start upper-case, some are all lower-case or begin with
 * digits, two contain hyphens, and the share section uses upper-case with underscores, so each
 * string must be copied exactly when it is matched elsewhere.
 */
object TrackingEvents {

    // --- 我的页面 ---
    const val myPage = "Mypage"
    /**
     * Within a section the Kotlin name is a camel-case reading of its value, yet the words can
     * differ: bindMobileCompleteButton has a value that spells out Bindingmobilenumber. Trace an
     * event by searching for its value.
     */
    const val clickLoginWithoutLogin = "ClickLoginwithoutlogin"
    const val personalCenterButton = "Personalcenterbutton"
    const val notificationSettingsButton = "Notificationsettingsbutton"
    const val weatherReminderSoonerOrLater = "Weatherremindersoonerorlater"
    const val alertInformationReminderSettings = "Alertinformationremindersettings"
    const val rainfallReminderSettings = "Rainfallremindersettings"

    // --- 福利页面 ---
    const val benefitsPage = "Benefitspage"
    /**
     * makeMoneyStrategy shares the benefits page section and has no section comment of its own.
     */
    const val makeMoneyStrategy = "Makemoneystrategy"

    // --- 完成签到 ---
    const val completeSignInFinishButton = "Completesignintofinishbutton"
    /**
     * Task sections from here on pair a complete button with a claim or collect button. The two
     * values differ mainly in that final word, so swapping the constants reports the other step of
     * the same task.
     */
    const val completeSignInCollectButton = "Completesignintocollectbutton"

    // --- 完成阅读文章攻略并领取事件 ---
    const val readArticleCompleteButton = "Readarticletocompletebutton"
    /**
     * Sign-in uses collect while this pair uses claim, so the second constant of a pair cannot be
     * built from a fixed suffix.
     */
    const val readArticleClaimButton = "Readarticletoclaimbutton"

    // --- 完成查看天气状况攻略并领取事件 ---
    const val checkWeatherCompleteButton = "Checkweathertocompletebutton"
    /**
     * The collect value says Checkweatherconditions while its complete partner says only
     * Checkweather, so the two do not share a prefix.
     */
    const val checkWeatherCollectButton = "Checkweatherconditionstocollectbutton"

    // --- 完成查看空气质量攻略并领取事件 ---
    const val checkAirQualityCompleteButton = "Checkairqualitytocompletebutton"
    const val checkAirQualityClaimButton = "Checkairqualitytoclaimbutton"

    // --- 完成首次提现攻略并领取事件 ---
    const val completeFirstWithdrawalCompleteButton = "Completefirstwithdrawaltocompletebutton"
    const val completeFirstWithdrawalClaimButton = "Completefirstwithdrawaltoclaimbutton"

    // --- 观看视频事件 ---
    const val watchVideoCompleteButton = "Watchvideotocompletebutton"
    const val watchVideoClaimButton = "Watchvideotoclaimbutton"

    // --- 绑定手机号事件 ---
    const val bindMobileCompleteButton = "Bindingmobilenumbertocompletebutton"
    const val bindMobileClaimButton = "Bindingmobilenumbertoclaimbutton"

    // --- 绑定微信事件 ---
    const val bindWeChatCompleteButton = "BindWeChattocompletebutton"
    /**
     * The WeChat values keep an upper-case W and C mid-string, unlike the lower-case runs in the
     * neighbouring mobile pair.
     */
    const val bindWeChatClaimButton = "BindWeChattoclaimbutton"

    // --- 领取新手福利活动事件 ---
    const val noviceBenefitsToReceive = "Novicebenefitstoreceive"

    // --- 开启弹窗双份金币按钮 ---
    const val popupDoubleGoldCoinsButton = "PopupsDoublegoldcoinsbutton"

    // --- 点击福利页当前金币数量 ---
    const val currentCoinsButton = "Currentcoinsbutton"

    // --- 福利页面点击Amount ---
    const val amountButton = "Amountbutton"

    // --- 福利页面点击Withdraw ---
    const val withdrawButton = "Withdrawbutton"

    // --- 福利页面点击My Coins进入详情页 ---
    const val myCoinsPage = "MyCoinsPage"

    // --- 福利页面点击Withdrawal History进入详情页 ---
    const val withdrawalHistoryPage = "WithdrawalHistoryPage"

    // --- 提现页面显示 ---
    const val withdrawPage = "Withdrawpage"

    // --- 提现页面点击Withdraw now ---
    const val withdrawNowButton = "Withdrawnowbutton"

    // --- Live Weather页面 ---
    const val liveWeatherPage = "liveweatherpage"

    // --- 切换浏览城市 ---
    const val switchToViewCity = "Switchtoviewcity"

    // --- 首屏点击添加城市 ---
    const val firstScreenAddCityButton = "firstscreenaddcitybutton"

    // --- 点击语音播报 ---
    const val voiceBroadcastButton = "voicebroadcastbutton"

    // --- 点击分享天气按钮 ---
    const val shareWeatherButton = "Sharetheweatherbutton"

    // --- 分享页面显示 ---
    const val sharePage = "Sharepage"

    // --- 分享页面分享到微信好友按钮 ---
    const val shareToWeChatFriends = "SharetoWeChatfriends"

    // --- 分享页面分享给好友按钮 ---
    const val shareToFriends = "Sharetofriends"

    // --- 分享页面图片下载按钮 ---
    const val downloadPicture = "Downloadpicture"

    // --- 切换选择海报 ---
    const val switchSelectionPoster = "Switchselectionposter"

    // --- 城市管理页面打开 ---
    const val cityManagementPage = "Citymanagementpage"

    // --- 城市管理页面搜索框 ---
    const val cityManagementSearchBar = "Citymanagementpagesearchbar"

    // --- 城市管理页面添加城市按钮 ---
    const val cityManagementAddCityButton = "Citymanagementpageaddcitybutton"

    // --- 城市管理页面点击设置提醒城市按钮 ---
    const val cityManagementSetReminderCityButton = "Citymanagementpagesetremindercitybutton"

    // --- 城市管理页面点击删除按钮 ---
    const val cityManagementDeleteButton = "Citymanagementpagedeletebutton"

    // --- 点击首屏实况天气查看详情按钮 ---
    const val firstScreenIewLiveWeatherButton = "firstscreeniewliveweatherbutton"

    // --- 实况天气详情页 ---
    const val liveWeatherDetailsPage = "Liveweatherdetailspage"

    // --- 点击首屏空气质量查看详情按钮 ---
    const val firstScreenAirQualityButton = "firstscreenairqualitybutton"

    // --- 空气质量详情页 ---
    const val airQualityDetailPage = "Airqualitydetailpage"

    // --- 三天天气对比 ---
    const val threeDayWeatherComparison = "Threedayweathercomparison"

    // --- 24小时折线图 ---
    const val hourlyLineChart = "24hourlinechart"

    // --- 15天预报拖动 ---
    const val fifteenDayForecastDrag = "15dayforecastdrag"

    // --- 15天预报详情页 ---
    const val fifteenDayForecastDetailsPage = "15dayforecastdetailspage"

    // --- 上报天气页面 ---
    const val reportWeatherPage = "reporttheweatherpage"

    // --- 美丽天气 ---
    const val beautifulWeather = "Beautifulweather"

    // --- 城市天气 ---
    const val cityWeather = "Cityweather"

    // --- 制作按钮 ---
    const val makeButton = "Makebutton"

    // --- 选择名字和城市页面 ---
    const val selectNameAndCityPage = "Selectnameandcitypage"

    // --- 选择名字和城市页面-制作完成按钮 ---
    const val completeProductionButton = "Completeproductionbutton"

    // --- 开始录音按钮 ---
    const val startRecordingButton = "Startrecordingbutton"

    // --- 重新录制按钮 ---
    const val reRecordButton = "Re-recordbutton"

    // --- 试听按钮 ---
    const val auditionButton = "Auditionbutton"

    // --- 一键转发按钮 ---
    const val oneClickForwardingButton = "One-clickforwardingbutton"

    // --- 点击第一个天气金币 ---
    const val weatherGoldFirst = "weathergoldfirst"

    // --- 点击第二个天气金币 ---
    const val weatherGoldSecond = "weathergoldsecond"

    // --- 点击第三个天气金币 ---
    const val weatherGoldThird = "weathergoldthird"

    // --- 点击第四个天气金币 ---
    const val weatherGoldFourth = "weathergoldfourth"

    // --- 点击第四个天气金币且获取金币成功 ---
    const val weatherGoldFourthGetSuccess = "weathergoldfourthgetsuccess"

    /**
     * getUpSign and getUpJoinIn have no section comment; their values keep mixed case like the
     * Kotlin names.
     */
    const val getUpSign = "GetUpSign"

    /**
     * The value ends in Joinin with a lower-case i where the name has JoinIn, so only a
     * case-insensitive comparison treats the name and value as the same words.
     */
    const val getUpJoinIn = "GetUpJoinin"

    // --- 分享到微信 ---
    const val shareToWeChatEvent = "TIAN_QI_SHARE_TO_WECHAT"

    // --- 分享到朋友圈 ---
    const val shareToWeChatCircle = "TIAN_QI_SHARE_TO_WECHAT_CIRCLE"

    // --- 分享任务-点击完成 ---
    const val shareToWeChatCompleteButton = "TIAN_QI_SHARE_TO_WECHAT_COMPLETE_BUTTON"

    // --- 分享任务-点击领取 ---
    const val shareToWeChatClaimButton = "TIAN_QI_SHARE_TO_WECHAT_CLAIM_BUTTON"
}
