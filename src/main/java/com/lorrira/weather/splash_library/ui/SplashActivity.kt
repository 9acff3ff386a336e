/*
 * Runs the launch screen that sits between app start and the main screen. logic starts
 * checkPermission; each permission outcome leads to checkSaveRecordAndLoad, which makes sure a
 * record is saved through the two presenters and a config is fetched before loadSplashAd.
 * loadSplashAd either leaves at once or picks one of three splash ad builders at random to fill
 * adFrame. Every exit path ends in navigateToMain. The flags canJump, isGDT, isAdsReturnSucess and
 * isGetPermissionJump are shared with onPause and onResume, so coming back from an ad click or
 * from the settings screen also moves on to main.
 */
package com.lorrira.weather.splash_library.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.weather.AdCodeStore
import app.weather.AppConfig
import app.date.TLogger
import ui.base.AppManager
import router.Router
import timer.CountDownCallback
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.AnalyticsConfig
import com.lorrira.hweather.adlibrary.baiduad.splash.SplashBuildBD
import com.lorrira.hweather.adlibrary.gdt.splash.SplashBuildGDT
import com.lorrira.hweather.adlibrary.ttad.splash.SplashBuildTt
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.AppConfigBean
import com.lorrira.weather.base_library.data.SaveRecordResponse
import com.lorrira.weather.base_library.data.WeatherNoticeRecordResponse
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import app.common.presenter.CommonNetPresenter
import com.lorrira.weather.base_library.presenter.ISaveRecordPresenter
import com.lorrira.weather.base_library.presenter.IWeatherNoticeRecordPresenter
import com.lorrira.weather.base_library.presenter.SaveRecordPresenter
import com.lorrira.weather.base_library.presenter.WeatherNoticeRecordPresenter
import app.timer.CountdownTimer as RxTimer
import com.lorrira.weather.base_library.widgets.PermessonDialog
import com.lorrira.weather.splash_library.R

/**
 * As its own IView, the activity receives both presenters' results in weatherNoticeRecordSucc/Fail
 * and saveRecordSucc/Fail.
 */
class SplashActivity : BaseActivity(), OnLazyClickListener, IWeatherNoticeRecordPresenter.IView,ISaveRecordPresenter.IView {

    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * Used for the GDT countdown; startSkipTimer builds the same "N s" text inline.
     */
    private val skipTextFormat = "%d s"

    /**
     * Set when the GDT request starts but not read anywhere in this class.
     */
    private var fetchSplashADTime: Long = 0
    private var splashBuildGDT: SplashBuildGDT? = null

    /**
     * Starts true, so the first onResume sets canJump even before an ad is chosen. Only
     * fetchTTSplashAD and fetchBDSplashAD clear it.
     */
    var isGDT = true
    /**
     * Together with nextGDT and onResume, a GDT ad exits only on the second of two events. For
     * example, onResume sets it true and a later onSkip then navigates. If the user left through
     * an ad click, onPause clears it, so the return only re-arms it and the next event leaves.
     */
    var canJump: Boolean = false
    private var rxTimer: RxTimer? = null
    private var isAdJump: Boolean = false
    private val weatherNoticeRecordPresenter by lazy { WeatherNoticeRecordPresenter(this) }
    private val saveRecordPresenter by lazy { SaveRecordPresenter(this) }


    /**
     * Reuses one timer for a 3-step countdown. Each tick writes "i s" into skipView, and the
     * finish stops the timer and goes to main unless isAdJump is set.
     */
    private fun startSkipTimer() {
        if (rxTimer == null) {
            rxTimer = RxTimer()
        }
        rxTimer?.countDown(3, object : CountDownCallback {
            override fun onFinish() {
                if (isAdJump) {
                    return
                }
                rxTimer?.finish()
                navigateToMain()
            }

            override fun onTick(i: Long) {
                findViewById<TextView>(R.id.skipView).text = ("$i s")
            }
        })
    }

