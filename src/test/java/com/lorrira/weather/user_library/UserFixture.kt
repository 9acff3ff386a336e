/*
 * Shared setup for the user-account tests. It keeps one StandInServer running for a test class,
 * resets the login state before each test, and creates accounts by calling the backend directly.
 * It also imitates what the host device would do: an installed sign-in app, that app's reply, and
 * fresh phone numbers. server is idempotent while its own server is still the current one, and it
 * remembers any server another class had running so that release can bring that server back on the
 * same port. The waiting helpers pump the main looper, because replies arrive on other threads and
 * their callbacks are posted there.
 */
package com.lorrira.weather.user_library

import testing.newDefaultEventBus
import testing.waitOnMainLooper
import android.Manifest
import android.content.ComponentName
import android.provider.Settings
import app.weather.AppConfig
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.URI
import java.time.Duration

/** The stand-in server in this process, and what the host (WeChat, the user) would do. */
object UserFixture {
    private var url: String? = null
    /**
     * newPhone pre-increments this, so the first number handed out is 13800000001 and numbers
     * never repeat within the JVM.
     */
    private var phones = 13800000000L

    /** A server another test class had running, given back by [release]. */
    private var previous: String? = null

    /** Starts the server with its own data. */
    fun server(): String {
        // The server is reused only if it is still the one StandInServer reports; if another class
        // replaced or stopped it, a new one starts.
        url?.takeIf { it == StandInServer.baseUrl() }?.let { return it }
        // Recorded before starting so that release knows what to restore. It is null when nothing
        // was running.
        previous = StandInServer.baseUrl()
        return StandInServer.start(0, StandInServer.defaultDataDir()).also {
            url = it
            System.setProperty("weather.server", it)
        }
    }

    /** Stops this server; one that ran before it comes back on its address, with the usual data. */
    fun release() {
        url = null
        // With nothing to restore, release only stops the server.
        val before = previous ?: return StandInServer.stop()
        previous = null
        // Restarting on the same port keeps the URL other classes stored in weather.server valid.
        StandInServer.start(URI(before).port, StandInServer.defaultDataDir())
        System.setProperty("weather.server", before)
    }

    /**
     * Each test: the server up, no one logged in, and the device as a phone has it (an Android id,
     * the phone-state permission).
     */
    fun prepare() {
        server()
        newDefaultEventBus()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Clearing the user and both AppConfig values leaves every test logged out, whatever the
        // previous test did.
        AccessManager.clearUserInfo()
        AppConfig.sessionId = null
        AppConfig.deviceId = null
    }

    fun newPhone(): String = (++phones).toString()

    /** A backend call made straight to the server, for setting up an account. */
    fun post(path: String, vararg params: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url("${server()}/forecast-api.example/$path").post(body).build()
        // The body is read inside use, which closes the response; a missing body throws at the !!.
        OkHttpClient().newCall(request).execute().use { return JsonParser().parse(it.body()!!.string()).asJsonObject }
    }

    /** A user logged in by phone (bindStatus 0) and saved as the app saves it. */
    fun phoneUser(phone: String = newPhone()): String {
        server()
        val api = HttpManager.instance().createService(ApiService::class.java)
        api.getVerifyCode(phone).blockingFirst()
        // The code is read back from StandInServer after getVerifyCode, so the login uses exactly
        // what the server issued for this phone.
        val response = api.loginWithPhone(hashMapOf("phone" to phone, "verifyCode" to StandInServer.lastVerifyCode(phone))).blockingFirst()
        // The raw reply goes through saveUserInfo, just as the app saves it, so getUserInfo parses
        // it the way it would after a real login.
        AccessManager.saveUserInfo(response.body()!!)
        return AccessManager.getUserInfo()!!.data!!.userId!!
    }

    /** Gives the user gold through the new-user task award. */
    fun award(userId: String, taskId: String = "new_user_welfare_task") {
        post("weather/task/award", "uid" to userId, "taskId" to taskId)
    }

    /** Makes WeChat look installed, so WeChatHelper sends its request. */
    fun installWeChat() {
        // Registered in the shadow package manager under the sign-in app's package name. An
        // otherwise empty PackageInfo is all this needs.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /**
     * WeChat answering a sign-in request: the response Intent as the SDK's own channel builds it,
     * with the token WeChat adds, opens WXEntryActivity.
     */
    fun deliverWeChatCode(code: String) {
        val app = RuntimeEnvironment.getApplication()
        // errCode 0 marks success. The code string is what the server turns into an account; the
        // tests pass values such as alice:1.
        val resp = SendAuth.Resp().apply { this.code = code; state = "weather_login"; errCode = 0 }
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            token = "com.tencent.mm.openapi.token"
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = Bundle().also { resp.toBundle(it) }
        }
        // send starts an activity through the shadow application. The loop skips every other
        // started intent until it finds the one for WXEntryActivity, and intent!! fails the test
        // if none was started.
        MMessageActV2.send(app, args)
        var intent: Intent? = shadowOf(app).nextStartedActivity
        while (intent != null && intent.component != ComponentName(app, WXEntryActivity::class.java)) {
            intent = shadowOf(app).nextStartedActivity
        }
        intent!!.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
        idle()
    }

    /** Runs the main looper, with its clock moved on a little for delayed posts. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) = waitOnMainLooper(what, 10_000, 10, { idle() }, condition)

    /**
     * Text of the latest toast, or null when none was shown.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
