/*
 * Robolectric tests of the user module's rules: phone-login validation, the verification-code
 * countdown, the withdrawal gate, logout, permission re-checks on return, and what a failed server
 * reply leaves behind. Every test starts from UserFixture.prepare(), and most set the shared
 * AccessManager session by saving the user info that UserFixture.post or phoneUser() returns, then
 * build a fresh activity that reads it. Asynchronous replies are polled for with waitUntil, and
 * any repeated click on one view goes through clickAfterDebounce. The companion's @AfterClass hook
 * calls UserFixture.release() once, after every test in the class has run.
 */
package com.lorrira.weather.user_library

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.weather.AppConfig
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.user_library.UserFixture.phoneUser
import com.lorrira.weather.user_library.UserFixture.toast
import com.lorrira.weather.user_library.UserFixture.waitUntil
import com.lorrira.weather.user_library.ui.account.ReflectActivity
import com.lorrira.weather.user_library.ui.login.LoginActivity
import com.lorrira.weather.user_library.ui.login.LoginPhoneActivity
import com.lorrira.weather.user_library.ui.mine.BindPhoneActivity
import com.lorrira.weather.user_library.ui.mine.MineCenterActivity
import com.lorrira.weather.user_library.ui.mine.NotifyMorningAndNightActivity
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class UserRulesTest {

    /**
     * Collects isLogin from each LoginAndUnLoginEvent delivered while this instance is registered
     * on the default EventBus. Only the logout test registers it, and that test expects exactly
     * one false here.
     */
    private val events = mutableListOf<Boolean>()

    @Subscribe
    fun onLogin(event: LoginAndUnLoginEvent) {
        events.add(event.isLogin)
    }

    @Before
    fun setUp() = UserFixture.prepare()

    /**
     * Sleeps 510 ms, 10 ms past the 500 ms window, so a second or later click on the same view is
     * not dropped. A view's first click needs no wait, which is why the first login click is
     * plain.
     */
    private fun clickAfterDebounce(view: View) {
        Thread.sleep(510) // OnLazyClickListener drops a view's clicks within 500 ms
        view.performClick()
    }

    /**
     * The client checks run in order: empty phone, then a seven-digit phone, then a valid phone
     * with no code. Each gives its toast at once, before any request is sent. Only when every
     * field is filled does a request go out. The server's refusal must then leave no user saved.
     */
    @Test
    fun phoneAndCodeAreCheckedBeforeAnyRequestAndTheServersRefusalIsShown() {
        val activity = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        val phone = activity.findViewById<EditText>(R.id.loginPhoneEt)
        val code = activity.findViewById<EditText>(R.id.loginVerifyEt)
        val login = activity.findViewById<View>(R.id.loginPhoneTv)
        login.performClick()
        // The toast can be read right away because this check runs before any request.
        assertEquals("手机号不能为空", toast())
        phone.setText("1380000")
        clickAfterDebounce(login)
        assertEquals("手机号不合法", toast())
        phone.setText(UserFixture.newPhone())
        clickAfterDebounce(login)
        assertEquals("验证码不能为空", toast())
        code.setText("000000")
        clickAfterDebounce(login)
        // The login request is asynchronous, so the refusal toast is polled for instead of
        // asserted at once.
        waitUntil("refusal") { toast() == "请先获取验证码" }
        assertNull(AccessManager.getUserInfo())
    }

    @Test
    fun theCodeButtonComesBackWhenTheCountdownEnds() {
        // Routing the computation scheduler to a TestScheduler lets the test move the countdown's
        // clock by hand. The finally block resets the plugins so that later tests get real
        // schedulers again.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
            val button = activity.findViewById<TextView>(R.id.bindPhoneVerifyTv)
            activity.findViewById<EditText>(R.id.bindPhoneEt).setText(UserFixture.newPhone())
            button.performClick()
            // triggerActions runs only the work due at the current virtual time. That is enough to
            // show the first tick, 120s, once the code request has returned.
            waitUntil("countdown") { clock.triggerActions(); button.text == "120s" }
            assertFalse(button.isClickable)
            // Advancing 119 of the 120 seconds leaves "1s". The last second must end the
            // countdown, restore the label and make the button clickable again.
            clock.advanceTimeBy(119, TimeUnit.SECONDS)
            UserFixture.idle()
            assertEquals("1s", button.text)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            UserFixture.idle()
            assertEquals("重新获取", button.text)
            assertTrue(button.isClickable)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /**
     * The binding-phone prompt and the logout confirmation both use this title view, so one helper
     * reads the latest dialog in both tests.
     */
    private fun dialogTitle() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBindingPhoneTitle).text.toString()

    /**
     * A new activity is built for each account state the test sets up. The helper returns only
     * once the amount tiles are loaded, so the later checks never run against an empty list.
     */
    private fun openReflect(): ReflectActivity {
        val activity = Robolectric.buildActivity(ReflectActivity::class.java).setup().get()
        val tiles = activity.findViewById<RecyclerView>(R.id.myReflectHistoryRv)
        waitUntil("tiles") { tiles.adapter!!.itemCount > 0 }
        return activity
    }

    @Test
    fun withdrawalIsRefusedUntilPhoneAndWeChatAreBoundAndTheGoldSuffices() {
        // WeChat only: asks for the phone first and leads to binding it
        UserFixture.post("weather/user/weChatLogin", "weChatCode" to "frank:1").let { AccessManager.saveUserInfo(it.toString()) }
        // The saved account has WeChat but no phone, so the withdraw button must ask for the phone
        // before anything else.
        var activity = openReflect()
        activity.findViewById<View>(R.id.reflectNewTv).performClick()
        assertEquals("为了您的账户安全，请先绑定手机号", dialogTitle())
        // The dialog's right button must start BindPhoneActivity. The shadow records that start as
        // the activity's next started intent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btBindingPhoneRight).performClick()
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // phone only: asks for WeChat
        val userId = phoneUser()
        // phoneUser() replaced the session with a phone-only account, so a fresh screen must now
        // ask for WeChat instead.
        activity = openReflect()
        activity.findViewById<View>(R.id.reflectNewTv).performClick()
        assertEquals("为了您的账户安全，请先绑定微信", dialogTitle())

        // both bound, no tile chosen, then too little gold: nothing is taken
        UserFixture.post("weather/user/bindWeChat", "userId" to userId, "weChatCode" to "grace:1").let { AccessManager.saveUserInfo(it.toString()) }
        // bindWeChat returns an account with both bindings. The binding dialogs no longer apply,
        // and the remaining checks are the tile choice and the gold.
        activity = openReflect()
        val withdraw = activity.findViewById<View>(R.id.reflectNewTv)
        withdraw.performClick()
        assertEquals("请选择要提现金额", toast())
        val tiles = activity.findViewById<RecyclerView>(R.id.myReflectHistoryRv)
        // The RecyclerView has no child views until it is measured and laid out. The test forces a
        // 1080 by 600 pass so that tile 0 exists and can be clicked.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        tiles.layout(0, 0, 1080, 600)
        tiles.getChildAt(0).performClick()
        // This is the second click on the same withdraw button, so it must wait out the debounce.
        clickAfterDebounce(withdraw)
        // There is no toast to wait for, so the test idles 60 times for 25 ms, about 1.5 s, and
        // then checks that nothing changed.
        repeat(60) { UserFixture.idle(); Thread.sleep(25) } // the server's refusal comes back with no message
        assertEquals("0", activity.findViewById<TextView>(R.id.reflectCurrentGoldTv).text)
        assertTrue(toast() != "提现成功")
        // The server's own record list for this user must stay empty, which shows no withdrawal
        // was recorded.
        assertEquals(0, UserFixture.post("weather/gold/getExtractRecord", "userId" to userId).getAsJsonArray("data").size())
    }

    @Test
    fun logoutClearsTheSessionAndTellsTheApp() {
        phoneUser()
        // Both values are set to non-null first, so that finding them null afterwards shows the
        // logout cleared them.
        AppConfig.sessionId = "500"
        AppConfig.deviceId = "0.05"
        // Registering here and unregistering in finally keeps this instance off the bus in later
        // tests.
        EventBus.getDefault().register(this)
        try {
            val activity = Robolectric.buildActivity(MineCenterActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.mineCenterQuitLoginTv).performClick()
            assertEquals("确定要退出吗？", dialogTitle())
            // The logout confirmation reuses the binding dialog's layout, and its right button
            // confirms.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btBindingPhoneRight).performClick()
            assertNull(AccessManager.getUserInfo())
            // The authorization becomes an empty string, not null.
            assertEquals("", AccessManager.getAuthorization())
            assertNull(AppConfig.sessionId)
            assertNull(AppConfig.deviceId)
            // Exactly one event with isLogin false is expected. A second post or a login event
            // would fail this list comparison.
            assertEquals(listOf(false), events)
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun aPermissionGrantedInTheSettingsCountsOnReturn() {
        phoneUser()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val center = Robolectric.buildActivity(MineCenterActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE) // in the settings page the dialog opens
        center.pause().resume().get().findViewById<View>(R.id.mineCenterWxTv).performClick()
        // A null result means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog())
        login.pause().resume().get().findViewById<View>(R.id.loginPhoneTv).performClick()
        assertEquals(LoginPhoneActivity::class.java.name, shadowOf(login.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedReplyLeavesTheLoginAndTheReminderAsTheyWere() {
        val requests = AtomicInteger()
        // Port 0 lets the system choose a free port. Every path answers 503 with no body (length
        // -1) and bumps the counter. The weather.server property points at this server only until
        // finally restores UserFixture.server().
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        System.setProperty("weather.server", "http://127.0.0.1:${down.address.port}")
        val crashes = mutableListOf<Throwable>() // what the app would die of
        // Errors that reach RxJava's global handler are collected instead of thrown. The list must
        // be empty at the end.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            val login = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
            login.findViewById<EditText>(R.id.loginPhoneEt).setText(UserFixture.newPhone())
            login.findViewById<EditText>(R.id.loginVerifyEt).setText("000000")
            login.findViewById<View>(R.id.loginPhoneTv).performClick()
            // Exactly one request shows the login was sent once and its failed reply has come
            // back.
            waitUntil("login reply") { requests.get() == 1 }

            val reminder = Robolectric.buildActivity(NotifyMorningAndNightActivity::class.java).setup().get()
            val switch = reminder.findViewById<Switch>(R.id.switchNotifyMorNig)
            // Turning the switch on sends the reminder setting. On the 503 reply, the screen must
            // turn the switch back off and show the failure toast.
            switch.isChecked = true
            waitUntil("switch back") { !switch.isChecked }
            assertEquals("设置失败，请稍后重试", toast())
            // The failed login saved no user and left the login screen open.
            assertNull(AccessManager.getUserInfo())
            assertFalse(login.isFinishing)
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            // The error handler, the server and the property are restored even when an assertion
            // fails, so later tests run against the normal server.
            RxJavaPlugins.setErrorHandler(null)
            down.stop(0)
            System.setProperty("weather.server", UserFixture.server())
        }
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun releaseServer() = UserFixture.release()
    }
}