    /**
     * 云控下发，检测是否需要展示广告
     */
    private fun checkSaveRecordAndLoad() {
        // If no record is saved yet, the else branch fetches one. Each success callback sets the
        // flag and calls back into this method, so the second pass always takes this branch.
        if (AccessManager.hadSaveRecord()){
            if (AppConfig.enabled) {
                loadSplashAd()
            } else {

                // The config's contents are ignored; any success marks AppConfig.enabled, so later
                // launches in the same process skip this request.
                CommonNetPresenter().getConfig(this, object : AccountCallbacks.AccountResultListener<AppConfigBean> {
                    override fun onSuccess(dataBean: AppConfigBean) {
                        AppConfig.enabled = true
                        loadSplashAd()
                    }

                    override fun onFailure() {
                        navigateToMain()
                    }

                })
            }
        }else{
            // Swaps to the logo-with-image variant while the record requests run.
            findViewById<ImageView>(R.id.appLogo).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.appLogoWithImage).visibility = View.VISIBLE

            // Starts the weather-notice step. errcode 0 saves the flag, another errcode falls back
            // to saveRecordPresenter, and a failure goes to main.
            weatherNoticeRecordPresenter.attachView(this)
        }
    }


    override fun init() {
        // Removes the window background so it isn't drawn under the layout, and shows the channel
        // label read from the analytics config.
        window.setBackgroundDrawable(null)
        findViewById<TextView>(R.id.tvChannel).text =
            AnalyticsConfig.getChannel(BaseApplication.mContext)


    }

    /**
     * 检测权限
     */

    @SuppressLint("CheckResult")
    private fun checkPermission() {

        // requestEachCombined emits one combined result for all four permissions. Granted means
        // every one was granted. The rationale case means at least one was denied but can still be
        // asked again. The else case means a denial with "don't ask again".
        rxPermissions
            .requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        checkSaveRecordAndLoad()
                    }
                    // A denial that can be re-asked is not blocking; startup goes on without the
                    // permission.
                    permission.shouldShowRequestPermissionRationale -> {
                        checkSaveRecordAndLoad()
                    }
                    else -> {
                        // tip, not ask again
                        PermessonDialog.Builder(this)
                            .setTitle(resources.getString(R.string.text_not_get_permission))
                            .setCancelBtn("暂不开启", object : OnLazyClickListener {
                                // Declining the dialog continues startup exactly as a grant would.
                                override fun onLazyClick(v: View) {
                                    checkSaveRecordAndLoad()
                                }
                            })
                            .setConfirmBtn("去开启", object : OnLazyClickListener {
                                override fun onLazyClick(v: View) {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    val uri = Uri.fromParts("package", packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                    // Flags the trip to app settings so the next onResume goes
                                    // straight to main instead of resuming the ad flow.
                                    isGetPermissionJump = true
                                }

                            })
                            .build()
                            .show()

                    }
                }

            }
    }

    override fun resLayout(): Int {
        return R.layout.activity_splash
    }

    override fun logic() {
        // Both views route to onLazyClick, but only skipView has a case there; clicks on
        // splashGuideCl do nothing.
        findViewById<ConstraintLayout>(R.id.splashGuideCl).setOnClickListener(this)
        findViewById<TextView>(R.id.skipView).setOnClickListener(this)
        checkPermission()
    }


    /**
     * 跳转权限设置的标记
     */
    private var isGetPermissionJump = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 被带到前台的重复启动，直接结束
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish();
        }
    }

    /**
     * 穿山甲广告
     */
    private var splashBuildTt: SplashBuildTt? = null

    /**
     * 百度广告
     */
    private var splashBuildBD: SplashBuildBD? = null

    /**
     * Releases the TT and BD builders and stops the timer so no callback fires into a finished
     * activity.
     */
    override fun onDestroy() {
        splashBuildTt?.destroy()
        splashBuildBD?.destroy()
        rxTimer?.finish()
        super.onDestroy()
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.skipView -> {
                navigateToMain()
            }
        }
    }


    /**
     *  点击广告后返回的标记
     */
    private var isAdsReturnSucess = false

    /**
     * 调用广点通SDK获取开屏广告
     */
    private fun fetchGDTSplashAD() {
        TLogger.logWithTag("splashActivityRes", "fetchSplashAD")
        isGDT = true
        // Drawn once per request and compared on every tick with AppConfig.startupCount. With
        // startupCount 20, a draw of 15 makes the skip label unclickable for the whole ad, while a
        // draw of 40 leaves it clickable.
        val randomNumber = (0 until 100).random()
        //记录请求广告时间
        fetchSplashADTime = System.currentTimeMillis()
        // The builder is given skipView as its skip container; ticks and dismissal come back
        // through the listener below.
        splashBuildGDT = SplashBuildGDT(
            activity = this,
            parent = findViewById(R.id.adFrame),
            skipContainer = findViewById(R.id.skipView),
            appID =  "YOUR_GDT_APP_ID" ,
            posID = "YOUR_GDT_POS_ID",
            timeout = 5000,
            listener = object : SplashBuildGDT.Listener {
                override fun onSkip() {
                    TLogger.logWithTag("splashActivityRes", "onSkip")
                    // Skip and error both go through nextGDT rather than leaving directly, so the
                    // canJump gate decides whether to exit now.
                    nextGDT()
                }

                override fun onError() {
                    TLogger.logWithTag("splashActivityRes", "onError")
                    nextGDT()
                }

                override fun onADTick(millisUntilFinished: Long) {
                    TLogger.logWithTag("splashActivityRes", "onADTick")
                    if (randomNumber <= AppConfig.startupCount){
                        findViewById<TextView>(R.id.skipView).isClickable = false
                        findViewById<TextView>(R.id.skipView).isFocusable = false
                    }
                    findViewById<TextView>(R.id.skipView).visibility = (View.VISIBLE)
                    // Rounds the remaining time to whole seconds; 4600 ms gives 4.6, which rounds
                    // to 5 and shows "5 s".
                    findViewById<TextView>(R.id.skipView).text = (skipTextFormat.format(
                        Math.round(
                            millisUntilFinished / 1000f
                        )
                    ))
                }

                override fun onAdClicked() {
                    TLogger.logWithTag("splashActivityRes", "onAdClicked")
                    // Only the fallback timer is stopped; the return from the clicked ad is
                    // handled by the canJump gate in onPause and onResume.
                    rxTimer?.finish()

                }
                override fun onAdShow() {}
            }
        )

    }

    /**
     * 获取穿山甲广告
     */
    private fun fetchTTSplashAD() {
        // Clearing isGDT makes onResume skip the canJump gate for this provider.
        isGDT = false
        splashBuildTt = SplashBuildTt(
            activity = this, adCodeId = AdCodeStore.ttSplashId, listener = object :
                SplashBuildTt.Listener {
                override fun onSkip() {
                    navigateToMain()
                }

                override fun onError() {
                    navigateToMain()
                }

                override fun onAdClicked() {
                    // Marks the click so the next onResume, after the user comes back from the ad,
                    // goes to main.
                    isAdsReturnSucess = true
                    rxTimer?.finish()
                }

                override fun onAdTimeOver() {
                    navigateToMain()
                }

                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    val view = ad?.splashView
                    // A load without an ad or without its view is treated like an error.
                    if (ad == null || view == null) {
                        navigateToMain()
                        return
                    }
                    // Clears adFrame before adding the ad view so only one splash view is shown.
                    findViewById<FrameLayout>(R.id.adFrame).removeAllViews()
                    findViewById<FrameLayout>(R.id.adFrame).addView(view)
                }

            }
        )

    }


    /**
     * 获取百度广告
     */
    private fun fetchBDSplashAD() {
        isGDT = false
        splashBuildBD = SplashBuildBD(
            this, AdCodeStore.baiduSplashId,
            findViewById(R.id.adFrame),
            object : SplashBuildBD.Listener {
                override fun onSkip() {
                    navigateToMain()
                }

                override fun onError() {
                    navigateToMain()
                }

                override fun onAdTimeOver() {
                    navigateToMain()
                }

                override fun onAdClicked() {
                    isAdsReturnSucess = true
                    // After a click the skip label changes to a click-to-skip text, and the 3-step
                    // timer started alongside this ad is stopped so it won't navigate on its own.
                    findViewById<TextView>(R.id.skipView)?.text = "点击跳过"
                    rxTimer?.finish()
                }

            })
    }


    override fun saveRecordFail() {
        navigateToMain()
    }

    override fun weatherNoticeRecordFail() {
        navigateToMain()
    }


    /**
     * 加载启动页的广告
     */
    private fun loadSplashAd() {
        // Any status other than 1 skips ads entirely.
        if (AppConfig.lastStatus == 1) {
            findViewById<ImageView>(R.id.vBottom).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.appLogoWithImage).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.adFrame).visibility = View.VISIBLE
            findViewById<TextView>(R.id.skipView).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.appLogo).visibility = View.VISIBLE
            // A draw of 0–99 picks the provider. With refreshInterval 30 and batchSize 60, a draw
            // of 12 picks BD, 45 picks TT (the range is inclusive at both ends), and 75 picks GDT.
            // If batchSize is below refreshInterval, the TT range is empty.
            val nextInt = (0 until 100).random()
            if (nextInt < AppConfig.refreshInterval){
                fetchBDSplashAD()
                // Only the BD path gets the 3-step fallback timer and a visible skip label
                // straight away; GDT shows the label on its first tick.
                startSkipTimer()
                findViewById<TextView>(R.id.skipView).visibility = View.VISIBLE
            } else if (nextInt in (AppConfig.refreshInterval..AppConfig.batchSize)){
                fetchTTSplashAD()
            } else {
                fetchGDTSplashAD()
            }

        } else {
            navigateToMain()
        }

    }

    fun nextGDT() {
        // The first call only arms the gate, and the second call leaves. Either call may be
        // replaced by onResume, which performs the same check.
        if (canJump) {
            navigateToMain()
        } else {
            canJump = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, for example on an ad click, disarms the gate so the matching
        // onResume does not exit at once.
        canJump = false
        TLogger.logWithTag("splashActivityRes", "onPause")
    }

    override fun onResume() {
        super.onResume()
        // The checks run in priority order: a return from an ad click, then a return from
        // settings, then the GDT gate.
        if (isAdsReturnSucess){
            isAdsReturnSucess = false
            navigateToMain()
        }else if (isGetPermissionJump){
            navigateToMain()
        }else if (isGDT) {
            if (canJump) {
                navigateToMain()
            }
            canJump = true
        }
    }

    private fun navigateToMain() {
        // Main is opened only when this activity is the sole one on the stack. Otherwise it just
        // finishes and reveals the screen that is already there.
        if (AppManager.instance.getStackNumber() == 1) {
            Router.getInstance().build("/mainLibrary/main").navigation(this)
        }
        // Posting finish to a view's queue defers it until after the current callback and the
        // navigation call return.
        findViewById<ImageView>(R.id.vBottom).post {
            finish()

        }
    }

    /**
     * errcode 0 counts as the record existing. Any other errcode tries saving a record through the
     * second presenter instead of giving up.
     */
    override fun weatherNoticeRecordSucc(weatherNoticeRecordResponse: WeatherNoticeRecordResponse) {
        if (weatherNoticeRecordResponse.errcode == 0){
            AccessManager.setHaveSaveRecord(true)
            checkSaveRecordAndLoad()
        }else{
            saveRecordPresenter.attachView(this)
        }
    }

    override fun saveRecordSucc(saveRecordResponse: SaveRecordResponse) {
        // A non-zero errcode goes on to main without the record, as a failure does.
        if (saveRecordResponse.errcode == 0){
            AccessManager.setHaveSaveRecord(true)
            checkSaveRecordAndLoad()
        } else {
            navigateToMain()
        }
    }

    // 开屏页屏蔽返回键
    override fun onBackPressed() {}

}
