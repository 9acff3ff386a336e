/*
 * Runs the account screens under Robolectric against the server that UserFixture prepares. They
 * cover WeChat and phone login, binding the other method, the about page, the reminder switch,
 * gold, withdrawal and its history, the mine tab and the common web page. Before each test
 * UserFixture.prepare() runs and the test registers with EventBus, so each LoginAndUnLoginEvent
 * adds its flag to events. Accounts are made either through the screens or by posting straight to
 * server endpoints and saving the reply with AccessManager. The server is released once, after the
 * last test.
 */
package com.lorrira.weather.user_library

import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import mine.MineFragment
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.hweather.web_library.ui.CmmonWebViewActivity
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.user_library.UserFixture.award
import com.lorrira.weather.user_library.UserFixture.deliverWeChatCode
import com.lorrira.weather.user_library.UserFixture.phoneUser
import com.lorrira.weather.user_library.UserFixture.toast
import com.lorrira.weather.user_library.UserFixture.waitUntil
import com.lorrira.weather.user_library.ui.account.MyGoldActivity
import com.lorrira.weather.user_library.ui.account.ReflectActivity
import com.lorrira.weather.user_library.ui.account.ReflectHistoryActivity
import com.lorrira.weather.user_library.ui.login.LoginActivity
import com.lorrira.weather.user_library.ui.login.LoginPhoneActivity
import com.lorrira.weather.user_library.ui.mine.AboutActivity
import com.lorrira.weather.user_library.ui.mine.BindPhoneActivity
import com.lorrira.weather.user_library.ui.mine.MineCenterActivity
import com.lorrira.weather.user_library.ui.mine.NotifyMorningAndNightActivity
import app.weather.AppConfig
import app.weather.AdCodeStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class UserJobsTest {

    /**
     * JUnit 4 creates a new instance for each test method, so this list starts empty in every
     * test.
     */
    private val events = mutableListOf<Boolean>()

    /**
     * Keeps only the login flag. The assertions compare the whole list, so an extra or logout
     * event would fail them.
     */
    @Subscribe
    fun onLogin(event: LoginAndUnLoginEvent) {
        events.add(event.isLogin)
    }

    @Before
    fun setUp() {
        UserFixture.prepare()
        // Registering is what lets onLogin receive events. EventBus finds it through its
        // @Subscribe annotation.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Without this, EventBus would keep the finished instance and go on delivering events to
        // it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns null when no user info is saved, which is why the tests use !! on it.
     */
    private fun userInfo() = AccessManager.getUserInfo()?.data

    @Test
    fun weChatLoginTakesTheCodeWeChatHandsBack() {
        // WeChat must count as installed before the click. The code is delivered after the click,
        // as the WeChat app would hand it back.
        UserFixture.installWeChat()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.loginWxTv).performClick()
        deliverWeChatCode("alice:1")
        // The screen finishes once login succeeds.
        waitUntil("login") { activity.isFinishing }
        // In these tests, bindStatus is 1 after WeChat login, 0 after phone login and 2 once both
        // are bound.
        assertEquals(1, userInfo()!!.bindStatus)
        assertEquals("登录成功", toast())
        // Expects exactly one login event, with isLogin true.
        assertEquals(listOf(true), events)
    }

    @Test
    fun phoneLoginWithTheTextedCode() {
        val activity = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        val phone = UserFixture.newPhone()
        activity.findViewById<EditText>(R.id.loginPhoneEt).setText(phone)
        activity.findViewById<View>(R.id.loginVerifyTv).performClick()
        // Waits for the server to have issued a code for this number and for the button text to
        // end in "s".
        waitUntil("code") { StandInServer.lastVerifyCode(phone) != null && activity.findViewById<TextView>(R.id.loginVerifyTv).text.endsWith("s") }
        // Types back the code the server issued for this number.
        activity.findViewById<EditText>(R.id.loginVerifyEt).setText(StandInServer.lastVerifyCode(phone))
        activity.findViewById<View>(R.id.loginPhoneTv).performClick()
        waitUntil("login") { activity.isFinishing }
        assertEquals(0, userInfo()!!.bindStatus)
        assertEquals(listOf(true), events)
    }

    @Test
    fun personalCenterBindsWeChat() {
        phoneUser()
        UserFixture.installWeChat()
        val activity = Robolectric.buildActivity(MineCenterActivity::class.java).setup().get()
        // Before binding, the WeChat row shows its unbound text.
        assertEquals("去绑定", activity.findViewById<TextView>(R.id.mineCenterWxTv).text)
        activity.findViewById<View>(R.id.mineCenterWxTv).performClick()
        // Delivers the code for a second WeChat account to the center's bind flow.
        deliverWeChatCode("bob:1")
        waitUntil("bind") { activity.isFinishing }
        assertEquals(2, userInfo()!!.bindStatus)
        assertEquals("绑定成功", toast())
    }

    @Test
    fun bindPhoneToAWeChatAccount() {
        // Creates a WeChat-only user straight through the login endpoint and saves the reply as
        // local user info, skipping the login screen.
        UserFixture.post("weather/user/weChatLogin", "weChatCode" to "carol:1").let { AccessManager.saveUserInfo(it.toString()) }
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        val phone = UserFixture.newPhone()
        activity.findViewById<EditText>(R.id.bindPhoneEt).setText(phone)
        activity.findViewById<View>(R.id.bindPhoneVerifyTv).performClick()
        waitUntil("code") { StandInServer.lastVerifyCode(phone) != null }
        activity.findViewById<EditText>(R.id.bindPhoneVerifyEt).setText(StandInServer.lastVerifyCode(phone))
        // The confirm button in BindPhoneActivity carries the loginPhoneTv id.
        activity.findViewById<View>(R.id.loginPhoneTv).performClick()
        waitUntil("bind") { activity.isFinishing }
        assertEquals(2, userInfo()!!.bindStatus)
        // The bound number becomes the user's phone.
        assertEquals(phone, userInfo()!!.phone)
    }

    @Test
    fun aboutOpensFromThePersonalCenterAndCloses() {
        phoneUser()
        val center = Robolectric.buildActivity(MineCenterActivity::class.java).setup().get()
        center.findViewById<View>(R.id.mineCenterAbout).performClick()
        // Reuses the intent the center started to build AboutActivity, so it opens as it would
        // from the center.
        val intent = shadowOf(center).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        about.findViewById<View>(R.id.aboutBack).performClick()
        // The back click finishes the activity at once, so no wait is needed.
        assertTrue(about.isFinishing)
    }

    @Test
    fun reminderSwitchSavesOnTheServerAndShowsTheTimes() {
        phoneUser()
        val activity = Robolectric.buildActivity(NotifyMorningAndNightActivity::class.java).setup().get()
        val morning = activity.findViewById<View>(R.id.tvNotifyMorning)
        // With the switch off, the time rows are hidden.
        assertEquals(View.GONE, morning.visibility)
        val switch = activity.findViewById<Switch>(R.id.switchNotifyMorNig)
        switch.isChecked = true
        waitUntil("rows shown") { morning.visibility == View.VISIBLE }
        switch.isChecked = false
        waitUntil("rows hidden") { morning.visibility == View.GONE }
        // The last weatherNotice request the server recorded carries "0", the value sent when the
        // switch was turned off.
        assertTrue(StandInServer.events().last { it.startsWith("notice.weatherNotice") }.contains("\"weatherNotice\":\"0\""))
    }

    @Test
    fun myGoldShowsTheWalletByDate() {
        award(phoneUser())
        val activity = Robolectric.buildActivity(MyGoldActivity::class.java).setup().get()
        // After award() on a new phone user, the wallet shows 500.
        waitUntil("wallet") { activity.findViewById<TextView>(R.id.myGoldShowTv).text == "500" }
        val list = activity.findViewById<RecyclerView>(R.id.myGoldRv)
        assertEquals(2, list.adapter!!.itemCount) // a date header and the award
    }

    @Test
    fun withdrawalOfATileWhenBothAreBound() {
        val userId = phoneUser()
        award(userId)
        // Binds WeChat to the phone user through the endpoint and saves the reply, so the screen
        // sees both methods bound.
        UserFixture.post("weather/user/bindWeChat", "userId" to userId, "weChatCode" to "dave:1").let { AccessManager.saveUserInfo(it.toString()) }
        val activity = Robolectric.buildActivity(ReflectActivity::class.java).setup().get()
        val tiles = activity.findViewById<RecyclerView>(R.id.myReflectHistoryRv)
        // The seven tiles and the 500 balance must both be shown before tapping.
        waitUntil("tiles") { tiles.adapter!!.itemCount == 7 && activity.findViewById<TextView>(R.id.reflectCurrentGoldTv).text == "500" }
        // Grants the bind-WeChat task award only after the screen has loaded.
        UserFixture.award(userId, "bind_wechat_task")
        // Measuring and laying out at 1080 × 600 creates the tile views, so child 0 exists to be
        // clicked.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        tiles.layout(0, 0, 1080, 600)
        tiles.getChildAt(0).performClick()
        // The first tile needs 500.
        assertEquals("500", activity.findViewById<TextView>(R.id.reflectBottomNeedTv).text)
        activity.findViewById<View>(R.id.reflectNewTv).performClick()
        // After withdrawing, the balance text goes from 500 to 200.
        waitUntil("withdrawn") { activity.findViewById<TextView>(R.id.reflectCurrentGoldTv).text == "200" }
        assertEquals("提现成功", toast())
    }

    @Test
    fun withdrawalHistoryByMonth() {
        val userId = phoneUser()
        award(userId)
        // Posts the bind, the task award and a 0.05 withdrawal directly, so the history screen has
        // one record to show.
        UserFixture.post("weather/user/bindWeChat", "userId" to userId, "weChatCode" to "erin:1")
        UserFixture.post("weather/task/award", "uid" to userId, "taskId" to "bind_wechat_task")
        UserFixture.post("weather/gold/extractMoney", "userId" to userId, "money" to "0.05")
        val activity = Robolectric.buildActivity(ReflectHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.myReflectHistoryRv)
        waitUntil("history") { list.adapter?.itemCount == 2 } // month, expanded to its withdrawal
    }

    @Test
    fun mineTabShowsTheAccountAndOpensItsEntries() {
        award(phoneUser())
        AppConfig.lastStatus = 1 // ads on, and the banner slot, as the remote config sets them
        AdCodeStore.bannerDialogCodeId = "mine_banner"
        // Hosts the mine tab in TabHost, the plain RxAppCompatActivity declared below.
        val host = Robolectric.buildActivity(TabHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow()
        val gold = host.findViewById<TextView>(R.id.mineGoldTotalTv)
        waitUntil("account") { gold.text == "500" }
        // The money total shows 0.05 alongside the 500 gold.
        assertEquals("0.05", host.findViewById<TextView>(R.id.mineMoneyTotalTv).text)
        // With ads on and a banner code set, the banner slot gets a child view.
        waitUntil("banner") { host.findViewById<ViewGroup>(R.id.mineAdFl).childCount > 0 }
        // Stores a reminder record for the device id, with reminders on and both times set. The
        // reminder screen opened below should show it.
        UserFixture.post("weather/notice/changeWeatherNotice", "androidId" to "a1b2c3d4", "weatherNotice" to "1", "morningTime" to "08:30", "nightTime" to "19:00")
        // Clicks four entries in order and waits for each started activity. Taking each one with
        // nextStartedActivity clears it, so the next wait sees the next one.
        val opened = listOf(R.id.mineGoldTotalTv, R.id.mineNotifySettingTv, R.id.mineReflectTv, R.id.minePersonCenterTv).map {
            host.findViewById<View>(it).performClick()
            waitUntil("opened") { shadowOf(host).peekNextStartedActivity() != null }
            shadowOf(host).nextStartedActivity
        }
        assertEquals(listOf(MyGoldActivity::class.java.name, NotifyMorningAndNightActivity::class.java.name,
            ReflectActivity::class.java.name, MineCenterActivity::class.java.name), opened.map { it.component!!.className })
        // the reminder screen opens with the device's stored record
        val notify = Robolectric.buildActivity(NotifyMorningAndNightActivity::class.java, opened[1]).setup().get()
        // The switch is on, and the times are the ones posted above.
        assertTrue(notify.findViewById<Switch>(R.id.switchNotifyMorNig).isChecked)
        assertEquals("08:30 19:00", "${notify.findViewById<TextView>(R.id.tvNotifyMorning).text} ${notify.findViewById<TextView>(R.id.tvNotifyNight).text}")
    }

    @Test
    fun webPageLoadsTheRelativeUrlWithTheBridge() {
        // Puts a relative page URL in the extra.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), CmmonWebViewActivity::class.java)
            .putExtra("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/userAgreement")
        val controller = Robolectric.buildActivity(CmmonWebViewActivity::class.java, intent).setup()
        val web = shadowOf(controller.get().findViewById<WebView>(R.id.wvCommon))
        // The URL is resolved under the server's base URL with the web host as the first path
        // segment, and the page gets a JavaScript interface named rich.
        assertEquals(UserFixture.server() + "/forecast-web.example/richWeather.html#/userAgreement", web.lastLoadedUrl)
        assertNotNull(web.getJavascriptInterface("rich"))
        // started again with another page, it loads that one, over https where no setting redirects it
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
        // The same activity handles the new intent and reloads its WebView, so the shadow taken
        // above sees the new URL.
        controller.newIntent(intent.putExtra("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/privacy"))
        // Restores the property at once, so later tests and release() still find the server.
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, UserFixture.server())
        assertEquals("https://forecast-web.example/richWeather.html#/privacy", web.lastLoadedUrl)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun releaseServer() = UserFixture.release()
    }
}

/** Holds a tab page the way MainActivity does. */
class TabHost : RxAppCompatActivity()
