/*
 * Tests the app's HTTP layer through CommonNetPresenter against a JDK HttpServer on a loopback
 * port. The requests reach it because HostRedirectInterceptor.SERVER_PROPERTY is set to that
 * server's address. One test records the path and headers the server receives. Another serves
 * canned config and account replies and reads back where the app stored each field. The third
 * points the property at a port with no listener to reach the failure path. Listeners run on the
 * main looper, so each test waits there; tearDown stops the server and clears the property so that
 * no redirect carries into the next test.
 */
package com.lorrira.weather.base_library.network

import testing.waitOnMainLooper
import app.common.presenter.CommonNetPresenter
import com.lorrira.weather.base_library.callback.AccountCallbacks.AccountResultListener
import app.weather.AdCodeStore
import app.weather.AppConfig
import com.lorrira.weather.base_library.data.AppConfigBean
import com.lorrira.weather.base_library.data.HasTaskWard
import com.lorrira.weather.base_library.data.UserAccountBean
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HttpManagerTest {

    /**
     * Supplies the RxAppCompatActivity that getConfig and getUserAccount take; it has no layout or
     * behaviour of its own.
     */
    class Host : RxAppCompatActivity()

    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
    }

    /** Waits on the main looper for the listener, which HttpManager calls there. */
    private fun hasTask(): Pair<HasTaskWard?, Boolean> {
        // Both start unset, so the returned pair tells success (bean set) apart from failure
        // (failed true).
        var bean: HasTaskWard? = null
        var failed = false
        CommonNetPresenter().hasTask(RuntimeEnvironment.getApplication(), "u1", object : AccountResultListener<HasTaskWard> {
            override fun onSuccess(dataBean: HasTaskWard) { bean = dataBean }
            override fun onFailure() { failed = true }
        })
        waitOnMainLooper("the listener", 10_000) { bean != null || failed }
        return bean to failed
    }

    @Test
    fun requestReachesTheServerWithTheCommonHeaders() {
        var path: String? = null
        var headers: Headers? = null
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                path = ex.requestURI.toString()
                headers = ex.requestHeaders
                // data 1 is what bean.data must equal, which shows the body was parsed into
                // HasTaskWard.
                val body = """{"errcode":0,"data":1}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, "http://127.0.0.1:${server!!.address.port}")

        val (bean, failed) = hasTask()

        assertFalse(failed)
        assertEquals(1, bean!!.data)
        // The original host stays as the first path segment after redirection, so the path reads
        // /forecast-api.example followed by the endpoint and its query.
        assertEquals("/forecast-api.example/weather/task/existTaskAward?uid=u1", path)
        assertEquals("yc_weather", headers!!.getFirst("User-Agent"))
        assertEquals("android", headers!!.getFirst("devicePlatform"))
        assertNotNull(headers!!.getFirst("androidId"))
        assertTrue(headers!!.getFirst("registrationId").isNotEmpty())
    }

    /** getConfig and getUserAccount write AppConfig/AdCodeStore under the names the splash, ads and mine tab read. */
    @Test
    fun configAndAccountRepliesReachTheirReaders() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Routes by path: any path ending in getConfig gets the config body and every other
            // request gets the account body, so both calls can share one server.
            createContext("/") { ex ->
                val body = (if (ex.requestURI.path.endsWith("getConfig")) """{"errcode":0,"data":{"ads_is_open":"1",
                    "ads_probability_page":"100","ads_probability_banner":"100","ads_probability_video":"100",
                    "ads_probability_page_baidu":30,"ads_probability_page_chuanshanjia":70,"ads_probability_banner_baidu":20,
                    "ads_probability_banner_chuanshanjia":60,"ad_skip_page_probability":15,"splash_slot_code_id":"s1",
                    "reward_slot_code_id":"r1","banner_ads_dialog_code_id":"b1"}}"""
                else """{"errcode":0,"data":{"goldNum":"1200","money":"0.12"}}""").toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, "http://127.0.0.1:${server!!.address.port}")
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // Only successes are counted, so a failed call leaves done short of 2 and the wait never
        // completes.
        var done = 0
        CommonNetPresenter().getConfig(activity, object : AccountResultListener<AppConfigBean> {
            override fun onSuccess(dataBean: AppConfigBean) { done++ }
            override fun onFailure() {}
        })
        CommonNetPresenter().getUserAccount(activity, "u1", object : AccountResultListener<UserAccountBean> {
            override fun onSuccess(dataBean: UserAccountBean) { done++ }
            override fun onFailure() {}
        })
        waitOnMainLooper("both replies", 10_000) { done >= 2 }

        // Trace from each reply field to its store: ads_is_open "1" gives lastStatus 1, and the
        // page bands 30 and 70 land in refreshInterval and batchSize. bannerAdSwitch is 1, the
        // banner band 60 becomes ttRateMax, and the skip value 15 becomes startupCount. s1, r1 and
        // b1 go into AdCodeStore, and goldNum and money arrive as sessionId and deviceId.
        assertEquals(1, AppConfig.getInstance().getLastStatus())
        assertEquals(30 to 70, AppConfig.refreshInterval to AppConfig.batchSize)
        assertEquals(1 to 60, AdCodeStore.bannerAdSwitch() to AdCodeStore.ttRateMax())
        assertEquals(15, AppConfig.startupCount)
        assertEquals(listOf("s1", "r1", "b1"), listOf(AdCodeStore.ttSplashId, AdCodeStore.REWARD_VIDEO_CODE, AdCodeStore.bannerDialogCodeId))
        assertEquals("1200" to "0.12", AppConfig.getSessionId() to AppConfig.getDeviceId())
    }

    @Test
    fun networkFailureReachesTheListenersFailurePath() {
        // A ServerSocket bound to port 0 and then closed yields a port that was free a moment
        // earlier, so the connection is refused and onFailure runs.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, "http://127.0.0.1:$port")

        val (bean, failed) = hasTask()

        assertTrue(failed)
        assertEquals(null, bean)
    }
}
