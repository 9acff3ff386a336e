/*
 * Keeps a ViewPager of WeatherDataFragment pages in step with AddedCityStore: loadCities fills the
 * store from the backend, locate adds the device location, and refreshPages turns the store's list
 * into pages. Title-bar taps and the public methods act on currentPage, the resumed page whose
 * adcode matches the selected city. Gold coins come from two backend calls and are pushed into
 * every page held, and EventBus delivers login changes and newly added cities.
 */
package com.lorrira.weather.weather_library.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import api.CityService
import app.date.LocationHelper
import app.date.ToastUtil
import app.forecast.ui.WeatherDataFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.google.gson.JsonParser
import com.lorrira.weather.base_library.base.BaseLazyFragment
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.extend.getGson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.eventbus.BigPosterBitmapContainer
import com.lorrira.weather.weather_library.data.eventbus.BitmapContainer
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.data.response.citymanage.HotCityBean
import com.lorrira.weather.weather_library.data.response.citymanage.SearchCityBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import weather.constant.AddedCityStore
import kotlin.math.roundToInt

/**
 * The weather tab: one WeatherDataFragment page per city, the location city first, then the
 * cities the user added (AddedCityStore). Its title bar opens city management, the share posters
 * and the life information page; the pages call back for info mode, title fading and gold.
 */
class WeatherFragment : BaseLazyFragment(), View.OnClickListener {

    private lateinit var viewPager: ViewPager
    /**
     * While true, setTitleAlpha leaves the title background alone.
     */
    private var infoShowing = false
    /** The cities the pager shows; it changes only with a new adapter, so the pager's count keeps in step. */
    private var shownCities: List<HasAddCitybean.DataBean> = emptyList()

    override fun layoutResId(): Int = R.layout.fragment_weather

