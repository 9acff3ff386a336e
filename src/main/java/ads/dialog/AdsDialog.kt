/*
 * Shows a full-screen, top-anchored dialog with reward text, a gold-value tip and an optional
 * display ad, and preloads rewarded videos that a double-reward button can play. Builder collects
 * the texts, image, listeners and cancel flag through chained setters. create() then rolls a
 * random priority against AppConfig thresholds, starts two reward-video loaders, inflates
 * dialog_ads, binds one display ad into rlAdsContent, fills the views and starts a countdown that
 * unlocks the close button. The reward listeners share Builder fields (isDoubleAd, the failure
 * counters and the three reward-ad references), so each one can check whether the others are
 * loaded or showing. Setters must be called before create(). Dismissing stops the timer and
 * releases the display ad recorded in lastAd.
 */
package ads.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.banner.BannerBuildTt
import app.date.CommonUtils
import app.date.ScreenUtils
import app.date.TLogger
import app.date.ToastUtil
import app.date.ViewAnimator
import app.timer.CountdownTimer
import app.weather.AdCodeStore
import app.weather.AppConfig
import bdbanner.BaiduBannerAd
import bdreward.BaiduRewardAd
import com.umeng.analytics.MobclickAgent
import com.lorrira.hweather.adlibrary.R
import com.lorrira.hweather.adlibrary.gdt.banner.BannerGDTBuildTt
import timer.CountDownCallback
import gdtinfo.GdtInfoFlowAd
import gdtreward.GdtRewardAd
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import ttinfo.TtInfoAd
import ttreward.RewardVideoAd

/**
 * A Dialog with the ads_dialog style whose window is set up in init, so every instance gets the
 * same window setup, including the one Builder creates.
 */
open class AdsDialog(context: Context) : Dialog(context, R.style.ads_dialog) {

    init {

        // Runs in init because Window.requestFeature must be called before any content is added,
        // and Builder adds its layout only after construction.
        setupWindow()
    }

    private fun setupWindow() {
        val win = window!!
        win.requestFeature(Window.FEATURE_NO_TITLE)
        win.setGravity(Gravity.TOP)
        win.setBackgroundDrawableResource(R.color.transparent_80)

        val lp = win.attributes
        // Removes the decor view's default padding so that the MATCH_PARENT size set below reaches
        // the window edges.
        win.decorView!!.setPadding(0, 0, 0, 0)
        win.attributes = lp

        lp.width = LinearLayout.LayoutParams.MATCH_PARENT// 设置控件的宽

        lp.height = LinearLayout.LayoutParams.MATCH_PARENT// 设置控件的高

        // Assigned again after width and height change, because the window applies new layout
        // params only when attributes is set.
        win.attributes = lp
    }

    /**
     * Holds the dialog's settings, its views and every ad object it creates. Each create() call
     * replaces dialog and the ad fields with new instances.
     */
    class Builder(private val activity: Activity) {
        /**
         * 新头条激励视频广告
         */
        private var ttRewardAd: RewardVideoAd? = null
        /**
         * 百度激励视频广告
         */
        private var bdRewardVideoAd: BaiduRewardAd? = null
        /**
         * 优量汇激励视频广告
         */
        private var gdtRewardVideoAd: GdtRewardAd? = null
        /**
         * 激励视频 双倍点击
         */
        private var isDoubleAd = false
        /**
         * 广告激励视频加载限制
         */
        private var maxCount = 10
        /**
         * 广告激励视频加载失败次数
         */
        private var isDialogAdLoad = 0
        /**
         * 头条激励视频加载限制
         */
        private var ttMaxCount = 3
        /**
         * 头条激励视频加载失败次数
         */
        private var ttIsDialogAdLoad = 0
        /**
         * 双倍激励广告策略
         */
        private var isDoubleAdType = 0

        /*** 倒计时定时器  */
        private var timer: CountdownTimer? =
            null
        /**
         * 头条Banner广告
         */
        private var ttBannerAd: BannerBuildTt? = null
        /**
         * 头条信息流自渲染广告
         */
        private var ttInfoAd: TtInfoAd? = null
        /**
         * 百度Banner广告
         */
        private var bdBannerAd: BaiduBannerAd? = null
        /**
         * 优量汇自渲染广告
         */
        private var gdtInfoAd: GdtInfoFlowAd? = null
        /**
         * 优量汇Banner广告
         */
        private var gdtBannerAd: BannerGDTBuildTt? = null
        //记录最近展示的广告类型
        private var lastAd = 0

