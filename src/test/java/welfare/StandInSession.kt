/*
 * Gives the welfare tests one StandInServer per run with its URL in the weather.server property, a
 * fresh phone user logged in through the server's verify-code calls and saved with AccessManager,
 * and a host activity; StandInApp swallows exceptions from BaseApplication.onCreate so the test
 * application still starts.
 */
package welfare

import android.os.Looper
import com.lorrira.weather.base_library.constants.AccessManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.waitOnMainLooper
import java.time.Duration

/** The stand-in server for the welfare and check-in tests, a logged-in user and a host activity. */
object StandInSession {
    /**
     * Incremented on every login, so no two logins in one run share a phone.
     */
    private var phones = 13800000100L

    fun start(): String {
        // A running server is reused when baseUrl is non-null, so calls from get and from each
        // test start it at most once.
        val url = StandInServer.baseUrl() ?: StandInServer.start(0, StandInServer.defaultDataDir())
        System.setProperty("weather.server", url)
        return url
    }

    private fun get(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(start() + "/forecast-api.example/" + path).build())
            .execute().body()!!.string()

    /** Logs a new phone user in (as LoginPhoneActivity stores it) and returns its id. */
    fun login(): String {
        val phone = (phones++).toString()
        get("weather/user/getVerifyCode?phone=$phone")
        // The verify code is read back from the server, and the login response body goes to
        // saveUserInfo as a raw string.
        AccessManager.saveUserInfo(get("weather/user/phoneLogin?phone=$phone&verifyCode=" + StandInServer.lastVerifyCode(phone)))
        return AccessManager.getUserInfo()!!.data!!.userId
    }

    fun host(): RxAppCompatActivity {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        // The theme is set before setup creates the activity, since AppCompat activities need an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) = waitOnMainLooper(what, timeoutMs, 20, done = cond)

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** The app's Application, with ARouter's start skipped where its init fails under Robolectric (no versionName). */
class StandInApp : com.lorrira.weather.base_library.BaseApplication() {
    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: Exception) {
        }
    }
}

/** A plain RxAppCompatActivity to hold the tabs' fragments, as MainActivity does. */
class HostActivity : RxAppCompatActivity()
