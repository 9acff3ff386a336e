/*
 * Runs one city's weather page inside a parent WeatherFragment. onFirstVisible reads the arguments
 * and uses them to start the forecast, alert, poster-background and banner requests, and to wire
 * the scroll, refresh and click handlers. Results come back through the presenter view callbacks.
 * They fill the first screen, the 24-hour and fifteen-day views and the life-index tiles, and the
 * last WeatherResponse is kept for the detail screens, the speech text and the share poster.
 * Scrolling to the bottom switches to an info mode that hides the first screen and locks scrolling
 * until the back button restores it.
 */
package app.forecast.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import com.lorrira.hweather.adlibrary.gdt.banner.BannerGDTBuildTt
import app.ad.banner.BannerBuildTt
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseLazyFragment
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.base_library.event.login.MainActivitySwitchEvent
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.extend.genBitmap
import com.lorrira.weather.base_library.extend.getGson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.widgets.FriendlyNestedScrollView
import com.lorrira.weather.provider_library.router.common.provider.IWeatherProvider
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.ChangeLocalCitybean
import com.lorrira.weather.weather_library.data.response.traffic_control.TrafficControlResponse
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean
import com.lorrira.weather.weather_library.presenter.AlertPresenter
import weather.presenter.ITrafficControlPresenter
import weather.presenter.IWeatherPresenter
import weather.presenter.TrafficControlPresenter
import weather.presenter.WeatherPresenter
import com.lorrira.weather.weather_library.widget.view.FifteenDaysWeatherView
import com.lorrira.weather.weather_library.widget.view.Today24HourWeatherView
import app.weather.ui.ThreeDaysAdapter
import com.lorrira.weather.weather_library.ui.AirQualityActivity
import com.lorrira.weather.weather_library.ui.AlertActivity
import com.lorrira.weather.weather_library.ui.FifteenDaysForecastActivity
import com.lorrira.weather.weather_library.ui.RealTimeWeatherActivity
import com.lorrira.weather.weather_library.ui.WeatherFragment
import app.weather.AdCodeStore
import adconfig.ConstantTt
import api.CaiyunApi
import com.lorrira.weather.base_library.callback.AccountCallbacks
import weather.constant.WeatherBusinessConstant
import weather.util.TrafficControlUtil
import converter.WeatherConverter
import app.common.presenter.CommonNetPresenter
import app.date.BitmapUtils
import app.date.DateUtils
import app.date.ScreenUtils
import app.date.ValidationUtils
import app.date.TLogger
import app.date.TimeUtils
import app.date.ToastUtil
import utils.WindowUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.util.ArrayList

import kotlin.math.roundToInt

/**
 * One instance serves as the view for both the weather presenter and the traffic-control
 * presenter, so their results arrive in showWeather/showWeatherError and
 * showTrafficControl/showError. Every registered click is routed to onLazyClick. Casts to
 * WeatherFragment assume the parent fragment is that type; any other parent throws
 * ClassCastException.
 */
