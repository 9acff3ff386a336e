/*
 * Drives the news tab, one channel's list and the article screen under Robolectric against
 * StandInServer. The tests count the server's recorded events to prove impressions, clicks and log
 * uploads. Each test begins with start(), which serves the directory built by dataDir(), resets
 * the feed SDK's singletons and grants permissions, and ends with stop(). Screens are built
 * through showNewsTab(), and each asynchronous result is awaited with waitUntil(), which keeps
 * moving the main looper on until its condition holds.
 */
package app.news

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrira.weather.R
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.infomation_library.activity.ZMTDetailActivity
import com.obmevia.zmtfeeds.api.ZMTNFNews
import com.obmevia.zmtfeeds.dao.ActionsDao
import com.obmevia.zmtfeeds.model.ZMTDataDAO
import com.obmevia.zmtfeeds.model.ZMTLogDAO
import com.obmevia.zmtfeeds.model.ZMTUserDAO
import com.obmevia.zmtfeeds.service.ZMTService
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsSDK
import newsfeed.NewsFeedAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.waitOnMainLooper
import java.io.File
import java.net.URI
import java.time.Duration

/** The news tab, a channel's list and the article page against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {

    @Before
    fun start() {
        // Port 0 lets the server take a free port. The returned base URL is published under
        // SERVER_PROPERTY before any screen or SDK instance is created, so it is already set when
        // they first run.
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, StandInServer.start(0, dataDir()))
        ZMTNewsFeedsSDK.instance = null // singletons hold the previous test's application
        ZMTDataDAO.mInstance = null
        ZMTUserDAO.mInstance = null
        ZMTLogDAO.mInstance = null
        // Grants location, storage and phone-state permissions up front, so code that checks them
        // finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun stop() {
        // Stops the server and then removes its address, undoing start() so the next test runs on
        // its own port and property.
        StandInServer.stop()
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
    }

    @Test
    fun newsTabShowsTheServersChannelsAndFallsBackToTheirCache() {
        // The first load comes from the server: two channels from news.json, one pager page each,
        // with the hint layout hidden.
        val tab = showNewsTab()
        waitUntil("channel tabs") { tab.channelNames.size == 2 }
        assertEquals(listOf("推荐", "天气"), tab.channelNames)
        assertEquals(2, tab.viewPager.adapter!!.count)
        assertEquals(View.GONE, tab.dateLayout.visibility)

        StandInServer.stop() // the next load fails: the cached channels are shown
        // This second load relies on the first one having stored the channels.
        val again = showNewsTab()
        waitUntil("cached tabs") { again.channelNames.size == 2 }
        assertEquals(View.VISIBLE, again.uiLayout.visibility)

        ZMTDataDAO.getInstance(RuntimeEnvironment.getApplication()).clear() // no cache: the retry screen
        val empty = showNewsTab()
        // With neither the server nor a cache, the hint layout appears and its text starts with
        // the expected prefix.
        waitUntil("retry hint") { empty.dateLayout.visibility == View.VISIBLE && empty.hintText.text.startsWith("网络") }
    }

    @Test
    fun channelListPinsOnceLoadsMorePagesAndReportsImpressionsAndClicks() {
        // Counts recorded events by prefix. The baselines taken below keep events from earlier
        // loads out of each check.
        fun count(prefix: String) = StandInServer.events().count { it.startsWith(prefix) }
        val shows = count("news.show")
        val logs = count("news.log general")
        val tab = showNewsTab()
        waitUntil("channel tabs") { tab.fragments.size == 2 }
        val list = tab.fragments[0] as NewsItemFragment
        // The first page holds 10 of the 13 items that dataDir() writes.
        waitUntil("first page") { list.newsList.size == 10 }
        // n01 is the item that dataDir() marks with a tag, and it is expected to lead the list.
        assertEquals("pinned", "n01", list.newsList[0].zmtnfNewInfo.id)
        // Expects at least one impression per shown item, that is 10 more news.show events than
        // before the tab opened.
        waitUntil("impression reports") { count("news.show") >= shows + 10 }

        list.refreshLayout.autoRefresh() // page 1 again: the pinned item is not doubled
        // Refreshing page 1 merges 10 fresh items with the 10 already held: 10 + 10 − 1 = 19. The
        // pinned n01 is kept once and stays first.
        waitUntil("refreshed") { list.newsList.size == 19 }
        assertEquals(1, list.newsList.count { it.zmtnfNewInfo.id == "n01" })
        assertEquals("n01", list.newsList[0].zmtnfNewInfo.id)

        // dispatchOnScrollChanged is not public, so it is called by reflection. This fires the
        // scroll-changed listeners on refreshLayout's observer, as a real scroll would.
        val scrolled = ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }
        // Keeps the base URL so the server can come back on the same port, which SERVER_PROPERTY
        // still names.
        val server = StandInServer.baseUrl()
        StandInServer.stop() // a failed load-more asks for the same page again
        list.recyclerView.scrollToPosition(list.newsList.size - 1) // the end of the list loads page 2
        // Fires the scroll listeners on each poll until the list starts asking for page 2.
        waitUntil("load-more") {
            scrolled.invoke(list.refreshLayout.viewTreeObserver)
            list.page == 2
        }
        // When that request fails, page drops back to 1, so the next attempt asks for page 2
        // again.
        waitUntil("failed load-more") { list.page == 1 }
        StandInServer.start(URI(server).port, dataDir())
        // Page 2 holds the remaining 3 items, n11 to n13: 19 + 3 = 22.
        waitUntil("second page") {
            scrolled.invoke(list.refreshLayout.viewTreeObserver)
            list.newsList.size == 22
        }
        assertEquals(2, list.page)
        assertEquals("n13", list.newsList.last().zmtnfNewInfo.id)

        // Once the list is back at the top and the looper is idle, position 0 has a laid-out view
        // holder to click.
        list.gotoTop()
        idle()
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.zmt_item_news_RelativeLayout).performClick()
        // The click starts the detail activity from the list's host activity, and that activity's
        // shadow records it.
        val started = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(ZMTDetailActivity::class.java.name, started.component!!.className)
        // The click report names the tapped item, n01.
        waitUntil("click report") { StandInServer.events().contains("news.click n01") }

        tab.parentFragmentManager.beginTransaction().remove(tab).commitNow() // leaving uploads the usage log
        // Compares with the baseline so that an upload made earlier in the test does not count.
        waitUntil("usage log") { count("news.log general") > logs }
    }

    @Test
    fun aChannelPageTheSystemRecreatesKeepsItsChannel() {
        // Keeps one host here because it is recreated below. The other tests let showNewsTab()
        // build a new host each time.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = showNewsTab(host)
        waitUntil("first page") { tab.fragments.isNotEmpty() && (tab.fragments[0] as NewsItemFragment).newsList.isNotEmpty() }
        // A fresh page for the same channel replaces the tab, so it is the only NewsItemFragment
        // left to survive recreation.
        val page = NewsItemFragment.newInstance((tab.fragments[0] as NewsItemFragment).channelInfo)
        host.get().supportFragmentManager.beginTransaction().remove(tab).add(android.R.id.content, page).commitNow()
        // After recreate() exactly one NewsItemFragment exists. A refresh that fills its list
        // shows that it still has a channel to request.
        val restored = host.recreate().get().supportFragmentManager.fragments.filterIsInstance<NewsItemFragment>().single()
        restored.refreshLayout.autoRefresh()
        waitUntil("refreshed") { restored.newsList.isNotEmpty() }
    }

    @Test
    fun articlePageLoadsTheDetailUrlUnderItsTitle() {
        // Takes the first item shown in a loaded list, so the extra carries a complete ZMTNFNews.
        val news = loadFirstNews()
        val intent = Intent(RuntimeEnvironment.getApplication(), ZMTDetailActivity::class.java).putExtra("zmtnfNews", news)
        val activity = Robolectric.buildActivity(ZMTDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals(news.zmtnfNewInfo.title, activity.findViewById<TextView>(R.id.zmt_title_textView).text.toString())
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<DetailFragment>().single()
        // The WebView's last load must be the detail URL after HostRedirectInterceptor.redirect.
        assertEquals(HostRedirectInterceptor.redirect(news.zmtnfNewInfo.detailUrl), shadowOf(detail.webView).lastLoadedUrl)

        // Firing the WebView's download listener with an APK MIME type must enqueue exactly one
        // DownloadManager request.
        shadowOf(detail.webView).downloadListener.onDownloadStart("https://assets.example/app.apk", "", "", "application/vnd.android.package-archive", 0)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // The single task tracked by webViewLoader holds that request's id. The request's URI is
        // the redirected download URL.
        assertEquals(HostRedirectInterceptor.redirect("https://assets.example/app.apk"), shadowOf(downloads.getRequest(detail.webViewLoader.tasks.single().taskId)).uri.toString())
    }

    @Test
    fun aStaleCacheIsShownThenRefreshedAFreshOneIsNot() {
        val tab = showNewsTab()
        // The first load stores a 10-item page along with the user settings that hold the fresh
        // time.
        waitUntil("first page") { tab.fragments.isNotEmpty() && (tab.fragments[0] as NewsItemFragment).newsList.size == 10 }
        val user = ZMTUserDAO.getInstance(RuntimeEnvironment.getApplication())

        user.setFreshTime(System.currentTimeMillis()) // fresh: the cached list only
        // Counts list requests before the fresh load, as a baseline.
        val lists = StandInServer.events().count { it.startsWith("news.list") }
        val fresh = showNewsTab()
        waitUntil("cached page") { fresh.fragments.isNotEmpty() && (fresh.fragments[0] as NewsItemFragment).newsList.size == 10 }
        // Half a second more on the looper lets a late network request appear before the count is
        // checked.
        idleFor(500)
        assertEquals(lists, StandInServer.events().count { it.startsWith("news.list") })

        user.setFreshTime(System.currentTimeMillis() - (user.getRefreshInterval() + 5) * 1000) // stale: refreshed
        // The code treats getRefreshInterval() as seconds. With the configured 600, the fresh time
        // lies (600 + 5) × 1000 = 605 000 ms in the past, 5 s beyond the interval.
        val stale = showNewsTab()
        waitUntil("refresh") { StandInServer.events().count { it.startsWith("news.list") } > lists }
        // The cached 10 items are shown first, then merged with the network page into 19, as a
        // refresh does.
        waitUntil("cache then network") { (stale.fragments[0] as NewsItemFragment).newsList.size == 19 }
    }

    @Test
    fun anAdRowIsLoggedAndTheServiceReportsItsShowAndUploadsIt() {
        StandInServer.stop() // the stand-in data, whose channels carry ad slots
        // The new base URL replaces the one that start() published.
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, StandInServer.start(0, StandInServer.defaultDataDir()))
        val tab = showNewsTab()
        waitUntil("first page") { tab.fragments.isNotEmpty() && (tab.fragments[0] as NewsItemFragment).newsList.isNotEmpty() }
        val list = tab.fragments[0] as NewsItemFragment
        // Finds the first row that carries ad info rather than news.
        val at = list.newsList.indexOfFirst { it.zmtnfAdInfo != null }
        list.recyclerView.scrollToPosition(at)
        idle()
        // The adapter renders that row with its TYPE_TTFEED view type.
        assertEquals(NewsFeedAdapter.TYPE_TTFEED, list.recyclerView.findViewHolderForAdapterPosition(at)!!.itemViewType)
        val actions = ActionsDao(RuntimeEnvironment.getApplication())
        // Showing the ad leaves a row for ad-101 in ActionsDao with logStatus −1 before any
        // upload.
        assertEquals(-1, actions.getOne(null, "itemId = ?", arrayOf("ad-101"))!!.logStatus)

        Robolectric.setupService(ZMTService::class.java).upload() // one round: the impression tracker, then the log
        assertTrue(StandInServer.events().contains("news.show ad-101"))
        assertTrue(StandInServer.events().any { it.startsWith("news.log particular") })
        // After the upload round, the same row's logStatus is 999.
        assertEquals(999, actions.getOne(null, "itemId = ?", arrayOf("ad-101"))!!.logStatus)
    }

    /**
     * Opens a news tab and returns the first item of its first channel once that channel has
     * loaded.
     */
    private fun loadFirstNews(): ZMTNFNews {
        val tab = showNewsTab()
        waitUntil("first page") { tab.fragments.isNotEmpty() && (tab.fragments[0] as NewsItemFragment).newsList.isNotEmpty() }
        return (tab.fragments[0] as NewsItemFragment).newsList[0]
    }

    /**
     * The default argument builds and sets up a new host for each call. commitNow() makes the
     * tab's views exist by the time it returns.
     */
    private fun showNewsTab(host: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()): ZmtNewsFragment {
        val activity = host.get()
        val tab = ARouter.getInstance().build("/infomation/zmtnewsfragment").navigation() as ZmtNewsFragment // as the weather page places it
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Passes idleFor(50) as the step to waitOnMainLooper, so the main looper's clock moves on 50
     * ms at a time and posted delays can come due. The what argument names the wait.
     */
    private fun waitUntil(what: String, done: () -> Boolean) = waitOnMainLooper(what, 10_000, 20, { idleFor(50) }, done)

    /** The stand-in data with a news file of one long channel whose first item is pinned. */
    private fun dataDir(): File {
        // Uses a fixed folder under java.io.tmpdir that all tests reuse. mkdirs() leaves an
        // existing folder as it is.
        val dir = File(System.getProperty("java.io.tmpdir"), "news-test-data").apply { mkdirs() }
        // Copies every plain file of the default data, overwriting earlier copies, so each test
        // starts from the same files.
        StandInServer.defaultDataDir().listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(dir, it.name), true) }
        // Builds 13 JSON items, all in channel 101. "n%02d" turns 1 into n01 and 13 into n13.
        val items = (1..13).joinToString(",") { i ->
            val id = "n%02d".format(i)
            // Only the first item gets a tag, which marks it as pinned. The rest have an empty tag
            // list.
            val tags = if (i == 1) """[{"label":"置顶","color":"DE5464"}]""" else "[]"
            """{"id":"$id","channel":"101","title":"资讯 $id","source":"测试","images":["https://assets.example/news/$id.png"],""" +
                """"updateTime":"2026-12-14 08:00:00","viewCounts":1,"commentCounts":0,"tags":$tags,"text":["正文 $id"]}"""
        }
        // writeText replaces any news.json copied above. The stale-cache test steps past the
        // refreshInterval of 600 set here, and channel 102 gets no items.
        File(dir, "news.json").writeText(
            """{"config":{"bizLog":{"uploadTimer":60},"network":{"timeoutInterval":10},"ui":{"refreshInterval":600}},""" +
                """"channels":[{"id":"101","name":"推荐"},{"id":"102","name":"天气"}],"items":[$items]}"""
        )
        return dir
    }
}