    override fun isRegisterEventBus(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.vp_weather)
        // shownCities is still empty here, so the pager has no pages until refreshPages runs.
        viewPager.adapter = CityPagerAdapter()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTitle()
            }
        })
        view.findViewById<ImageView>(R.id.iv_add_city).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_info).setOnClickListener(this)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Shows whatever the store already holds at once; loadCities and locate each refresh again
        // when their replies land.
        refreshPages()
        loadCities()
        locate()
    }

    override fun onVisible() {
        super.onVisible()
        // City management may have changed the list meanwhile.
        refreshPages()
        // Coins are reloaded each time the tab becomes visible, not only after a tap.
        showGold()
    }

    /**
     * Empty for guests, which turns off the gold requests.
     */
    private fun userId(): String = AccessManager.getUserInfo()?.getData()?.getUserId() ?: ""

    /** The user's cities from the backend, after the location city when there is one. */
    private fun loadCities() {
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { setShowProgress(false) })
        manager.doHttpDeal(requireContext(), manager.createService(CityService::class.java).getManageCities(userId()),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    // Returns when the fragment's view is gone, since refreshPages would reach the
                    // pager and the title.
                    if (json.isBlank() || view == null) return
                    val bean = getGson().fromJson(json, HasAddCitybean::class.java)
                    if (bean.errcode != 0) return
                    // The pages rebuild only if this changed the list of codes.
                    AddedCityStore.replaceServerCities(bean.data)
                    refreshPages()
                    showGold()
                }
            })
    }

    /** A located city goes first, as area type "0". */
    private fun locate() {
        // Any exception while starting the location request, such as requireContext on a detached
        // fragment, is swallowed, and no location page is added.
        runCatching {
            LocationHelper(requireContext()).requestLocation(object : LocationHelper.ResultCallback {
                override fun onLocationSuccess(location: AMapLocation) {
                    val city = HasAddCitybean.DataBean().apply {
                        cityCode = location.adCode
                        // The district name when it is present, otherwise the city name.
                        cityName = if (location.district.isNullOrEmpty()) location.city else location.district
                        lat = location.latitude.toString()
                        lon = location.longitude.toString()
                    }
                    // With a location entry already at index 0 it is overwritten; otherwise the
                    // new entry is inserted at 0 and the added cities shift right, so this code
                    // keeps one location entry.
                    if (AddedCityStore.cityAdded) AddedCityStore.addedCities[0] = city
                    else AddedCityStore.addedCities.add(0, city)
                    AddedCityStore.cityAdded = true
                    // Without a view the store is still updated, and the refresh in onVisible
                    // shows it later.
                    if (view != null) refreshPages()
                }

                override fun onLocationError(error: String) {
                }
            })
        }
    }

    /** The server keeps a city list per user (and one per device for guests): reload it when the login changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: LoginAndUnLoginEvent) = loadCities()

    /** A city picked in SearchCityActivity: the store already holds it; show its page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotCityAdded(city: HotCityBean.DataBean) = showCity(city.cityCode)

    /**
     * Handled the same way as onHotCityAdded, by city code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCityAdded(city: SearchCityBean.DataBean.SearchCityDTOSBean) = showCity(city.cityCode)

    private fun showCity(cityCode: String?) {
        // Refreshes first, so a city just added to the store has its page before the index lookup.
        refreshPages()
        val index = shownCities.indexOfFirst { it.cityCode == cityCode }
        // An unknown code gives -1, and the pager stays on its page.
        if (index >= 0) viewPager.currentItem = index
        updateTitle()
    }

    /**
     * Rebuilds the pages only when the stored cities differ from the ones shown, with a new adapter:
     * the old one would give each new page the saved state of the city page that stood at its position.
     */
    private fun refreshPages() {
        // A copy, so later edits to the store cannot change shownCities behind the adapter.
        val cities = AddedCityStore.addedCities.toList()
        // Only the codes are compared: a list with the same codes in the same order but new names
        // or coordinates keeps the old list and pages. Example: codes [A, B] against [B, A] do
        // rebuild.
        if (cities.map { it.cityCode } != shownCities.map { it.cityCode }) {
            shownCities = cities
            viewPager.adapter = CityPagerAdapter()
        }
        // The title is reset either way.
        updateTitle()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed, and the adcode
     * test skips a page left from another city. Null before the page is created or resumed.
     */
    private fun currentPage(): WeatherDataFragment? =
        childFragmentManager.fragments.filterIsInstance<WeatherDataFragment>()
            .firstOrNull { it.isResumed && it.arguments?.getString("INTENT_WEATHER_DATA_ADCODE") == currentCity()?.cityCode }

    /**
     * Null when the pager is empty.
     */
    private fun currentCity(): HasAddCitybean.DataBean? = shownCities.getOrNull(viewPager.currentItem)

    private fun updateTitle() {
        view?.findViewById<TextView>(R.id.tv_city_name)?.text = currentCity()?.cityName ?: ""
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_add_city -> startActivity(Intent(context, CityManageActivity::class.java))
            R.id.iv_share -> sharePoster()
            R.id.tv_info -> {
                val page = currentPage() ?: return
                // Both this info action and sharePoster need the page's weatherResponse, so each
                // checks it first and shows a toast while it loads.
                if (!page.checkWeatherResponseInitialized()) {
                    ToastUtil.showShort("数据加载中，请稍后尝试！")
                    return
                }
                val realtime = page.weatherResponse.result.realtime
                startActivity(Intent(context, Information4WeatherActivity::class.java).apply {
                    putExtra("INTENT_WEATHER_DATA_SKYCON", realtime.skycon)
                    putExtra("INTENT_WEATHER_DATA_PLACE", page.place)
                    // Rounded to the nearest whole degree, for example 23.6 to 24.
                    putExtra("INTENT_WEATHER_DATA_TEMPERATURE", realtime.temperature.roundToInt())
                })
            }
        }
    }

    /** The posters wait for these sticky events: the forecast, the page picture and the long picture. */
    private fun sharePoster() {
        val page = currentPage() ?: return
        if (!page.checkWeatherResponseInitialized()) {
            ToastUtil.showShort("数据加载中，请稍后尝试！")
            return
        }
        // Sticky posts stay in EventBus after posting, so the poster activity started below can
        // still receive them when it subscribes.
        EventBus.getDefault().postSticky(page.weatherResponse)
        // Without a blurred picture no BitmapContainer is posted here.
        page.blurOriBitmap?.let { EventBus.getDefault().postSticky(BitmapContainer(it)) }
        EventBus.getDefault().postSticky(BigPosterBitmapContainer(page.getCityBigPoster()))
        startActivity(Intent(context, SelectSharePosterActivity::class.java).putExtra("INTENT_WEATHER_DATA_PLACE", page.place))
    }

    /**
     * These three do nothing when no resumed page matches the selected city.
     */
    fun showInformation() {
        currentPage()?.scroll2Info()
    }

    fun showAirQuality() {
        currentPage()?.jump2AirQualityActivity()
    }

    fun showRealTimeWeather() {
        currentPage()?.jump2RealTimeWeatherActivity()
    }

    /** The page shows its own news title at the bottom; this title bar steps aside. */
    fun enterInfoMode() {
        // Hiding and showing the title bar touch only visibility; setInfoShowing separately blocks
        // alpha changes.
        view?.findViewById<RelativeLayout>(R.id.rl_weather_title)?.visibility = View.GONE
    }

    fun exitInfoMode() {
        view?.findViewById<RelativeLayout>(R.id.rl_weather_title)?.visibility = View.VISIBLE
    }

    fun setInfoShowing(showing: Boolean) {
        infoShowing = showing
    }

    /** Title background from clear (0) to the page colour (255) as the page scrolls. */
    fun setTitleAlpha(alpha: Int) {
        if (infoShowing) return
        // mutate gives this view its own drawable state, so the alpha does not reach other users
        // of the same background resource. Example: 128 makes it about half opaque.
        view?.findViewById<RelativeLayout>(R.id.rl_weather_title)?.background?.mutate()?.alpha = alpha
    }

    /** Takes the gold of one of the four coins on the weather page; guests go to login. */
    fun clickGold(position: Int) {
        val uid = userId()
        // Guests are sent to the login route and no request is made.
        if (uid.isEmpty()) {
            ARouter.getInstance().build("/user/login").navigation()
            return
        }
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { setShowProgress(false) })
        manager.doHttpDeal(requireContext(), manager.createService(CityService::class.java).receiveIndexGold(uid, position),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    // On errcode 0 the coins are reloaded to show the taken one; otherwise errmsg
                    // is shown, or an empty text when it is absent.
                    val reply = JsonParser.parseString(json).asJsonObject
                    if (reply.get("errcode").asInt == 0) {
                        ToastUtil.showShort("领取成功")
                        showGold()
                    } else {
                        ToastUtil.showShort(reply.get("errmsg")?.asString ?: "")
                    }
                }
            })
    }

    /** The four coins of weather/gold/goldIndexShow on every page; guests see none. */
    private fun showGold() {
        val uid = userId()
        // A null context means the fragment is detached, where requireContext below would throw.
        if (uid.isEmpty() || context == null) return
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { setShowProgress(false) })
        manager.doHttpDeal(requireContext(), manager.createService(CityService::class.java).goldIndexShow(uid),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    val reply = JsonParser.parseString(json).asJsonObject
                    if (view == null) return
                    // An errcode other than 0, or a data value that is not an array, changes
                    // nothing.
                    if (reply.get("errcode").asInt != 0 || !reply.get("data").isJsonArray) return
                    // Sorted by position so index 0 holds the lowest one; for example positions 3,
                    // 1, 4, 2 become 1, 2, 3, 4.
                    val coins = reply.getAsJsonArray("data").map { it.asJsonObject }.sortedBy { it.get("position").asInt }
                    // Fewer than four coins change nothing; past four, only the first four are
                    // used.
                    if (coins.size < 4) return
                    val result = { i: Int -> coins[i].get("result").asBoolean }
                    val gold = { i: Int -> coins[i].get("goldNum").asInt }
                    // Every page the child manager holds now gets the same four coins.
                    for (page in childFragmentManager.fragments.filterIsInstance<WeatherDataFragment>()) {
                        page.setAllGoldUI(result(0), gold(0), result(1), gold(1), result(2), gold(2), result(3), gold(3))
                    }
                }
            })
    }

    /** One page per shown city; pages are rebuilt whenever refreshPages finds the store changed. */
    inner class CityPagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = shownCities.size

        override fun getItem(position: Int): Fragment {
            val city = shownCities[position]
            // Only the first page counts as the location page, and only once locate has added one;
            // for example, before any location fix every page is type "1".
            val type = if (position == 0 && AddedCityStore.cityAdded) "0" else "1"
            // Null city fields are passed as empty strings; the name is passed twice.
            return WeatherDataFragment().newInstance(
                type, city.cityCode ?: "", city.lat ?: "", city.lon ?: "", city.cityName ?: "", city.cityName ?: ""
            )
        }
    }
}