        /**
         * Set in create() and dereferenced with !! by the double-reward click and the close
         * button, so those handlers rely on create() having run.
         */
        private var dialog: AdsDialog? = null
        private var ivAdsIcon: ImageView? = null
        private var tvAdsTipTitle: TextView? = null
        private var tvAdsTip: TextView? = null
        private var tvAdsContent: TextView? = null
        private var tvDoubleContent: TextView? = null
        /*** 提示置顶文字  */
        private var tvAdsGoldTip: TextView? =
            null
        /**
         * The rlAdsContent container that the display-ad loaders fill or clear. loadGdtBannerAds,
         * loadBaiduBannerAds and loadGdtInfoAds dereference it with !!, so they need create() to
         * have looked it up.
         */
        private var adContent: RelativeLayout? = null
        /*** 成功按钮  */
        private var tvAdsSuccessBtn: TextView? =
            null

        private var type: Int = 0
        private var goldRecordId: String? = ""
        private var ivAdImageResId: Int = 0
        private var tvAdTip: String? = ""
        private var tvAdTitle: String? = ""
        /**
         * The text fields default to the empty string. create() treats an empty tvAdContent or
         * tvTvDoubleContent as a signal to hide that view.
         */
        private var tvAdContent: String? = ""
        private var tvTvDoubleContent: String? = ""
        private var tvBtn: String? = ""
        //置顶提示文字
        private var tvAdGlodContent: String? = ""
        private var mContentView: View? = null
        /**
         * Passed to Dialog.setCancelable in create(), so the default false makes the dialog
         * non-cancelable.
         */
        private var isCanceledOnTouchOutside: Boolean = false
        /**
         * Invoked with the tapped view when the unlocked success button is clicked, just before
         * the dialog is dismissed.
         */
        private var closeClickListener: View.OnClickListener? =
            null
        /**
         * Called with a null View whenever any reward video reports onVideoComplete, so
         * implementations must not use the view argument.
         */
        private var successClickListener: View.OnClickListener? =
            null


