/*
 * Drives the weather module's screens and presenters under Robolectric against a local
 * StandInServer that is started once for the class and stopped after it. Presenters and
 * HttpManager deliver their replies on the main looper, so each test calls waitFor, which idles
 * that looper until a condition holds. Several screens read their data from sticky EventBus
 * events, so tests post those events before building the activity, and tearDown removes them
 * afterwards. setUp points requests at the server and fixes the device id. Tests that read
 * AddedCityStore first reset its flag and list, because the store is static and shared between
 * tests.
 */
package com.lorrira.weather.weather_library

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.content.pm.PackageManager
import com.lorrira.weather.MainActivity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.weather.ui.AirQualityAdapter
import app.weather.ui.HotCityAdapter
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityRankingResponse
import com.lorrira.weather.weather_library.data.response.traffic_control.TrafficControlResponse
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean
import com.lorrira.weather.weather_library.presenter.AlertPresenter
import com.lorrira.weather.weather_library.ui.AirQualityActivity
import com.lorrira.weather.weather_library.ui.AirQualityRankingActivity
import com.lorrira.weather.weather_library.ui.AlertActivity
import com.lorrira.weather.weather_library.ui.FifteenDaysForecastActivity
import com.lorrira.weather.weather_library.ui.RealTimeWeatherActivity
import converter.WeatherConverter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import testing.newDefaultEventBus
import testing.waitOnMainLooper
import weather.presenter.AirQualityRankingPresenter
import weather.presenter.IAirQualityRankingPresenter
import weather.presenter.ITrafficControlPresenter
import weather.presenter.IWeatherPresenter
import weather.presenter.TrafficControlPresenter
import weather.presenter.WeatherPresenter
import kotlin.math.roundToInt
import android.app.NotificationManager
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.Switch
import api.CityService
import app.forecast.ui.PosterTwoFragment
import poster.PosterOneFragment
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.weather_library.data.eventbus.BigPosterBitmapContainer
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.ui.CityManageActivity
import com.lorrira.weather.weather_library.ui.SearchCityActivity
import com.lorrira.weather.weather_library.ui.SelectSharePosterActivity
import weather.constant.AddedCityStore
import weather.util.NotificationUtil
import app.forecast.ui.WeatherDataFragment
import com.lorrira.weather.weather_library.ui.WeatherFragment
import com.lorrira.weather.weather_library.ui.Information4WeatherActivity
import java.time.Clock
import java.time.Instant
import java.time.ZoneId

