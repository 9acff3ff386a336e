/*
 * Runs the video tab and the template player under Robolectric against StandInServer. Each test
 * gets the server with the default data, and teardown stops it and clears any saved user info. The
 * tab test checks the template list and that a tap hands the tapped item to VideoPlayerActivity.
 * The make tests open the player with playerIntent(): logged in, a tap downloads the template and
 * opens the input screen; logged out, it only opens login.
 */
package com.lorrira.weather.video_library

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.user_library.ui.login.LoginActivity
import com.lorrira.weather.video_library.data.VideoListBean
import com.lorrira.weather.video_library.ui.VideoInputInfoActivity
import com.lorrira.weather.video_library.ui.VideoPlayerActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import video.constant.VideoConstants
import video.ui.VideoFragment
import java.io.File

/** The video tab and template preview against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    /**
     * A plain activity that holds VideoFragment.
     */
    class Host : RxAppCompatActivity()

    @Before
    fun setUp() {
        /**
         * Port 0 lets the server take any free port, and its address is published before any
         * screen exists.
         */
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, StandInServer.start(0, StandInServer.defaultDataDir()))
    }

    @After
    fun tearDown() {
        StandInServer.stop()
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
        // Clears the login that logIn() saves, so a later test does not start logged in.
        AccessManager.clearUserInfo()
    }

    @Test
    fun videoTabListsTheTemplatesAndOpensThePlayerWithTheTappedOne() {
        val host = VideoTestSupport.start(Host::class.java, null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, VideoFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rcvVideo)
        VideoTestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The default data holds three templates.
        assertEquals(3, list.adapter!!.itemCount)

        // measure(0, 0) passes UNSPECIFIED specs. The 1080 × 4000 layout then creates view holders
        // for the first rows, including position 1.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        // The tapped row's bean travels as a serializable extra.
        val item = started.getSerializableExtra(VideoPlayerActivity.videoDataKey) as VideoListBean.DataBean
        assertEquals("晚安天气", item.videoName)
    }

    /** A city tab that the system recreates still lists the city videos. */
    @Test
    fun aRecreatedCityTabKeepsItsType() {
        val host = Robolectric.buildActivity(Host::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, VideoFragment.newInstance(VideoConstants.TYPE_CITY)).commitNow()
        val restored = host.recreate().get().supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // The restored fragment's type shows that the argument from newInstance() survived
        // recreation.
        assertEquals(VideoConstants.TYPE_CITY, restored.type)
    }

    @Test
    fun makeDownloadsTheTemplateAndOpensTheInputScreen() {
        // Logs in first, so the make tap takes the download path.
        VideoTestSupport.logIn()
        val player = VideoTestSupport.start(VideoPlayerActivity::class.java, playerIntent())

        player.findViewById<View>(R.id.videoPlayMakeV).performClick()

        VideoTestSupport.waitFor { shadowOf(player).peekNextStartedActivity() != null }
        val next = shadowOf(player).nextStartedActivity
        assertEquals(VideoInputInfoActivity::class.java.name, next.component!!.className)
        val path = next.getStringExtra(VideoInputInfoActivity.MAKER_INTENT_KEY)!!
        // The template is saved under oriVideos with the item's name and a _success suffix, and
        // the file is not empty.
        assertTrue(path.endsWith("oriVideos" + File.separator + "晨间天气_success.mp4"))
        assertTrue(File(path).length() > 0)
        // The type and the box colour are passed on from the item.
        assertEquals("0", next.getStringExtra(VideoInputInfoActivity.TYPE_INTENT_KEY))
        assertEquals("#3A8EE6", next.getStringExtra(VideoInputInfoActivity.BOXCOLOR_INTENT_KEY))
    }

    /** Logged out, make goes to /user/login and downloads nothing. */
    @Test
    fun makeWhenLoggedOutOpensLogin() {
        // Sets ARouter up on this application so the login route resolves.
        VideoTestSupport.aRouterOnThisApp()
        val player = VideoTestSupport.start(VideoPlayerActivity::class.java, playerIntent())

        player.findViewById<View>(R.id.videoPlayMakeV).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Login is started through the application, not through the player.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertNull(shadowOf(player).nextStartedActivity)
        // Nothing was downloaded: the progress text stays hidden and no oriVideos folder exists in
        // the cache.
        assertEquals(View.GONE, player.findViewById<TextView>(R.id.videoPlayDownloadProTv).visibility)
        assertTrue(!File(player.cacheDir, "ycWeather/oriVideos").exists())
    }

    private fun playerIntent(): Intent {
        // DataBean is an inner class, so a VideoListBean instance is made to construct it. Name,
        // type and box colour are the fields the make test checks.
        val item = VideoListBean().DataBean().apply {
            videoName = "晨间天气"; videoType = "0"; boxColor = "#3A8EE6"; textColor = "#FFFFFF"
            imageUrl = "https://assets.example/video/v1.png"
            showUrl = "https://storage.example/video/v1-preview.mp4"
            sourceUrl = "https://storage.example/video/v1-template.mp4"
        }
        return Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.videoDataKey, item)
    }
}