        /**
         * Builds and returns the dialog without showing it. The order matters: ads start loading
         * first, views are looked up before bindLoadAd and text binding, and the countdown starts
         * last because its callbacks write to tvAdsSuccessBtn.
         */
        fun create(): AdsDialog {

            // The roll is 0..99. position <= retryLimit gives type 1, above retryLimit and below
            // viewMode gives 2, and anything else gives 3. For example, with retryLimit 30 and
            // viewMode 70, rolls of 30, 50 and 70 give 1, 2 and 3. If viewMode <= retryLimit + 1,
            // type 2 can never be picked.
            val position: Int = (0 until 100).random()
            if (position <= AppConfig.retryLimit) {
                isDoubleAdType=1
            } else if ((position > AppConfig.retryLimit) && (position < AppConfig.viewMode)) {
                isDoubleAdType=2
            } else {
                isDoubleAdType=3
            }

            // 激励广告  1: 头条优先 2: 百度优先 3: 优量汇
            if (isDoubleAdType == 1) {
                // Both the preferred and the fallback loaders start at creation, so a video may be
                // ready by the time the double button is tapped. The click handler only shows ads
                // and never loads them.
                loadTtRewardAd()
                //百度广告加载
                loadBaiduRewardAd()
            } else if (isDoubleAdType == 2) {
                loadBaiduRewardAd()
                //头条广告加载
                loadTtRewardAd()
            } else {
                // 优量汇广告加载
                loadGdtRewardAd()
                //头条广告加载
                loadTtRewardAd()
            }

            @SuppressLint("InflateParams")
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The new AdsDialog has already run setupWindow in its init, before any content is
            // added here.
            dialog = AdsDialog(activity)
            // Inflated with a null root, so the MATCH_PARENT params given to addContentView decide
            // the layout's size.
            val layout = inflater.inflate(R.layout.dialog_ads, null)
            dialog?.addContentView(
                layout, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            this.ivAdsIcon = layout.findViewById(R.id.ivAdsIcon)


            this.tvAdsTipTitle = layout.findViewById(R.id.tvAdsTipTitle)
            this.tvAdsTip = layout.findViewById(R.id.tvAdsTip)
            this.tvAdsContent = layout.findViewById(R.id.tvAdsContent)
            this.tvDoubleContent = layout.findViewById(R.id.tvDoubleContent)
            this.adContent = layout.findViewById(R.id.rlAdsContent)
            this.tvAdsSuccessBtn = layout.findViewById(R.id.tvAdsSuccessBtn)
            this.tvAdsGoldTip = layout.findViewById(R.id.tvAdsGoldTip)
            // Runs after adContent is found, because the display-ad loaders it calls read that
            // container.
            bindLoadAd()
            // set the content message
            ivAdsIcon?.setImageResource(ivAdImageResId)

            tvAdsTipTitle?.setText(tvAdTip)
            // The title is parsed as HTML, so callers can pass markup such as font tags.
            tvAdsTip?.setText(Html.fromHtml(tvAdTitle))
            // Only the exact empty string hides the content line. Any other text, whitespace
            // included, is shown as HTML.
            if ("" == tvAdContent) {
                tvAdsContent?.setVisibility(View.GONE)
            } else {
                tvAdsContent?.setVisibility(View.VISIBLE)
                tvAdsContent?.setText(Html.fromHtml(tvAdContent))
            }
            // 双倍金币内容
            if ("" != tvTvDoubleContent && AppConfig.lastStatus != 0) {
                // The double-reward line appears only when its text was set and
                // AppConfig.lastStatus is non-zero. The click handler below also requires
                // lastStatus == 1 to play a video and shows a toast for any other value.
                tvDoubleContent?.setVisibility(View.VISIBLE)
                tvDoubleContent?.setText(Html.fromHtml(tvTvDoubleContent))
            } else {
                tvDoubleContent?.setVisibility(View.GONE)
            }


            // 置顶文案提示
            var tip : String ="" + tvAdGlodContent +" ≈ "+"<font color='#FF7070'>"+  CommonUtils.instance.formatGoldPrice(tvAdGlodContent!!) +"元</font>"
            // The tip reads as the gold amount, then " ≈ ", then the same string passed through
            // CommonUtils.instance.formatGoldPrice, wrapped in a font tag and followed by 元.
            tvAdsGoldTip?.setText(Html.fromHtml(tip))

            dialog?.setCancelable(isCanceledOnTouchOutside)
            // 双倍金币点击
            tvDoubleContent?.setOnClickListener(View.OnClickListener {
                // 双倍金币打点
                if (AppConfig.lastStatus == 1) {
                    // The analytics event is recorded on every tap with lastStatus 1, before any
                    // attempt to show a video.
                    MobclickAgent.onEvent(activity, "PopupsDoublegoldcoinsbutton")
                    // Set before showing so that the reward listeners know the user asked for a
                    // video. Their download-success and give-up handlers act only while this is
                    // true, so a video that finishes loading later still plays after the dialog
                    // closes.
                    isDoubleAd = true
                    // Shows the preferred reward ad for the rolled type, then its fallback. Type 1
                    // tries RewardVideoAd and then BaiduRewardAd, type 2 the reverse, and type 3
                    // tries GdtRewardAd and then RewardVideoAd. If neither is loaded, nothing
                    // plays here and the pending isDoubleAd flag lets a later load play it.
                    if (isDoubleAdType == 1) {
                        if (ttRewardAd!!.isLoaded()) {
                            ttRewardAd!!.showAd()
                        } else if (bdRewardVideoAd!!.isLoaded()) {
                            bdRewardVideoAd!!.showAd()
                        }
                    } else if (isDoubleAdType == 2) {
                        if (bdRewardVideoAd!!.isLoaded()) {
                            bdRewardVideoAd!!.showAd()
                        } else if (ttRewardAd!!.isLoaded()) {
                            ttRewardAd!!.showAd()
                        }
                    } else {
                        if (gdtRewardVideoAd!!.isLoaded()) {
                            gdtRewardVideoAd?.showAd()
                        } else if (ttRewardAd!!.isLoaded()) {
                            ttRewardAd!!.showAd()
                        }
                    }

                    // Dismissed straight after the show attempt, whether or not a video started.
                    // This also triggers the dismiss listener, which stops the countdown and
                    // releases the display ad.
                    dialog!!.dismiss()
                } else {

                    // Reached when lastStatus is non-zero but not 1: the line is visible, but
                    // tapping it only shows this toast.
                    ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")

                }
            })

            dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                //停止倒计时
                timer?.finish()
                // Cleared so that a later startCountdown call would create a fresh timer instead
                // of reusing a finished one.
                timer = null

                // lastAd records which display ad bindLoadAd chose. It stays 0 when lastStatus is
                // not 1, in which case nothing is released.
                when (lastAd) {
                    //停止头条信息流自渲染广告
                    1 -> {
                        ttInfoAd?.finish()
                    }
                    //停止百度Banner广告
                    2 -> {
                        bdBannerAd?.destroy()
                    }
                    //停止优量汇自渲染广告
                    3 -> {

                        gdtInfoAd?.destroy()

                    }
                    else -> {

                    }
                }
            })

