/*
 * Checks the cold start from SplashActivity to MainActivity against StandInServer, with the splash
 * ad switched off in the served config. serve copies the server's default data, edits config.json
 * with the given function, and starts a server whose URL the app reads from weather.server. setUp
 * also gives the device an ANDROID_ID and the permissions the start asks for. nextStarted pumps
 * the main looper in 200 ms steps, for at most fifteen seconds, until the app starts another
 * activity. Each test clears AppManager's stack before building a splash, so activities left by
 * earlier tests cannot change where the start goes.
 */
package com.lorrira.weather

import testing.waitOnMainLooper
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import app.weather.AppConfig
import androidx.viewpager.widget.ViewPager
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.splash_library.ui.SplashActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import ui.base.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Serves a copy of the server's own data with its config changed by edit. */
    private fun serve(edit: (String) -> String) {
        val data = Files.createTempDirectory("standin").toFile()
        StandInServer.defaultDataDir().copyRecursively(data)
        // edit receives the whole file as text, so a replacement must match the default file's
        // exact spacing or it silently does nothing.
        File(data, "config.json").apply { writeText(edit(readText())) }
        System.setProperty("weather.server", StandInServer.start(0, data))
    }

    @Before
    fun setUp() {
        // the splash ad off so the start does not hang on a random ad network
        serve { it.replace("\"ads_is_open\": \"1\"", "\"ads_is_open\": \"0\"") }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    @After
    fun tearDown() {
        StandInServer.stop()
        System.clearProperty("weather.server")
    }

    /** Runs the main looper (its clock too, for the splash ad's timers) until the app starts another activity. */
    private fun nextStarted(): Intent? {
        var next: Intent? = null
        waitOnMainLooper("the next activity", 15_000, 20, { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }) {
            // nextStartedActivity removes the intent it returns, so each one is seen only once.
            // That is why the value is kept in next for the return.
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next
    }

    /** First run: notice record, remote config, splash ad, then ARouter opens MainActivity with its five tabs; a second start too. */
    @Test
    fun launcherReachesMainActivityWithFiveTabs() {
        AppManager.instance.getStackList().clear() // activities other tests left behind in this JVM
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = nextStarted()
        assertEquals(MainActivity::class.java.name, intent?.component?.className)
        // hadSaveRecord being true shows that this first start stored its record.
        assertTrue(AccessManager.hadSaveRecord())

        // Built from the very intent the splash fired, so any extras it carried reach
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.main_viewPager)
        // The adapter's five pages match the five bar children that MainLayoutTest pins.
        assertEquals(5, pager.adapter!!.count)
        assertNotNull(splash)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_welfare_reddot).visibility)

        // a second start, the first one's activities closed: the record is stored, so the splash goes on to MainActivity
        AppManager.instance.getStackList().clear()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
    }

    /** A splash on the Baidu roll (its band at 100) shows the Baidu ad, then goes on to MainActivity. */
    @Test
    fun baiduRollShowsTheBaiduSplashAd() {
        // serve copies the default data afresh, so setUp's ads-off edit is not carried over and
        // the ad stays on. Raising this band from 20 to 100 makes every roll land in it.
        serve { it.replace("\"ads_probability_page_baidu\": 20", "\"ads_probability_page_baidu\": 100") }
        // With enabled cleared, the splash fetches the edited config instead of using values left
        // by the previous test.
        AppConfig.enabled = false // a new process fetches the config again
        AppManager.instance.getStackList().clear()
        val frame = Robolectric.buildActivity(SplashActivity::class.java).setup().get().findViewById<FrameLayout>(R.id.adFrame)
        val ad = ArrayList<View>()
        waitOnMainLooper("the Baidu splash ad", 15_000, 20, { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }) {
            // The search covers the ad frame's whole subtree and matches the text as a
            // case-insensitive substring.
            frame.findViewsWithText(ad, "百度", View.FIND_VIEWS_WITH_TEXT)
            ad.isNotEmpty()
        }
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
    }
}