/** The weather jobs against the stand-in server (Beijing: 116.405, 39.905). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WeatherJobsTest {

    /**
     * State and helpers shared by every test: startServer fills base once, and setUp reads it
     * before each test.
     */
    companion object {
        /**
         * Set by startServer before any test runs, so setUp can read it without an uninitialized
         * lateinit error.
         */
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // start returns the base address that setUp later writes into the redirect property.
            base = StandInServer.start(0, StandInServer.defaultDataDir())
        }

        /**
         * Runs once after the last test, so a single server instance serves the whole class.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = StandInServer.stop()

        /** Runs the main looper until done() holds (HttpManager answers there). */
        fun waitFor(done: () -> Boolean) = waitOnMainLooper("the weather reply", 15_000, done = done)

        /**
         * Fetches a forecast for Beijing's coordinates through WeatherPresenter and blocks, by
         * idling the main looper, until showWeather stores it. The error callback does nothing, so
         * a failed request leaves resp null until waitFor's 15_000 limit.
         */
        fun weather(): WeatherResponse {
            var resp: WeatherResponse? = null
            // The time argument is in Unix seconds: a currentTimeMillis of 1_700_000_000_000
            // becomes 1_700_000_000.
            WeatherPresenter(object : IWeatherPresenter.IView {
                override fun showWeather(resp2: WeatherResponse) { resp = resp2 }
                override fun showWeatherError() {}
            }).getWeather(RuntimeEnvironment.getApplication(), 116.405, 39.905, System.currentTimeMillis() / 1000, 48, 16)
            waitFor { resp != null }
            // resp is non-null here once waitFor has returned normally.
            return resp!!
        }
    }

    @Before
    fun setUp() {
        // Sets the property named by HostRedirectInterceptor.SERVER_PROPERTY to the server base,
        // so HttpManager requests go to StandInServer.
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, base)
        // weather tabs that earlier tests left open would reload the city store on this test's events
        newDefaultEventBus()
        // the notices and guest city lists are keyed by the device
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "weather-test-device")
    }

    @After
    fun tearDown() {
        // Without this, sticky forecasts and poster bitmaps from one test would be delivered to
        // the next test's screens as soon as those screens register.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** The real-time page shows the sticky forecast's temperature and sky. */
    @Test
    fun realTimeWeatherShowsTheForecast() {
        val resp = weather()
        // The page takes the forecast from a sticky event, so the event must be posted before the
        // activity is built and registers.
        EventBus.getDefault().postSticky(resp)
        val activity = Robolectric.buildActivity(RealTimeWeatherActivity::class.java,
            Intent().putExtra("INTENT_WEATHER_DATA_PLACE", "北京")).setup().get()
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The expected sky text comes from the reply through WeatherConverter rather than from a
        // fixed label.
        assertEquals(WeatherConverter.getSkyconText(resp.result.realtime.skycon),
            activity.findViewById<TextView>(R.id.tv_skycon).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tv_temperature).text.isNotEmpty())
    }

    /** The air-quality page shows the realtime AQI with its level. */
    @Test
    fun airQualityShowsTheRealtimeAqi() {
        val resp = weather()
        EventBus.getDefault().postSticky(resp)
        val activity = Robolectric.buildActivity(AirQualityActivity::class.java).setup().get()
        // roundToInt rounds halves upward, so an AQI of 57.5 becomes 58, and the level text is
        // computed from that rounded value.
        val aqi = resp.result.realtime.air_quality.aqi.chn.roundToInt()
        assertEquals("$aqi", activity.findViewById<TextView>(R.id.tv_quailty_number).text.toString())
        assertEquals(WeatherConverter.getAqiText(aqi.toDouble()),
            activity.findViewById<TextView>(R.id.tv_quailty_level).text.toString())
    }

    /** The ranking lists the cities from the cleanest up, below its header. */
    @Test
    fun airQualityRankingListsCitiesCleanestFirst() {
        // This page fetches its own ranking, so no sticky event is posted and the test waits for
        // the adapter to fill.
        val activity = Robolectric.buildActivity(AirQualityRankingActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_airQualityRanking).adapter as AirQualityAdapter
        waitFor { adapter.data.isNotEmpty() }
        val aqis = adapter.data.map { it.aqi }
        // Checks ascending order, with the lowest AQI first: [12, 30, 30, 75] passes and [30, 12]
        // fails.
        assertEquals(aqis.sorted(), aqis)
        // headerLayoutCount counts the header view placed above the rows. It is not a data row.
        assertEquals(1, adapter.headerLayoutCount)
    }

    /** The alert page names type and level from the code. */
    @Test
    fun alertShowsTypeAndLevel() {
        // a day the stand-in gives Beijing an alert
        StandInServer.setClock(Clock.fixed(Instant.parse("2026-12-15T02:00:00Z"), ZoneId.of("Asia/Shanghai")))
        // The server answers for the pinned clock while waitFor idles the looper. setClock(null)
        // afterwards gives later tests the real time again.
        var daily: DailyAloneBean? = null
        // The reply is captured only through onSuccess, because onFail does nothing.
        AlertPresenter().getAlert(345, RuntimeEnvironment.getApplication(), 116.405, 39.905, 2, true, object : AlertPresenter.IView {
            override fun onSuccess(dailyAloneBean: DailyAloneBean, adcode: Int) { daily = dailyAloneBean }
            override fun onFail() {}
        })
        waitFor { daily != null }
        StandInServer.setClock(null)
        // Uses the first alert of the day, so an empty content list would throw
        // IndexOutOfBoundsException here.
        val alert = daily!!.result.alert.content[0]
        val activity = Robolectric.buildActivity(AlertActivity::class.java,
            Intent().putExtra("INTENT_WEATHER_DATA_ALERT", alert)).setup().get()
        // The code is split at index 2: the first two characters give the type and the rest give
        // the level. A code "0902" gives type "09" and level "02".
        assertEquals(WeatherConverter.getAlertTypeName(alert.code.substring(0, 2)),
            activity.findViewById<TextView>(R.id.tv_alert_type).text.toString())
        // The level name is expected with the page's fixed suffix appended.
        assertEquals(WeatherConverter.getAlertLevelName(alert.code.substring(2)) + "预警",
            activity.findViewById<TextView>(R.id.tv_alert_textcolor).text.toString())
    }

    /** One page per forecast day, opened at the day asked for. */
    @Test
    fun fifteenDaysForecastPagesEveryDay() {
        val daily = weather().result.daily
        // Only the daily part of the forecast is posted here, not the whole response.
        EventBus.getDefault().postSticky(daily)
        val activity = Robolectric.buildActivity(FifteenDaysForecastActivity::class.java, Intent()
            .putExtra("INTENT_WEATHER_DATA_PLACE", "北京").putExtra("INTENT_WEATHER_DATA_EXTRANAME", "北京")
            .putExtra("INTENT_WEATHER_JUMP2FIF_DAY_INDEX", 3)).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_fifteen)
        // The pager has one page for each entry in the daily temperature list.
        assertEquals(daily.temperature.size, pager.adapter!!.count)
        // The extra 3 opens the fourth page, because pager indices start at 0.
        assertEquals(3, pager.currentItem)
    }

    /** Plate restriction of a restricted city on a weekday names two tail digits. */
    @Test
    fun trafficControlGivesTheTailNumbers() {
        var resp: TrafficControlResponse? = null
        // The city code is looked up by name through TrafficControlUtil, and a fixed day string is
        // passed so the answer does not depend on the real clock.
        TrafficControlPresenter(object : ITrafficControlPresenter.IView {
            override fun showTrafficControl(resp2: TrafficControlResponse) { resp = resp2 }
            override fun showError() {}
        }).getTrafficControl(RuntimeEnvironment.getApplication(), weather.util.TrafficControlUtil.findCityCode("北京"), "2026-12-14")
        waitFor { resp != null }
        // The expected tail digits are the server's answer for that city and day.
        assertEquals("1和6", resp!!.data.number)
    }

    /** A searched city is added through the backend and lands in the store. */
    @Test
    fun searchCityAddsTheCity() {
        // Clearing the shared store and its cityAdded flag stops cities from earlier tests from
        // satisfying the isNotEmpty wait below.
        AddedCityStore.cityAdded = false
        AddedCityStore.addedCities.clear()
        val activity = Robolectric.buildActivity(SearchCityActivity::class.java).setup().get()
        // Typing starts the search. Results arrive asynchronously, so the test waits for the list
        // to fill.
        activity.findViewById<EditText>(R.id.et_input).setText("杭州")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_searchcity)
        waitFor { list.adapter!!.itemCount > 0 }
        // findViewHolderForAdapterPosition only finds laid-out holders, so the list is measured
        // and laid out at 1080 by 1920 first. Without that, the !! below would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_searchname).performClick()
        waitFor { AddedCityStore.addedCities.isNotEmpty() }
        assertEquals("杭州", AddedCityStore.addedCities.last().cityName)
        // The activity finishes itself once the city has been added.
        assertTrue(activity.isFinishing)
    }

    /** A tapped popular city is added through the backend. */
    @Test
    fun popularCityTapAddsTheCity() {
        AddedCityStore.cityAdded = false
        AddedCityStore.addedCities.clear()
        val activity = Robolectric.buildActivity(SearchCityActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview_hotcity)
        val cities = (grid.adapter as HotCityAdapter).data
        waitFor { cities.isNotEmpty() }
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // Taps the first city not already marked as selected. If every city were selected,
        // indexOfFirst would give -1 and the holder lookup would return null.
        val position = cities.indexOfFirst { !it.isIsSelect }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_cityname).performClick()
        waitFor { AddedCityStore.addedCities.isNotEmpty() }
        assertEquals(cities[position].cityName, AddedCityStore.addedCities.last().cityName)
    }

    /** Four posters; the forecast poster renders into a bitmap with the footer and saves to the gallery. */
    @Test
    fun sharePosterOffersFourPostersAndSavesOne() {
        // Saving writes to the gallery, so the storage permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The forecast and a 100 by 200 bitmap are both made sticky before setup, so the screen
        // finds them when it registers.
        EventBus.getDefault().postSticky(weather())
        EventBus.getDefault().postSticky(BigPosterBitmapContainer(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)))
        val controller = Robolectric.buildActivity(SelectSharePosterActivity::class.java,
            Intent().putExtra("INTENT_WEATHER_DATA_PLACE", "北京")).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager_poster)
        // Four poster pages are expected.
        assertEquals(4, pager.adapter!!.count)
        // Moving to page 1 and then idling the main looper lets the pager create PosterTwoFragment
        // before the test looks it up.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val poster = activity.supportFragmentManager.fragments.filterIsInstance<PosterTwoFragment>().first()
        // A positive height shows that the poster was drawn into a bitmap.
        assertTrue(poster.getShareBitmap().height > 0)
        activity.findViewById<View>(R.id.tv_download).performClick()
        // The first save goes to Robolectric's default media store, and the test waits for the
        // success toast text.
        waitFor { ShadowToast.getTextOfLatestToast() == "海报已保存在相册中" }
        // a gallery that takes no more pictures: the save is told as failed
        Robolectric.setupContentProvider(FullGallery::class.java, MediaStore.AUTHORITY)
        Thread.sleep(600) // past the click guard
        activity.findViewById<View>(R.id.tv_download).performClick()
        // With FullGallery registered under MediaStore.AUTHORITY, insert returns null, and the
        // test waits for the failure toast text.
        waitFor { ShadowToast.getTextOfLatestToast() == "海报保存失败，请稍后重试" }
        // recreated by the system, the text posters come back with the city
        val restored = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<PosterOneFragment>().single()
        assertEquals("北京", restored.requireView().findViewById<TextView>(R.id.tv_poster_city).text)
    }

    /** A gallery whose insert gives no row, as a full one does. */
    class FullGallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * The null Uri returned here is what produces the failure toast in the poster test.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        /**
         * Nothing is ever deleted or updated. Only insert matters to the poster test.
         */
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Making a city the remind city puts its weather into the notification, whose tap opens the main screen. */
    @Test
    fun remindCityShowsTheWeatherNotification() {
        AddedCityStore.cityAdded = false
        AddedCityStore.addedCities.clear()
        // Seeds one city so the manage page shows a row. lat and lon are stored as strings.
        AddedCityStore.addedCities.add(HasAddCitybean.DataBean().apply {
            cityCode = "110100"; cityName = "北京"; lat = "39.905"; lon = "116.405"
        })
        val activity = Robolectric.buildActivity(CityManageActivity::class.java).setup().get()
        // The notice switch's checked state is loaded asynchronously, hence the wait.
        waitFor { activity.findViewById<Switch>(R.id.sw_weather_notice).isChecked }
        // the server knows the city once it is added
        var added = false
        // The empty first argument to addCity sits where weatherTabFollowsTheLogin passes the
        // logged-in userId.
        HttpManager.instance().doHttpDeal(activity, HttpManager.instance().createService(CityService::class.java)
            .addCity("", "110100", "北京"), object : HttpOnNextListener() {
            override fun onNext(data: String) { added = true }
        })
        waitFor { added }
        val list = activity.findViewById<RecyclerView>(R.id.rv_cities)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Tapping the remind control of row 0 makes that city the remind city.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_remind).performClick()
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Waits until a notification with NotificationUtil's id has been posted.
        waitFor { manager.getNotification(NotificationUtil.NOTIFICATION_ID) != null }
        // isRemind is an Int flag, and 1 marks the remind city.
        assertEquals(1, AddedCityStore.addedCities[0].isRemind)
        // its tap opens the main screen
        val tap = shadowOf(manager.getNotification(NotificationUtil.NOTIFICATION_ID).contentIntent).savedIntent
        // The PendingIntent's saved Intent is resolved through the package manager, to check that
        // it targets MainActivity.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(tap, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
    }

    /**
     * An empty FragmentActivity that only hosts WeatherFragment under android.R.id.content.
     */
    class Host : androidx.fragment.app.FragmentActivity()

    /** The weather tab pages the user's cities and fills the page from the forecast. */
    @Test
    fun weatherTabShowsTheCityWeather() {
        AddedCityStore.cityAdded = false
        AddedCityStore.addedCities.clear()
        var added = false
        /**
         * Registers Chengdu with the server first, so the tab's city load includes it.
         */
        HttpManager.instance().doHttpDeal(RuntimeEnvironment.getApplication(), HttpManager.instance()
            .createService(CityService::class.java).addCity("", "510100", "成都"), object : HttpOnNextListener() {
            override fun onNext(data: String) { added = true }
        })
        waitFor { added }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val tab = WeatherFragment()
        /**
         * commitNow attaches the fragment synchronously, so requireView works straight after.
         */
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        /**
         * The tab fills AddedCityStore from the server, so the test waits until Chengdu appears
         * there.
         */
        waitFor { AddedCityStore.addedCities.any { it.cityName == "成都" } }
        // other tests of this class may have added cities for the same device first
        assertEquals(AddedCityStore.addedCities[0].cityName, tab.requireView().findViewById<TextView>(R.id.tv_city_name).text.toString())
        /**
         * This is a lambda rather than a stored value, because the child page may be created or
         * replaced later and each call looks it up again.
         */
        val page = { tab.childFragmentManager.fragments.filterIsInstance<WeatherDataFragment>().firstOrNull() }
        /**
         * Waits until the page reports its weatherResponse as set, so that reading it below does
         * not fail.
         */
        waitFor { page()?.checkWeatherResponseInitialized() == true }
        val realtime = page()!!.weatherResponse.result.realtime
        /**
         * toInt truncates toward zero: 12.8 shows as 12 and -3.6 shows as -3.
         */
        assertEquals("${realtime.temperature.toInt()}", page()!!.requireView().findViewById<TextView>(R.id.tv_temperature).text.toString())
        // the background picture comes from the stand-in file host
        waitFor { page()!!.blurOriBitmap != null }
    }

    /** The pages follow the login (the user's cities, then the device's again), their count in step with the store. */
    @Test
    fun weatherTabFollowsTheLogin() {
        // A separate device id gives this test its own guest city list, apart from the one the
        // other tests share.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "weather-login-device")
        AddedCityStore.cityAdded = false
        AddedCityStore.addedCities.clear()
        // a city another account left in the store, which this device's guest list lacks
        AddedCityStore.addedCities.add(HasAddCitybean.DataBean().apply { cityCode = "110100"; cityName = "北京" })
        val tab = WeatherFragment()
        Robolectric.buildActivity(Host::class.java).setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, tab).commitNow()
        val pager = tab.requireView().findViewById<ViewPager>(R.id.vp_weather)
        // The tab replaces the store with this device's guest list, which is empty. The seeded
        // Beijing entry therefore disappears and the pager shows no pages.
        waitFor { AddedCityStore.addedCities.isEmpty() && pager.adapter!!.count == 0 }
        val api = HttpManager.instance().createService(ApiService::class.java)
        // Requests a code, then reads it back from the server to log in. blockingFirst makes these
        // calls synchronous, unlike doHttpDeal.
        api.getVerifyCode("13900000016").blockingFirst()
        AccessManager.saveUserInfo(api.loginWithPhone(hashMapOf("phone" to "13900000016",
            "verifyCode" to StandInServer.lastVerifyCode("13900000016"))).blockingFirst().body()!!)
        // Adds Chengdu under the logged-in user id, so only the logged-in list holds it.
        HttpManager.instance().createService(CityService::class.java)
            .addCity(AccessManager.getUserInfo()!!.data!!.userId!!, "510100", "成都").blockingFirst()
        // The login event makes the tab reload for the user, giving one page, Chengdu.
        EventBus.getDefault().post(LoginAndUnLoginEvent(true))
        waitFor { pager.adapter!!.count == 1 }
        assertEquals("成都", tab.requireView().findViewById<TextView>(R.id.tv_city_name).text.toString())
        // Clearing the user and then posting the logout event brings back the device's empty list,
        // so the page count drops to 0.
        AccessManager.clearUserInfo()
        EventBus.getDefault().post(LoginAndUnLoginEvent(false))
        waitFor { pager.adapter!!.count == 0 }
    }

    /** The life-information page heads the news with the place's weather. */
    @Test
    fun informationPageHeadsTheNews() {
        // Place, sky and temperature arrive only as extras. The Int 12 is expected to show as
        // "12°".
        val activity = Robolectric.buildActivity(Information4WeatherActivity::class.java, Intent()
            .putExtra("INTENT_WEATHER_DATA_SKYCON", "CLEAR_DAY").putExtra("INTENT_WEATHER_DATA_PLACE", "北京")
            .putExtra("INTENT_WEATHER_DATA_TEMPERATURE", 12)).setup().get()
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("12°", activity.findViewById<TextView>(R.id.tv_temperature).text.toString())
        // The news list is a fragment held in fl_infomationFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_infomationFragment) != null)
    }
}