            startCountdown()

            return dialog!!
        }

        /**
         * 绑定对应的广告
         */
        private fun bindLoadAd() {
            // Display ads are bound only when AppConfig.lastStatus is 1, the same value that lets
            // the double button play videos.
            if (AppConfig.lastStatus == 1) {
                // 广告位置  1: 头条 2: 百度 3: 优量汇
                val position = (0 until 100).random()

                if (position <= AppConfig.loadTimeout) {
                    //百度广告加载
                    TLogger.logWithTag("adserror", "百度")
                    lastAd=2
                    loadBaiduBannerAds()
                } else if ((position > AppConfig.loadTimeout) && (position < AppConfig.pageLimit)) {
                    //头条广告加载
                    TLogger.logWithTag("adserror", "头条")
                    lastAd=1
                    loadTtInfoAds()
                } else {
                    // 优量汇广告加载
                    lastAd=3
                    loadGdtInfoAds()
                }
            }
        }

        /**
         * 百度激励广告加载
         */
        private fun loadBaiduRewardAd() {
            // The listener reaches bdRewardVideoAd through the field, so a retry calls loadAd on
            // whichever instance is current when the failure arrives.
            bdRewardVideoAd = BaiduRewardAd(
                activity,
                AdCodeStore.baiduRewardCodeId,
                object : BaiduRewardAd.BaiduRewardListener {
                    // isDialogAdLoad is shared with the GdtRewardAd listener, so failures from
                    // either ad count toward the same maxCount of 10. Failures 1 through 9 retry;
                    // from the tenth on, retrying stops.
                    override fun onAdFailed() {
                        //在加载失败的情况下  重新加载 但加载过多不再加载
                        isDialogAdLoad++
                        if (isDialogAdLoad < maxCount) {
                            // 加载失败后重新加载
                            bdRewardVideoAd?.loadAd()
                        } else {
                            //头条广告未加载
                            if (!ttRewardAd?.isLoaded()!!) {
                                // After giving up, if RewardVideoAd is not loaded either and the
                                // user already tapped the double button, a toast reports that no
                                // video is available, unless one of the two ads is already
                                // showing. doAsync plus uiThread moves the toast to the main
                                // thread.
                                doAsync {

                                    uiThread {

                                        // 加载激励广告是否还是点击状态
                                        if (isDoubleAd) {
                                            if (ttRewardAd?.isShown()!!) {
                                            } else if (bdRewardVideoAd?.isShown()!!) {
                                            } else {
                                                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }

                    // A finished video counts as the reward being earned. successClickListener
                    // receives a null View.
                    override fun onVideoComplete() {
                        successClickListener?.onClick(null)
                    }

                    // Plays the video as soon as it downloads if the tap came earlier and
                    // RewardVideoAd is not already showing, so the two never play at once from
                    // this path.
                    override fun onVideoDownloadSuccess() {
                        if (isDoubleAd) {
                            if (!ttRewardAd?.isShown()!!) {
                                bdRewardVideoAd!!.showAd()
                            }
                        }
                    }
                })
        }

        /**
         * 优量汇激励广告加载
         */
        private fun loadGdtRewardAd() {
            // Same retry, give-up and pending-tap flow as loadBaiduRewardAd, with GdtRewardAd in
            // place of BaiduRewardAd and the same shared counter.
            var rewardVideoCallback: GdtRewardAd.GdtRewardListener =
                object : GdtRewardAd.GdtRewardListener {
                    override fun onAdFailed(error: String) {
                        //在加载失败的情况下  重新加载 但加载过多不再加载
                        isDialogAdLoad++
                        if (isDialogAdLoad < maxCount) {
                            // 加载失败后重新加载
                            gdtRewardVideoAd?.loadAd()
                        } else {
                            //头条广告未加载
                            if (!ttRewardAd?.isLoaded()!!) {
                                doAsync {

                                    uiThread {

                                        // 加载激励广告是否还是点击状态
                                        if (isDoubleAd) {
                                            if (ttRewardAd?.isShown()!!) {
                                            } else if (gdtRewardVideoAd?.isShown()!!) {
                                            } else {
                                                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }

                    override fun onVideoComplete() {


                        successClickListener?.onClick(null)

                    }

                    override fun onVideoDownloadSuccess() {
                        if (isDoubleAd) {
                            if (!ttRewardAd?.isShown()!!) {
                                gdtRewardVideoAd!!.showAd()
                            }
                        }

                    }
                }


            // The listener is built before the ad object and reads gdtRewardVideoAd through the
            // field at callback time, so it sees this instance.
            gdtRewardVideoAd =
                GdtRewardAd(activity, "GDT_REWARD_POS_ID", rewardVideoCallback)

        }

        /**
         * 头条激励广告加载
         */
        private fun loadTtRewardAd() {
            val appCodeId = AdCodeStore.ttRewardCodeId
            val builder = object : RewardVideoAd.RewardVideoListener {
                // Uses its own counter, ttIsDialogAdLoad, against ttMaxCount 3. Failures 1 and 2
                // retry; the third stops retrying.
                override fun onAdFailed() {
                    //在加载失败的情况下  重新加载 但加载过多不再加载
                    ttIsDialogAdLoad++
                    if (ttIsDialogAdLoad < ttMaxCount) {
                        // 加载失败后重新加载
                        ttRewardAd?.loadAd()
                    } else {

                        // The partner ad checked depends on the rolled type. Type 3 pairs this ad
                        // with GdtRewardAd, and types 1 and 2 pair it with BaiduRewardAd, matching
                        // which loaders create() started.
                        if (isDoubleAdType == 3) {

                            //优量汇广告未加载
                            if (!gdtRewardVideoAd?.isLoaded()!!) {
                                doAsync {

                                    uiThread {

                                        // 加载激励广告是否还是点击状态
                                        if (isDoubleAd) {
                                            if (ttRewardAd?.isShown()!!) {
                                            } else if (gdtRewardVideoAd?.isShown()!!) {
                                            } else {
                                                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                                            }

                                        }

                                    }

                                }
                            }


                        } else {
                            //百度广告未加载
                            if (!bdRewardVideoAd?.isLoaded()!!) {
                                doAsync {

                                    uiThread {

                                        // 加载激励广告是否还是点击状态
                                        if (isDoubleAd) {
                                            if (ttRewardAd?.isShown()!!) {
                                            } else if (bdRewardVideoAd?.isShown()!!) {
                                            } else {
                                                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                                            }

                                        }

                                    }

                                }
                            }
                        }
                    }
                }


                override fun onVideoComplete() {


                    successClickListener?.onClick(null)



                }

                // Same pending-tap rule as the other loaders: show this video only if the partner
                // ad for the current type is not already showing.
                override fun onVideoDownloadSuccess() {
                    if (isDoubleAdType == 3) {
                        if (isDoubleAd) {
                            if (!gdtRewardVideoAd?.isShown()!!) {
                                ttRewardAd!!.showAd()
                            }
                        }
                    } else {
                        if (isDoubleAd) {
                            if (!bdRewardVideoAd?.isShown()!!) {
                                ttRewardAd!!.showAd()
                            }
                        }
                    }
                }

            }
            ttRewardAd = RewardVideoAd(
                activity,
                appCodeId,
                builder
            )
        }

        /**
         * On render success, adds the rendered banner view to adContent and makes the container
         * visible. onSelected clears the container. Errors and render failures leave the container
         * unchanged.
         */
        private fun loadTtBannerAds() {
            val callback = object : BannerBuildTt.TTBannerListener {
                override fun onError(errorCode: Int, message: String) {

                }


                // The view work is posted through doAsync and uiThread so that it runs on the main
                // thread.
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    doAsync {
                        uiThread {
                            adContent?.visibility = View.VISIBLE
                            adContent?.addView(view)
                        }
                    }
                }

                override fun onRenderFail() {
                }

                override fun onSelected(index: Int, message: String) {
                    doAsync {
                        uiThread {
                            adContent?.removeAllViews()
                        }
                    }

                }
            }
            val codeId = AdCodeStore.bannerDialogCodeId ?: ""
            ttBannerAd = BannerBuildTt(
                activity,
                codeId,
                600f,
                300f,
                callback
            )
            ttBannerAd?.init()
        }

        private fun loadGdtBannerAds() {
            // The container is cleared first because BannerGDTBuildTt is given adContent to fill
            // directly.
            adContent?.removeAllViews()

            val appId = "GDT_APP_ID"

            val posId = "GDT_BANNER_POS_ID"

            val bannerCallback = object : BannerGDTBuildTt.GdtBannerListener {
                override fun onError(error: String) {
                }

                override fun onADReceived() {
                }

                override fun onADClosed() {
                }
            }

            val width: Int = ScreenUtils.getScreenWidth(activity)
            // Height is the screen width divided by 6.4, truncated to an Int. For example, a width
            // of 1080 px gives 168.75, which becomes 168.
            val height = (ScreenUtils.getScreenWidth(activity) / 6.4).toInt()

            // 创建BannerView 的BannerGDTBuildTt
            gdtBannerAd = BannerGDTBuildTt(
                activity, adContent!!, appId, posId,
                width,
                height, bannerCallback
            )


            gdtBannerAd?.loadAd()
        }

        /**
         * Clears adContent first, because BaiduBannerAd is handed the container itself and fills
         * it.
         */
        private fun loadBaiduBannerAds() {
            adContent?.removeAllViews()

            val container: RelativeLayout = adContent!!

            val posId = AdCodeStore.baiduBannerCodeId
            val autoChangeTime = 7
            val titleSize = 3

            val bdCallback = object : BaiduBannerAd.BaiduBannerListener {

                override fun onError(error: String) {
                }

                override fun onAdLoaded() {

                }

                override fun onAdViewReady(view: View?) {

                }
            }

            // 创建BannerView
            bdBannerAd = BaiduBannerAd(
                activity, container, posId,
                autoChangeTime, titleSize, bdCallback
            )

            // 加载广告
            bdBannerAd?.loadAd()
        }

        /**
         * GdtInfoFlowAd receives adContent directly and fills it itself. The only callback that
         * acts here is onAdClosed, which clears the container on the main thread.
         */
        private fun loadGdtInfoAds() {
            TLogger.logWithTag(
                "InformationFlowBuildGDT",
                "loadGDTInfoAds"
            )
            val posId = "GDT_INFO_POS_ID"

            gdtInfoAd = GdtInfoFlowAd(activity, posId, adContent!!, object :
                GdtInfoFlowAd.GdtInfoFlowListener {
                override fun onError(code: Int, errorMessage: String) {


                }

                override fun onAdLoaded(adView: View?) {




                }

                override fun onAdClicked() {
                }

                override fun onAdClosed() {

                    doAsync {
                        uiThread {
                            adContent?.removeAllViews()
                        }
                    }
                }

            })

            gdtInfoAd?.loadAd()
        }

        /**
         * Unlike the other info-flow loader, this listener adds the view itself in onAdShow: it
         * makes the container visible, passes 500 to ViewAnimator.fadeIn and then attaches the
         * view.
         */
        private fun loadTtInfoAds() {
            val appCodeId = AdCodeStore.newsAllStyleCodeId
            ttInfoAd = TtInfoAd(activity, appCodeId, object :
                TtInfoAd.TtInfoListener {
                override fun onError(errorCode: Int, message: String) {

                }

                override fun onAdLoaded(view: View?) {

                }

                override fun onAdShow(view: View?) {

                    doAsync {
                        uiThread {
                            adContent?.visibility = View.VISIBLE
                            ViewAnimator.fadeIn(view, 500)
                            adContent?.addView(view)
                        }
                    }
                }

                override fun onAdClicked() {

                }

                override fun onAdClosed() {
                    doAsync {
                        uiThread {
                            adContent?.removeAllViews()
                        }
                    }
                }
            })
            // showAd is called right after loadAd, without waiting for onAdLoaded.
            ttInfoAd?.loadAd()
            ttInfoAd?.showAd()
        }


        /**
         * 广告倒计时
         */
        private fun startCountdown() {
            // Reuses an existing timer. The dismiss listener nulls it, so a later call starts with
            // a fresh one.
            if (timer == null) {
                timer = CountdownTimer()
            }
            // Counts down from 5. During ticks the button is grey and shows tvBtn followed by the
            // remaining value and " s". This code sets no click listener on it until onFinish, so
            // the close path opens only then.
            timer?.countDown(5, object : CountDownCallback {
                override fun onFinish() {
                    // 结束定时器
                    timer?.finish()

                    // On finish the button gets the other background, the plain tvBtn text and its
                    // click listener, which calls closeClickListener and then dismisses the
                    // dialog.
                    tvAdsSuccessBtn?.setBackgroundResource(R.drawable.backgroud_dc0000_back_30)
                    tvAdsSuccessBtn?.text = tvBtn

                    tvAdsSuccessBtn?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            //  倒计时结束，点击“领取”进行关闭
                            closeClickListener?.onClick(v)
                            dialog!!.dismiss()

                        }
                    })

                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    tvAdsSuccessBtn?.setBackgroundResource(R.drawable.backgroud_c9c9c9_radius_30)
                    tvAdsSuccessBtn?.text = tvBtn + "（" + millisUntilFinished + " s" + "）"
                }
            })
        }


        /**
         * Each setter only stores its value and returns the Builder for chaining. create() reads
         * the values once, so calls made after create() do not change the dialog it built.
         */
        fun setTip(txt: String): Builder {
            this.tvAdTip = txt
            return this
        }

        fun setTitle(txt: String): Builder {
            this.tvAdTitle = txt
            return this
        }

        fun setCloseListener(listener: View.OnClickListener?): Builder {
            this.closeClickListener = listener
            return this
        }

        fun setContent(txt: String): Builder {
            this.tvAdContent = txt
            return this
        }

        /**
         * The same string appears raw and, converted by formatGoldPrice, inside the top tip.
         */
        fun setGlodContent(txt: String): Builder {
            this.tvAdGlodContent = txt
            return this
        }

        /**
         * Leaving this empty hides the double-reward line, and with it the only tap in this class
         * that plays a reward video.
         */
        fun setDoubleContent(txt: String): Builder {
            this.tvTvDoubleContent = txt
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setGoldRecordId(goldRecordId: String): Builder {
            this.goldRecordId = goldRecordId
            return this
        }

        /**
         * create() passes this value to Dialog.setCancelable.
         */
        fun setCancelable(txt: Boolean): Builder {
            this.isCanceledOnTouchOutside = txt
            return this
        }

        fun setImageResId(imageResId: Int): Builder {
            this.ivAdImageResId = imageResId
            return this
        }


        fun setBtnContent(btn: String): Builder {
            this.tvBtn = btn
            return this
        }

        fun setContentView(v: View?): Builder {
            this.mContentView = v
            return this
        }

        /**
         * The listener receives null as its View whenever any of the reward videos completes.
         */
        fun setSuccessListener(listener: View.OnClickListener?): Builder {
            this.successClickListener = listener
            return this
        }
    }
}