class WeatherDataFragment : BaseLazyFragment(), OnLazyClickListener,
    IWeatherPresenter.IView,
    ITrafficControlPresenter.IView {
    /**
     * Created on first use, which is the first traffic-control request made from showWeather.
     */
    private val trafficControlPresenter: TrafficControlPresenter by lazy {
        TrafficControlPresenter(this)
    }
    /**
     * Kept so onDestroy can release the banner; it stays null when the random draw picks the GDT
     * banner or banners are switched off.
     */
    private var bannerAdTt: BannerBuildTt? = null
    /**
     * Assigned only by loadGDTBannerAds, replacing any earlier instance.
     */
    private var bannerGDTBuildTt: BannerGDTBuildTt? = null
    var citylist: ArrayList<String> = ArrayList()
    var threeDayslist: ArrayList<DailyWeatherBean> = ArrayList()
    var areatype = ""
    var adcode = ""
    /**
     * Set only by showWeather. Every reader must first check checkWeatherResponseInitialized,
     * because reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var weatherResponse: WeatherResponse
    /**
     * Defaults used only until onFirstVisible overwrites lat and lon from the arguments, which
     * happens whenever arguments are present.
     */
    var lat: String = "25.1552"
    var lon: String = "121.6544"
    var extraName: String = ""
    var speechString = ""
    var place = ""//当前地区名称
    private var posterHandler = Handler()
    /**
     * Looked up by route path when the fragment is constructed and cast directly, so a missing
     * route fails at construction. Its shareWeatherTaskData is written only when areatype is "0".
     */
    private val weatherProvider =
        ARouter.getInstance().build("/weather/router_weather_save_weather_url").navigation() as IWeatherProvider

    private var blurImgUrl: String? = null
    var blurOriBitmap: Bitmap? = null
    /**
     * The alert chosen by getAlert; the ll_alert click opens AlertActivity only while this is
     * non-null.
     */
    var contentbean: DailyAloneBean.ResultBean.AlertBean.ContentBean? = null
    /**
     * Assigned in onFirstVisible; showWeather and showWeatherError read isAttachedToWindow on it
     * to decide whether to remove or add it.
     */
    lateinit var errorView: View
    /**
     * Guards completeTask so repeated bottom-scroll events send at most one request at a time; a
     * failed request clears it again.
     */
    private var isInformationGet = false
    /**
     * True between onViewCreated and onDestroyView, so gold updates coming from the parent are
     * dropped while no view exists.
     */
    var isViewGreated = false
    /**
     * Null until showTrafficControl stores a result; once set, showWeather no longer requests
     * traffic control.
     */
    private var trafficControlNumber: String? = null

    private fun getAlert() {
        val alertPresenter = AlertPresenter()
        alertPresenter.getAlert(
            345,
            activity!!,
            lon.toDouble(),
            lat.toDouble(),
            2,
            true,
            object : AlertPresenter.IView {
                override fun onSuccess(dailyAloneBean: DailyAloneBean, adcode: Int) {
                    // The response can arrive after the view is destroyed; without this check
                    // requireView below would throw.
                    if (this@WeatherDataFragment.view == null) return
                    val alertBean = dailyAloneBean.result.alert
                    // The alert list must be non-null when an alert exists (the !! throws
                    // otherwise). An empty list falls through to hiding the panel.
                    if (alertBean != null && alertBean.content!!.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_alert).visibility = View.VISIBLE
                        val content = alertBean.content!!
                        contentbean = when (content.size) {
                            1 -> {
                                content[0]!!
                            }
                            else -> {
                                //取code第2位之后数值最大的那条预警
                                var maxCodeAfterDecrement =
                                    content[0].code.substring(2).toInt()
                                var maxCodeContent = content[0]

                                // Picks the entry with the largest numeric value after the first
                                // two characters of its code. For codes "0702" and "0203" the
                                // values are 2 and 3, so the second entry wins. On a tie the
                                // strict > keeps the earlier entry. Each code needs at least two
                                // characters followed by digits, or substring/toInt throws.
                                for (i in 1 until content.size) {
                                    val decrementedCode =
                                        content[i].code.substring(2).toInt()
                                    if (decrementedCode > maxCodeAfterDecrement) {
                                        maxCodeAfterDecrement = decrementedCode
                                        maxCodeContent = content[i]
                                    }
                                }
                                maxCodeContent
                            }
                        }
                        // The first two characters of the code are the type, the rest the level.
                        val typeCode = contentbean!!.code.substring(0, 2)
                        val levelCode = contentbean!!.code.substring(2)
                        requireView().findViewById<ImageView>(R.id.iv_alert)
                            .setBackgroundResource(WeatherConverter.getAlertTypeIcon(typeCode))
                        // The label is the level name, then the type name, then a fixed suffix,
                        // all looked up by WeatherConverter from the two parts of the code.
                        requireView().findViewById<TextView>(R.id.tv_alert).text =
                            WeatherConverter.getAlertLevelName(levelCode) + WeatherConverter.getAlertTypeName(
                                typeCode
                            ) + "预警"
                        return
                    }
                    // Safe-call form, because this branch may run when the view is already gone.
                    this@WeatherDataFragment.view?.findViewById<LinearLayout>(R.id.ll_alert)?.visibility = View.GONE
                }

                // A failure leaves ll_alert in whatever state the last success set.
                override fun onFail() {

                }
            })
    }

    /**
     * Each of the six tiles includes the same sub-layout ids (iv_ic, tv_des, tv_exponent), so
     * every lookup is scoped to its tile. Only the icon and label are set here; tv_exponent is
     * filled later by setLifeIndexData, showTrafficControl or showError.
     */
    private fun initLifeIndexView() {
        requireView().let { rootView ->
            rootView.findViewById<View>(R.id.traffic_control_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_traffic_control)
                requireView().findViewById<View>(R.id.traffic_control_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "尾号限行"
            }
            rootView.findViewById<View>(R.id.comfort_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_comfort)
                requireView().findViewById<View>(R.id.comfort_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "舒适度"
            }
            rootView.findViewById<View>(R.id.dressing_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_dressing)
                requireView().findViewById<View>(R.id.dressing_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "穿衣"
            }
            rootView.findViewById<View>(R.id.car_washing_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_car_washing)
                requireView().findViewById<View>(R.id.car_washing_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "洗车"
            }
            rootView.findViewById<View>(R.id.cold_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_cold)
                requireView().findViewById<View>(R.id.cold_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "感冒"
            }
            rootView.findViewById<View>(R.id.ultraviolet_life_index).run {
                findViewById<ImageView>(R.id.iv_ic).setImageResource(R.drawable.ic_ultraviolet)
                requireView().findViewById<View>(R.id.ultraviolet_life_index)
                    .findViewById<TextView>(R.id.tv_des).text = "紫外线"
            }

        }
    }

    /**
     * Shows and empties rlAdsOne, then builds a banner as wide as the screen whose height is width
     * / 6.4. A 1080 px screen gives 1080 / 6.4 = 168.75, truncated to 168. The !! requires the
     * view to exist when this runs.
     */
    private fun loadGDTBannerAds() {
        view?.findViewById<RelativeLayout>(R.id.rlAdsOne)?.visibility = View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.rlAdsOne)?.removeAllViews()
        bannerGDTBuildTt = BannerGDTBuildTt(
            activity,
            view?.findViewById<RelativeLayout>(R.id.rlAdsOne)!!,
            "YOUR_GDT_APP_ID",
            "YOUR_GDT_POS_ID",
            ScreenUtils.getScreenWidth(context),
            (ScreenUtils.getScreenWidth(context) / 6.4).toInt(),
            object : BannerGDTBuildTt.GdtBannerListener {
                override fun onError(message: String) {
                }

                override fun onADReceived() {
                }

                // Closing the ad empties and hides the container, which gives back its space in
                // the layout.
                override fun onADClosed() {
                    this@WeatherDataFragment.view?.findViewById<RelativeLayout>(R.id.rlAdsOne)?.removeAllViews()
                    this@WeatherDataFragment.view?.findViewById<RelativeLayout>(R.id.rlAdsOne)?.visibility = View.GONE
                }

            })
        bannerGDTBuildTt?.loadAd()
    }

    /**
     * Runs only when AdCodeStore.bannerAdSwitch() returns 1; any other value loads no banner.
     */
    private fun loadTTBannerAds() {
        if (AdCodeStore.bannerAdSwitch() == 1) {
            //随机数落在区间内加载穿山甲广告，否则加载广点通广告
            val adRandom = (0 until 100).random()

            // Both bounds are inclusive, and the draw covers 0..99. With ttRateMin 0 and ttRateMax
            // 59, values 0–59 (60 of the 100) pick BannerBuildTt and the other 40 fall back to the
            // GDT banner.
            if (adRandom >= AdCodeStore.ttRateMin() && adRandom <= AdCodeStore.ttRateMax()) {
                bannerAdTt = BannerBuildTt(
                    activity!!,
                    ConstantTt.BANNER_ADS_WEATHER_CODE_ID,
                    640f,
                    100f,
                    object : BannerBuildTt.TTBannerListener {
                        override fun onRenderSuccess(b: View?, width: Float, height: Float) {
                            // The hop through doAsync and uiThread puts the view changes on the
                            // main thread, whatever thread the listener is called on.
                            doAsync {
                                uiThread {
                                    this@WeatherDataFragment.view?.findViewById<RelativeLayout>(R.id.rlAdsOne)
                                        ?.visibility = View.VISIBLE
                                    this@WeatherDataFragment.view?.findViewById<RelativeLayout>(R.id.rlAdsOne)
                                        ?.addView(b)
                                }
                            }
                        }

                        // A selection empties the container but leaves it visible.
                        override fun onSelected(position: Int, value: String) {
                            doAsync {
                                uiThread {
                                    this@WeatherDataFragment.view?.findViewById<RelativeLayout>(R.id.rlAdsOne)
                                        ?.removeAllViews()
                                }
                            }
                        }

                        override fun onError(code: Int, message: String) {

                        }

                        override fun onRenderFail() {
                        }

                    })
                bannerAdTt?.init()
            } else {
                loadGDTBannerAds()
            }
        }
    }

    /**
     * Layout inflated by BaseLazyFragment for this page.
     */
    override fun layoutResId(): Int {
        return R.layout.fragemnt_weather_data
    }

    /**
     * Set-up runs in order. The banner comes first. The arguments come next, because the area
     * type, place and coordinates read there are used by setBackGround and the forecast and alert
     * requests. The layout wiring and the info fragment follow, then the error view and listeners
     * last.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        //加载广告,如果要加载的话
        loadTTBannerAds()

        arguments?.let {
            // Kotlin turns a null string into "null" with toString(), so a missing key leaves that
            // literal text in the field instead of an empty string.
            areatype = it.getString("INTENT_WEATHER_DATA_AREA_TYPE").toString()
            adcode = it.getString("INTENT_WEATHER_DATA_ADCODE").toString()
            place = it.getString("INTENT_WEATHER_DATA_PLACE").toString()
            lat = it.getString("INTENT_WEATHER_DATA_LAT").toString()
            lon = it.getString("INTENT_WEATHER_DATA_LON").toString()
            // Only extraName is checked first, so a missing value keeps the empty default that
            // showWeather treats as having no traffic-control city.
            if (it.getString("INTENT_WEATHER_DATA_EXTRANAME") != null)
                extraName = it.getString("INTENT_WEATHER_DATA_EXTRANAME").toString()
            TLogger.logWithTag("speechString", "bundle$adcode")
        }
        // Only the "0" area type writes to the provider's shared task data; the same condition
        // guards the other writes in showWeather and setBackGround.
        if (areatype == "0")
            weatherProvider.shareWeatherTaskData
                .setPlace(place)

        setBackGround()
        TLogger.logWithTag("onFirstVisble", "走了几次")
        // Forecast and alert are requested only when both coordinates are non-empty; otherwise the
        // page waits for a refresh or a retry tap.
        if (ValidationUtils.isNotEmpty(lon) && ValidationUtils.isNotEmpty(
                lat
            )
        ) {
            get15WeatherData()
            getAlert()
        }

        // The three-day list scrolls horizontally; showWeather sets its adapter later.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_threedays).layoutManager =
            LinearLayoutManager(BaseApplication.getContext(), LinearLayoutManager.HORIZONTAL, false)

        initLifeIndexView()
        requireView().findViewById<FifteenDaysWeatherView>(R.id.fifteenDaysWeatherView)
            .setOnItemClickListener { _, position ->
                //十五天预报
                openFifteenDaysForecastActivity(position)
            }

        //资讯放在最后加载
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fl_infomationFragment,
                ARouter.getInstance().build("/infomation/zmtnewsfragment").navigation() as Fragment
            ).commit()
        // Called on every scroll change. Besides the bottom check, it always pushes a new title
        // alpha to the parent from calculateTitleAlpha.
        requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)
            .setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (scrollY >= (v.getChildAt(0).height - v.height)) {
                        // Fires once the scroll reaches the bottom: with a 3000 px child in a 2000
                        // px viewport, that is any scrollY of 1000 or more. It completes the
                        // reading task, fills the info title and hides the first screen and wave.
                        // It shows the status-bar spacer and info title and tells the parent it is
                        // in info mode.
                        completeTask()
                        updateInfoTitle()
                        requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen)
                            .visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_wave).visibility = View.GONE
                        requireView().findViewById<View>(R.id.view_statusBar).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rl_info_title)
                            .visibility = View.VISIBLE
                        (parentFragment as WeatherFragment).enterInfoMode()
                        (parentFragment as WeatherFragment).setInfoShowing(true)

                        // Pull-to-refresh and the outer scroll are locked in info mode;
                        // resetWeatherStatus, reached through iv_back_info, unlocks both.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setEnableRefresh(false)
                        requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)
                            .setNoScroll(true)
                    }
                    (parentFragment as WeatherFragment).setTitleAlpha(calculateTitleAlpha())

                })
        // Sizes the spacer to the status bar height so the info title sits below it while the
        // spacer is visible.
        val param = requireView().findViewById<View>(R.id.view_statusBar).layoutParams as ViewGroup.LayoutParams
        param.height = ScreenUtils.getStatusBarHeight(context)
        requireView().findViewById<View>(R.id.view_statusBar).layoutParams = param
        requireView().findViewById<ImageView>(R.id.iv_back_info).setOnClickListener(this)

        // The error view is inflated unattached; showWeatherError adds it to the root and a
        // successful load removes it. Tapping it retries both the forecast and the alert request.
        errorView = layoutInflater.inflate(
            R.layout.layout_error_view,
            requireView().findViewById<FrameLayout>(R.id.fl_rooter), false
        )
        // A retry repeats both requests; a successful showWeather removes this view again.
        errorView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                get15WeatherData()
                getAlert()
            }

        })
        // Registers the click and refresh handlers last, after every view they touch is set up.
        setListener()
        MobclickAgent.onEvent(activity, "liveweatherpage")
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisible() {
        super.onVisible()
    }

    /**
     * Reuses the tv_live_weather click handler, including its check that weather data has loaded.
     */
    fun jump2RealTimeWeatherActivity() {
        requireView().findViewById<TextView>(R.id.tv_live_weather).performClick()
    }

    /**
     * Reuses the air-quality click handler, which shows a toast instead of navigating while data
     * is still loading.
     */
    fun jump2AirQualityActivity() {
        requireView().findViewById<LinearLayout>(R.id.ll_air_quailty).performClick()
    }

    /**
     * Scrolling to the bottom makes the scroll listener switch the page into info mode.
     */
    fun scroll2Info() {
        requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)
            .fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Releases only the BannerBuildTt banner and clears pending posterHandler messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAdTt?.destroyBannerAd()
        posterHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Undoes each change the bottom-scroll branch made: hides the spacer and info title, shows the
     * first screen and wave, tells the parent to leave info mode and re-enables refresh and
     * scrolling.
     */
    private fun resetWeatherStatus() {
        requireView().findViewById<View>(R.id.view_statusBar).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_info_title).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wave).visibility = View.VISIBLE
        (parentFragment as WeatherFragment).exitInfoMode()


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableRefresh(true)
        (parentFragment as WeatherFragment).setInfoShowing(false)

        requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)
            .setNoScroll(false)
    }

    /**
     * Makes the first screen fill the screen minus 55 dp. On a 2340 px screen at density 3 that is
     * 2340 − 165 = 2175 px. It also adjusts the info container's existing layout params: screen
     * height minus 99 dp, minus the status bar unless the activity is full screen.
     */
    private fun setFirstLayoutHeight() {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight(
                BaseApplication.getContext()
            ) - ScreenUtils.dp2px(
                BaseApplication.getContext(), 55f
            )
        )
        requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen)
            .layoutParams = params

        val params2 =
            requireView().findViewById<FrameLayout>(R.id.fl_infomationFragment).layoutParams
        if (WindowUtils.isFullScreen(activity))
            params2.height = ScreenUtils.getScreenHeight(
                BaseApplication.getContext()
            ) - ScreenUtils.dp2px(
                BaseApplication.getContext(),
                55f + 44f
            )
        else
            params2.height = ScreenUtils.getScreenHeight(
                BaseApplication.getContext()
            ) - ScreenUtils.dp2px(
                BaseApplication.getContext(),
                55f + 44f
            ) - ScreenUtils.getStatusBarHeight(context)
    }


    /**
     * Marks the view as gone so setGoldUI and setAllGoldUI stop touching it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isViewGreated = false
    }

    /**
     * Sizes the first screen as soon as the view exists, before any data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewGreated = true
        TLogger.logWithTag("onViewCreated", "走了几次")
        setFirstLayoutHeight()
    }

    /**
     * Fills the page from a forecast response. It returns early when the view is gone, and
     * otherwise stores the response for the detail screens, the poster and the title. The daily
     * arrays are read at index 1 for today (with index 2 as the next day in the speech text), so
     * they need at least three entries.
     */
    override fun showWeather(weatherResponse: WeatherResponse) {
        if (view?.findViewById<RecyclerView>(R.id.recyclerview_threedays) == null)
            return
        this.weatherResponse = weatherResponse
        val dailyBean = weatherResponse.result.daily
        requireView().findViewById<RecyclerView>(R.id.recyclerview_threedays).adapter =
            ThreeDaysAdapter(weatherResponse.result.daily).apply {
                onItemClickListener = { view, position ->
                    openFifteenDaysForecastActivity(position)
                    MobclickAgent.onEvent(
                        activity,
                        "Threedayweathercomparison"
                    )
                }
            }
        // Starts the three-day list at its second item, matching the index-1 convention used for
        // today.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_threedays).scrollToPosition(1)

        val realtime = weatherResponse.result.realtime
        // Combines wind direction text, wind level and formatted humidity into one line.
        requireView().findViewById<TextView>(R.id.tv_wind_humidity).text =
            WeatherConverter.run {
                "${
                    getWindDirectionText(realtime.wind.direction)
                }${
                    getWindLevel(realtime.wind.speed)
                }级 | 湿度${
                    formatHumidity(realtime.humidity)
                }"
            }

        // toInt truncates, so 23.8 shows 23 here, while updateInfoTitle and the shared data round
        // it to 24.
        requireView().findViewById<TextView>(R.id.tv_temperature).text =
            "${realtime.temperature.toInt()}"

        //实时空气质量
        val realQualitySubIndex =
            WeatherConverter.getAqiLevelIndex(realtime.air_quality.aqi.chn)
        // The same level index selects both the name and the icon, so airQualityLevelNames and
        // weatherIconDrawables must be ordered alike and cover every index getAqiLevelIndex
        // returns.
        val real_air_quality_des =
            WeatherBusinessConstant.airQualityLevelNames[realQualitySubIndex]

        requireView().findViewById<TextView>(R.id.tv_air_quailty).text =
            "${real_air_quality_des}\n${realtime.air_quality.aqi.chn.toInt()}"

        val air_quality_icon =
            WeatherBusinessConstant.weatherIconDrawables[realQualitySubIndex]

        requireView().findViewById<ImageView>(R.id.iv_air_quailty)
            .setBackgroundResource(air_quality_icon)
        val skyconText = WeatherConverter.getSkyconText(realtime.skycon)

        requireView().findViewById<TextView>(R.id.tv_status).text = skyconText

        // Rebuilds the speech text on each response, so getSpeachString returns the latest data.
        setSpeechString(dailyBean)

        requireView().findViewById<Today24HourWeatherView>(R.id.today24HourWeatherView)
            .setWeatherData(weatherResponse)
        val dailyWeatherBean = weatherResponse.result.daily
        // Life-index tiles show the index-1 entry of each life-index list.
        setLifeIndexData(dailyWeatherBean, 1)
        requireView().findViewById<FifteenDaysWeatherView>(R.id.fifteenDaysWeatherView)
            .setWeatherData(weatherResponse)
        // Traffic control is requested only until a number is cached. A refresh after a successful
        // lookup keeps the cached value already on the tile.
        if (trafficControlNumber == null) {
            //尾号限行
            val limitedLicencePlatesCode =
                if (ValidationUtils.isNotEmpty(extraName))
                    TrafficControlUtil.findCityCode(
                        extraName
                    ) else ""
            // A blank city code, from an empty extraName or an unmatched city, shows the
            // not-supported text without a request.
            if (!limitedLicencePlatesCode.isBlank()) {
                if (trafficControlNumber == null) {
                    // Sends the first ten characters of today's date string, the yyyy-MM-dd part,
                    // to the presenter.
                    trafficControlPresenter.getTrafficControl(
                        context!!,
                        limitedLicencePlatesCode, dailyWeatherBean.temperature[1].date.substring(0, 10)
                    )
                } else {
                    requireView().findViewById<View>(R.id.traffic_control_life_index).run {
                        findViewById<TextView>(R.id.tv_exponent).text = trafficControlNumber
                    }
                }
            } else {
                requireView().findViewById<View>(R.id.traffic_control_life_index).run {
                    findViewById<TextView>(R.id.tv_exponent).text = "暂不支持"
                }
            }
        }

        //设置提醒
        WeatherConverter.tipText(weatherResponse)
            .let {
                if (!it.isBlank()) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_root_tip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_tip).text = it
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_root_tip).visibility = View.GONE
                }
            }

        // The description uses the month taken from characters 5–6 of today's date string.
        requireView().findViewById<TextView>(R.id.tv_words).text =
            WeatherConverter.descriptionText(
                realtime,
                dailyWeatherBean.temperature[1].date.substring(5, 7).toInt()
            )
        // Removes the retry view only if a previous showWeatherError added it.
        if (errorView.isAttachedToWindow)
            requireView().findViewById<FrameLayout>(R.id.fl_rooter).removeView(errorView)
        val hourlyTemperature = weatherResponse.result.hourly.temperature
        // The first hourly entry is left out before taking max and min. The list needs at least
        // one entry, or subList(1, 0) throws.
        val hourlyValues = hourlyTemperature
            .subList(1, hourlyTemperature.size)
            .map { it.value }
        // With exactly one hourly entry the remaining list is empty, both values are null, and
        // both labels show 0°.
        val max = hourlyValues.maxOrNull()
        val min = hourlyValues.minOrNull()

        requireView().findViewById<TextView>(R.id.tv_max_temperature).text =
            "${max?.roundToInt() ?: 0}°"
        requireView().findViewById<TextView>(R.id.tv_min_temperature)
            .text = "${min?.roundToInt() ?: 0}°"
        // For area type "0" the provider gets the today date as MM月dd日, the rounded temperature,
        // the sky icon and text picked by getSkyconIndex, and the air-quality icon and name picked
        // by getAqiLevelIndex.
        if (areatype == "0") {
            val date = weatherResponse.result.daily.temperature[1].date
            weatherProvider.shareWeatherTaskData
                .setDate(date.substring(5, 7) + "月" + date.substring(8, 10) + "日")
            weatherProvider.shareWeatherTaskData
                .setTemperature(realtime.temperature.roundToInt().toString())
            weatherProvider.shareWeatherTaskData
                .setSkyconIcon(WeatherBusinessConstant.weatherIconIds[WeatherConverter.getSkyconIndex(realtime.skycon)])
            weatherProvider.shareWeatherTaskData
                .setSkyconText(WeatherBusinessConstant.weatherDescriptions[WeatherConverter.getSkyconIndex(realtime.skycon)])
            val AQIIndex =
                WeatherConverter.getAqiLevelIndex(realtime.air_quality.aqi.chn)
            weatherProvider.shareWeatherTaskData
                .setAqiIcon(WeatherBusinessConstant.weatherIconDrawables[AQIIndex])
            weatherProvider.shareWeatherTaskData
                .setAqiText(WeatherBusinessConstant.airQualityLevelNames[AQIIndex])
        }
    }

    /**
     * Traffic-control failure: the tile shows the same not-supported text as a city without a
     * code, and trafficControlNumber stays null so the next showWeather retries.
     */
    override fun showError() {
        if (view?.findViewById<View>(R.id.traffic_control_life_index) == null)
            return
        requireView().findViewById<View>(R.id.traffic_control_life_index).run {
            findViewById<TextView>(R.id.tv_exponent).text = "暂不支持"
        }
    }


    /**
     * Adds the retry view at most once and only while the root container exists.
     */
    override fun showWeatherError() {
        if (!errorView.isAttachedToWindow)
            if (view?.findViewById<FrameLayout>(R.id.fl_rooter) != null)
                requireView().findViewById<FrameLayout>(R.id.fl_rooter).addView(errorView)
    }

    /**
     * 打开十五天预报
     */
    private fun openFifteenDaysForecastActivity(dayIndex: Int) {
        if (!checkWeatherResponseInitialized()) {
            ToastUtil.showShort("数据加载中，请稍后尝试！")
            return
        }
        EventBus.getDefault().postSticky(weatherResponse.result.daily)
        startActivity(
            Intent(
                context,
                FifteenDaysForecastActivity::class.java
            ).apply {
                putExtra(
                    "INTENT_WEATHER_DATA_PLACE",
                    place
                )
                putExtra(
                    "INTENT_WEATHER_DATA_EXTRANAME",
                    extraName
                )
                putExtra(
                    "INTENT_WEATHER_JUMP2FIF_DAY_INDEX",
                    dayIndex
                )
            }
        )
    }

    /**
     * Builds a new fragment with the bundle keys that onFirstVisible reads. This is an instance
     * method, so it is called on an existing WeatherDataFragment.
     */
    fun newInstance(
        mtype: String,
        mAdcode: String,
        mlat: String,
        mlon: String,
        place: String,
        extraName: String
    ): WeatherDataFragment {
        val bundle = Bundle()
        bundle.putString("INTENT_WEATHER_DATA_AREA_TYPE", mtype)
        bundle.putString("INTENT_WEATHER_DATA_ADCODE", mAdcode)
        bundle.putString("INTENT_WEATHER_DATA_LAT", mlat)
        bundle.putString("INTENT_WEATHER_DATA_LON", mlon)
        bundle.putString("INTENT_WEATHER_DATA_PLACE", place)
        bundle.putString("INTENT_WEATHER_DATA_EXTRANAME", extraName)
        val fragment = WeatherDataFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Fetches a poster URL and loads it with Glide as the scroll view's background, keeping the
     * bitmap in blurOriBitmap for getCityBgBitmap and the share poster. It shows the request's
     * progress indicator and returns at once if the first screen is not in the view.
     */
    private fun setBackGround() {
        if (view?.findViewById<RelativeLayout>(R.id.rl_firstScreen) == null) return
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { setShowProgress(true) })
        manager.doHttpDeal(
            BaseApplication.getContext()!!,
            manager.createService(CaiyunApi::class.java).getCityPoster(),
            object : HttpOnNextListener() {
                override fun onError(i: Int, apiErrorModel: ApiErrorModel?) {
                    super.onError(i, apiErrorModel)
                }

                override fun onNext(json: String) {
                    if (json.isBlank()) {
                        return
                    }
                    // The response can outlive the fragment's attachment; a detached fragment
                    // skips parsing and loading.
                    if (isDetached) {
                        return
                    }

                    val cityBigPoster = getGson().fromJson(json, ChangeLocalCitybean::class.java)
                    // Only an errcode of 0 counts as a valid poster; any other value leaves the
                    // background and blurOriBitmap unchanged.
                    if (cityBigPoster.errcode == 0) {
                        val imgUrl: String = cityBigPoster.data
                        blurImgUrl = cityBigPoster.data
                        if (activity == null) return
                        Glide
                            .with(activity!!)
                            .asBitmap()
                            .load(imgUrl)
                            .into(object : SimpleTarget<Bitmap>() {
                                // The bitmap is stored and applied only while the scroll view
                                // still exists; any exception while building the drawable is
                                // swallowed, so a failed load leaves the old background.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    try {
                                        var bitmapDrawable = BitmapDrawable(
                                            resources,
                                            resource
                                        )
                                        if (this@WeatherDataFragment.view?.findViewById<FriendlyNestedScrollView>(R.id.scrollview_data) != null) {
                                            blurOriBitmap = resource
                                            bitmapDrawable = BitmapDrawable(
                                                resources,
                                                resource
                                            )

                                            requireView()
                                                .findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)
                                                .setBackground(bitmapDrawable)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            })
                        // The URL is shared as soon as it is parsed, whether or not Glide later
                        // succeeds.
                        if (areatype == "0") {
                            weatherProvider.shareWeatherTaskData
                                .setImgUrl(imgUrl)
                        }
                    }
                }
            })
    }

    /**
     * Returns the text from the latest setSpeechString call, or the empty string before any
     * forecast has arrived.
     */
    fun getSpeachString(): String {
        TLogger.logWithTag("speechString", "哈哈" + speechString + adcode)
        return speechString
    }

    /**
     * Reports the reading task when the user reaches the bottom. The flag is set before the
     * request so repeated scroll events do not send duplicates.
     */
    fun completeTask() {
        if (isInformationGet) return
        isInformationGet = true
        TLogger.logWithTag("completeTask", "completeTask")
        // Requires a signed-in user with a user id; otherwise nothing is sent and the flag stays
        // set, so later scrolls do not try again.
        if (AccessManager.getUserInfo() != null && AccessManager.getUserInfo()
                ?.getData() != null && AccessManager.getUserInfo()?.getData()?.getUserId() != null
        ) {
            CommonNetPresenter().completeTask(
                activity!!,
                AccessManager.getUserInfo()?.getData()?.getUserId() ?: "",
                "read_news_task",
                object : AccountCallbacks.AccountResultListener<TaskCompleteBean> {

                    // Clears the flag so the next bottom scroll can retry.
                    override fun onFailure() {
                        isInformationGet = false
                    }

                    override fun onSuccess(dataBean: TaskCompleteBean) {
                        isInformationGet = true
                    }
                })
        }
    }

    //十五天预报数据
    fun get15WeatherData() {
        // The second argument counts whole hours since the start of today plus 26. At 10:30, 10.5
        // hours in milliseconds divided by 3600000 gives 10 (integer division), so 36 is passed.
        // The start time is today's start in seconds minus one.
        val tomorrowDate: Long = TimeUtils.getTodayStartMillis()
        val fif: Long =
            (System.currentTimeMillis() - tomorrowDate) / 3600000 + 26
        WeatherPresenter(this@WeatherDataFragment).getWeather(
            BaseApplication.getContext()!!,
            lon.toDouble(),
            lat.toDouble(),
            tomorrowDate / 1000 - 1,
            fif.toInt(),
            16
        )

    }

    /**
     * 获取当前城市
     */
    fun getCityName(): String {
        return this.place
    }

    /**
     * 获取当前定位城市数据
     */
    fun getCityWeatherResponseData(): WeatherResponse {
        // Throws UninitializedPropertyAccessException before the first showWeather; callers need
        // checkWeatherResponseInitialized first.
        return this.weatherResponse
    }

    /**获取背景原图*/
    fun getCityBgBitmap(): Bitmap? {
        // Null until the poster image has loaded in setBackGround.
        return blurOriBitmap
    }

    /**生成分享用的长图*/
    fun getCityBigPoster(): Bitmap {
        // Draws the first screen with the poster background, the place and today's date, then
        // combines it with snapshots of the 24-hour, fifteen-day and index sections. Any exception
        // yields a 1×1 bitmap, including missing weather data or a zero-width view.
        try {
            // The poster normally sits on the scroll view, so it is put on the first screen only
            // while drawing and removed again afterwards.
            val emptyBackgroudDrawable = BitmapDrawable(resources, blurOriBitmap)
            requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen)
                .setBackground(emptyBackgroudDrawable)
            val width = requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data).width
            // The top image is as wide as the scroll view and as tall as the first screen; a zero
            // size makes createBitmap throw into the fallback.
            val topBitmap = Bitmap.createBitmap(
                width,
                requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen).height,
                Bitmap.Config.ARGB_8888
            ) //创建一个bitmap
            val topCanvas = Canvas(topBitmap) //创建一个画布
            requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen)
                .draw(topCanvas)
            requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen)
                .setBackground(null)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            textPaint.color = Color.WHITE
            textPaint.textSize = ScreenUtils.dp2px(context, 20f).toFloat()
            //左边距
            val margin = ScreenUtils.dp2px(context, 20f)
            //绘制定位图标
            val location_icon = BitmapFactory.decodeResource(
                resources,
                R.drawable.navbar_location
            )
            // The icon's top-left corner sits one 20 dp margin from the left and top edges.
            topCanvas.drawBitmap(
                location_icon,
                margin.toFloat(),
                margin.toFloat(),
                paint
            )
            //绘制地点
            topCanvas.drawText(
                getCityName(),
                margin
                        + location_icon.width.toFloat()
                            .minus(ScreenUtils.dp2px(context, 5f).toFloat()),
                margin + location_icon.height.toFloat() - (location_icon.height - textPaint.fontSpacing) / 2,
                textPaint
            )
            val dateStr = weatherResponse.result.daily.temperature[1].date
            //绘制日期
            topCanvas.drawText(
                StringBuilder().append(dateStr.substring(5, 7))
                    .append("月").append(dateStr.substring(8, 10))
                    .append("日").toString(),
                margin
                        + 10.let {
                    // This evaluates to dp2px(15), so the date starts 15 dp right of the margin.
                    // At density 3 that is 60 + 45 = 105 px, one font spacing below the icon.
                    ScreenUtils.dp2px(
                        context,
                        (it + 5).toFloat()
                    )
                }
                    .toFloat(),
                margin + location_icon.height.toFloat() + textPaint.fontSpacing,
                textPaint
            )
            //24小时对应的图片
            val bitmapOfTwentyFourHourView: Bitmap =
                requireView().findViewById<LinearLayout>(R.id.ll_24)
                    .genBitmap { }
            //未来15天对应的图片
            val bitmapOfFifteenDaysbitmap: Bitmap =
                requireView().findViewById<LinearLayout>(R.id.ll_15)
                    .genBitmap { }
            //指数对应的图片
            val bitmapOfIndexbitmap: Bitmap =
                requireView().findViewById<LinearLayout>(R.id.ll_index)
                    .genBitmap { }
            //合并bitmap
            val resultBitmap: Bitmap =
                BitmapUtils.stackVertical(
                    topBitmap,
                    bitmapOfTwentyFourHourView,
                    bitmapOfFifteenDaysbitmap,
                    bitmapOfIndexbitmap
                )

            return resultBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers always get a bitmap; failures show only as a stack trace and this 1×1 image.
            var resultBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            return resultBitmap
        }
    }

    /**
     * Maps scroll position to a 0–255 alpha over the first-screen height less 48 dp and the status
     * bar. With that range at 1000 px and scrollY 400, the result is 400 / 1000 × 255 = 102, and
     * anything past 1000 px caps at 255. Returns 0 when the scroll view is gone.
     */
    fun calculateTitleAlpha(): Int {
        if (view?.findViewById<FriendlyNestedScrollView>(R.id.scrollview_data) == null) return 0
        val scrollY = (requireView().findViewById<FriendlyNestedScrollView>(R.id.scrollview_data)).getScrollY().toFloat()
        val mHeight =
            requireView().findViewById<RelativeLayout>(R.id.rl_firstScreen).height - ScreenUtils.dp2px(
                context,
                48f
            ) - ScreenUtils.getStatusBarHeight(
                context
            )
        return Math.min((scrollY / mHeight * 255).toInt(), 255)
    }

    /**
     * Checks the lateinit field without reading it, so no exception is thrown before the first
     * showWeather.
     */
    fun checkWeatherResponseInitialized(): Boolean {
        return this::weatherResponse.isInitialized
    }

    /**
     * Fills the compact title used in info mode with place, rounded temperature and today's sky
     * icon; before data arrives it only shows the loading toast.
     */
    private fun updateInfoTitle() {
        if (!checkWeatherResponseInitialized()) {
            ToastUtil.showShort("数据加载中，请稍后尝试！")
            return
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = place
        requireView().findViewById<TextView>(R.id.tv_title_temperature).text =
            StringBuilder().append(weatherResponse.result.realtime.temperature.roundToInt())
                .append('°').toString()
        requireView().findViewById<ImageView>(R.id.iv_skycon)
            .setImageResource(WeatherConverter.getSkyconIcon(weatherResponse.result.daily.skycon[1].value))
    }

    /**
     * All listed views share this fragment as their listener, so their taps end up in onLazyClick.
     */
    private fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_air_quailty).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_live_weather).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_words).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_status).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_mark).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_temperature).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_wind_humidity).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gold_first).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gold_second).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gold_third).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gold_fourth).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_redpacket).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_alert).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(ClassicsHeader(activity))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setPrimaryColorsId(R.color.transparent, R.color.black)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                // A refresh re-requests only the forecast, not the alert or poster, and ends the
                // refresh animation at once instead of waiting for the response.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    TLogger.logWithTag("onRefresh", "刷新成功")
                    get15WeatherData()
                    refreshLayout.finishRefresh()
                }
            })

    }

    /**
     * Handles every registered view. Items needing the response check it first and show a loading
     * toast instead of navigating.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            // Posts a switch event for the main activity to handle; no data from this page is
            // sent.
            R.id.iv_redpacket -> {
                //获取现金
                EventBus.getDefault().post(
                    MainActivitySwitchEvent(2)
                )
            }
            R.id.ll_air_quailty -> {
                if (!checkWeatherResponseInitialized()) {
                    ToastUtil.showShort("数据加载中，请稍后尝试！")
                    return
                }
                startActivity(Intent(context, AirQualityActivity::class.java).apply {
                    putExtra(
                        "INTENT_WEATHER_DATA_PLACE",
                        place
                    )
                })
                // The response is posted as a sticky event, so AirQualityActivity can receive it
                // even though it is posted after startActivity.
                EventBus.getDefault().postSticky(
                    weatherResponse
                )
                MobclickAgent.onEvent(
                    activity,
                    "firstscreenairqualitybutton"
                )
            }
            // These header views all open RealTimeWeatherActivity, posting the response as a
            // sticky event first.
            R.id.tv_live_weather, R.id.tv_words, R.id.tv_status, R.id.tv_mark, R.id.tv_temperature, R.id.tv_wind_humidity -> {
                if (!checkWeatherResponseInitialized()) {
                    ToastUtil.showShort("数据加载中，请稍后尝试！")
                    return
                }
                EventBus.getDefault().postSticky(
                    weatherResponse
                )
                startActivity(Intent(context, RealTimeWeatherActivity::class.java).apply {
                    putExtra(
                        "INTENT_WEATHER_DATA_PLACE",
                        place
                    )
                    // Passes the description currently shown in tv_words, so it matches what the
                    // user sees.
                    putExtra(
                        "INTENT_WEATHER_DATA_REALTIME_WEATHER_NOTICE",
                        requireView().findViewById<TextView>(R.id.tv_words).text.toString()
                    )
                })
                MobclickAgent.onEvent(
                    activity,
                    "firstscreeniewliveweatherbutton"
                )
            }
            // The four gold buttons forward their position, 1 to 4, to the parent and log a
            // matching analytics event.
            R.id.tv_gold_first -> {
                (parentFragment as WeatherFragment).clickGold(1)
                MobclickAgent.onEvent(activity, "weathergoldfirst")
            }
            R.id.tv_gold_second -> {
                (parentFragment as WeatherFragment).clickGold(2)
                MobclickAgent.onEvent(activity, "weathergoldsecond")
            }
            R.id.tv_gold_third -> {
                (parentFragment as WeatherFragment).clickGold(3)
                MobclickAgent.onEvent(activity, "weathergoldthird")
            }
            R.id.tv_gold_fourth -> {
                (parentFragment as WeatherFragment).clickGold(4)
                MobclickAgent.onEvent(activity, "weathergoldfourth")
            }
            // The back button in info mode restores the normal first-screen layout.
            R.id.iv_back_info -> {
                resetWeatherStatus()
            }
            // Does nothing until getAlert has stored an alert.
            R.id.ll_alert -> {
                contentbean?.let {
                    startActivity(Intent(activity!!, AlertActivity::class.java).apply {
                        putExtra(
                            "INTENT_WEATHER_DATA_ALERT",
                            contentbean
                        )
                        putExtra("INTENT_WEATHER_DATA_PLACE", place)
                    })
                }
            }

        }
    }

    /**
     * Builds the broadcast text from the daily arrays at index 1 (today) and index 2 (next day),
     * using today's wind in both halves of the text.
     */
    private fun setSpeechString(bean: DailyWeatherBean) {
        val hour =
            DateUtils.getInstance().getHour()
        TLogger.logInfo("现在是几点" + hour)
        val day2Skycon08hIndex = bean.skycon_08h_20h[1].value
        val day2Skycon20hIndex = bean.skycon_20h_32h[1].value
        val day2SkyconText = WeatherConverter.getSkyconText(day2Skycon08hIndex)
        val day2SkyconText2 = WeatherConverter.getSkyconText(day2Skycon20hIndex)

        val day2Temperature_min = bean.temperature[1].min
        val day2Temperature_max = bean.temperature[1].max
        val day2WindDirText = WeatherConverter.getWindDirectionText(bean.wind[1].avg.direction)
        val day2WindLevel = WeatherConverter.getWindLevel(bean.wind[1].avg.speed)

        val day3WindDirText = WeatherConverter.getWindDirectionText(bean.wind[2].avg.direction)
        val day3WindLevel = WeatherConverter.getWindLevel(bean.wind[2].avg.speed)
        val day3Skycon08hIndex = bean.skycon_08h_20h[2].value
        val day3SkyconText = WeatherConverter.getSkyconText(day3Skycon08hIndex)

        val day3Temperature_min = bean.temperature[2].min
        val day3Temperature_max = bean.temperature[2].max
        TLogger.logInfo("现在是几点" + speechString)
        // Hours 8 through 19 count as daytime: at 8 it describes today's daytime and tonight; at
        // 20, or anywhere from 0 to 7, it describes tonight and the next day's daytime.
        if (hour >= 8 && hour < 20) {
            speechString =
                "晴空助手正在为您播报最新天气预报：${place},今天白天,${day2SkyconText},最高温度${day2Temperature_max.toInt()}摄氏度,${day2WindDirText}${day2WindLevel}" + ";今天夜间," + day2SkyconText2 + ",最低温度${day2Temperature_min.toInt()}摄氏度,${day2WindDirText}${day2WindLevel}级"
        } else {
            speechString =
                "晴空助手正在为您播报最新天气预报：${place},今天夜间,${day2SkyconText2},最低温度${day2Temperature_min.toInt()}摄氏度,${day2WindDirText}${day2WindLevel}" + "明天白天,${day3SkyconText},最高温度${day3Temperature_max.toInt()}摄氏度,${day3WindDirText}${day3WindLevel}级"
        }
        TLogger.logInfo("现在是几点$speechString")
    }

    /**
     * Writes the chosen day's description into the comfort, dressing, car-washing, cold and
     * ultraviolet tiles; each life-index list needs an entry at subIndex.
     */
    private fun setLifeIndexData(dailyWeatherBean: DailyWeatherBean, subIndex: Int) {
        requireView().findViewById<View>(R.id.comfort_life_index)
            .findViewById<TextView>(R.id.tv_exponent).text =
            dailyWeatherBean.life_index.comfort[subIndex].desc
        requireView().findViewById<View>(R.id.dressing_life_index)
            .findViewById<TextView>(R.id.tv_exponent).text =
            dailyWeatherBean.life_index.dressing[subIndex].desc
        requireView().findViewById<View>(R.id.car_washing_life_index)
            .findViewById<TextView>(R.id.tv_exponent).text =
            dailyWeatherBean.life_index.carWashing[subIndex].desc
        requireView().findViewById<View>(R.id.cold_life_index)
            .findViewById<TextView>(R.id.tv_exponent).text =
            dailyWeatherBean.life_index.coldRisk[subIndex].desc
        requireView().findViewById<View>(R.id.ultraviolet_life_index)
            .findViewById<TextView>(R.id.tv_exponent).text =
            dailyWeatherBean.life_index.ultraviolet[subIndex].desc
    }


    /**
     * Shows goldNum on gold button 1–4 or hides it; any other goalType is ignored, as is any call
     * while the view does not exist.
     */
    fun setGoldUI(goalType: Int, isShow: Boolean, goldNum: Int) {
        if (!isViewGreated) return
        val textView = when (goalType) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_gold_first)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_gold_second)
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_gold_third)
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_gold_fourth)
            }
            else -> {
                return
            }
        }
        if (isShow) {
            textView.run {
                visibility = View.VISIBLE
                text = "$goldNum"
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    /**金币的显示*/
    fun setAllGoldUI(
        result1: Boolean,
        goalNum1: Int,
        result2: Boolean,
        goalNum2: Int,
        result3: Boolean,
        goalNum3: Int,
        result4: Boolean,
        goalNum4: Int
    ) {
        // Applies the four gold states in order, each through setGoldUI.
        if (!isViewGreated) return
        setGoldUI(1, result1, goalNum1)
        setGoldUI(2, result2, goalNum2)
        setGoldUI(3, result3, goalNum3)
        setGoldUI(4, result4, goalNum4)
    }

    /**
     * Stores the number before drawing it, so later showWeather calls skip the request; a missing
     * tile means the result is dropped without being cached.
     */
    override fun showTrafficControl(trafficControlResponse: TrafficControlResponse) {
        if (view?.findViewById<View>(R.id.traffic_control_life_index)
                ?.findViewById<TextView>(R.id.tv_exponent) == null
        ) return
        trafficControlNumber = trafficControlResponse.data.number
        requireView().findViewById<View>(R.id.traffic_control_life_index).run {
            findViewById<TextView>(R.id.tv_exponent).text = trafficControlNumber
        }
    }
}
