/*
 * Runs WelfareFragment and WelfarePresenter against the StandInSession server with a freshly
 * logged-in user per test. The fragment is added to a HostActivity with commitNow. Its sign strip
 * and task list are read through their RecyclerViews, which are laid out by hand so view holders
 * exist. Red-dot and tab events are recorded from the default EventBus, and waitFor pumps the main
 * looper until each answer arrives.
 */
package welfare

import android.view.View
import android.widget.TextView
import ads.dialog.AdsDialog
import androidx.recyclerview.widget.RecyclerView
import app.date.SPUtils
import app.weather.AdCodeStore
import app.weather.AppConfig
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.base_library.data.EventShowWelfareRedDot
import com.lorrira.weather.base_library.event.login.WeatherEvent
import com.lorrira.weather.welfare_library.R
import com.lorrira.weather.welfare_library.data.response.SignBean
import com.lorrira.weather.welfare_library.data.response.SignDoubleBean
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import welfare.StandInSession.waitFor
import welfare.presenter.IWelfare
import welfare.presenter.WelfarePresenter
import welfare.task.WelfareTaskAdapter
import welfare.ui.WelfareFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class WelfareFragmentTest {

    /**
     * Each EventShowWelfareRedDot appends its isShowRedDot() in arrival order, so the last entry
     * is the latest state.
     */
    private val redDots = mutableListOf<Int>()

    private val tabs = mutableListOf<String>()

    @Subscribe
    fun onRedDot(event: EventShowWelfareRedDot) { redDots += event.isShowRedDot() }

    @Subscribe
    fun onTab(event: WeatherEvent) { tabs += event.name }

    @Before
    fun setUp() {
        StandInSession.start()
        // Reset for every test; the two reward-video tests set it to 1 after login.
        AppConfig.lastStatus = 0
        // Registered per test and unregistered in tearDown, since JUnit makes a new instance for
        // every test and an old one would otherwise keep receiving events.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun open(): Pair<RxAppCompatActivity, WelfareFragment> {
        val activity = StandInSession.host()
        val fragment = WelfareFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun tasks(fragment: WelfareFragment) =
        (fragment.view!!.findViewById<RecyclerView>(R.id.rcvWelfareFragmentTask).adapter as WelfareTaskAdapter).data

    private fun taskButton(fragment: WelfareFragment, taskId: String): TextView {
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.rcvWelfareFragmentTask)
        // Measuring and laying the list out 5000 px tall creates holders for the rows within that
        // height; a task that is not found gives index -1, a null holder and a failure at the !!
        // below.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val index = tasks(fragment).indexOfFirst { it.taskId == taskId }
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.tvAdapterFragmentWelfareTaskState)
    }

    /** The tab signs in by itself, fills the strip and the task list, and a finished task is claimed once. */
    @Test
    fun welfareTabSignsInAndClaimsTheSignTask() {
        StandInSession.login()
        val (_, fragment) = open()
        waitFor("the sign-in reward popup") { ShadowDialog.getLatestDialog() is AdsDialog }
        val strip = fragment.view!!.findViewById<RecyclerView>(R.id.rcvWelfareFragmentSign)
        waitFor("the sign strip") { strip.adapter!!.itemCount == 7 }
        // A sign_task at status 1 is the state whose button offers the claim; status 2, awaited at
        // the end, is the done state.
        waitFor("the task list") { tasks(fragment).any { it.taskId == "sign_task" && it.status == 1 } }
        assertEquals(1, redDots.last())

        val read = taskButton(fragment, "read_news_task")
        assertEquals("去完成", read.text.toString())
        read.performClick()
        assertEquals(listOf("INFORMATION"), tabs)
        val claim = taskButton(fragment, "sign_task")
        assertEquals("去领取", claim.text.toString())
        // The sign-in popup is dismissed first, so the latest dialog can only be showing again
        // once the claim popup opens.
        ShadowDialog.getLatestDialog().dismiss()
        claim.performClick()
        waitFor("the claim popup") { ShadowDialog.getLatestDialog().isShowing }
        // Status 2 arrives only after the server answers the claim; the button is then read again
        // after a fresh layout.
        waitFor("the task done") { tasks(fragment).first { it.taskId == "sign_task" }.status == 2 }
        assertEquals("已完成", taskButton(fragment, "sign_task").text.toString())
    }

    /** Today's cell offers the double until a video doubles the sign-in, then reads as signed. */
    @Test
    fun theStripsDoubleCellIsSpentOnceDoubled() {
        StandInSession.login()
        AppConfig.lastStatus = 1
        AdCodeStore.ttRewardCodeId = "reward-slot"
        val (_, fragment) = open()
        val strip = fragment.view!!.findViewById<RecyclerView>(R.id.rcvWelfareFragmentSign)
        fun today(): String? {
            // Position 0 is taken as today's cell; the strip is laid out again before every read
            // so its holder exists and shows the current text.
            strip.measure(0, 0); strip.layout(0, 0, 1080, 300)
            return strip.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvItemSignState)?.text?.toString()
        }
        waitFor("today's double cell") { today() == "翻倍" }
        StandInSession.idleFor(200) // the reward video loads
        fragment.onSignBtnClick(0)
        // 4000 ms of looper time outlasts the video's run, so its completion and the doubling
        // request follow.
        StandInSession.idleFor(4000)
        waitFor("today's cell signed") { today() == "已签" }
    }

    /** Sign-in counts once a day, and its reward doubles once. */
    @Test
    fun signInOnceADayAndDoubleOnce() {
        val uid = StandInSession.login()
        val host = StandInSession.host()
        val results = mutableListOf<String>()
        val presenter = WelfarePresenter(object : IWelfare.View {
            override fun setPresenter(presenter: IWelfare.Presenter) {}
            override fun getActivity2() = host
        })
        // Each listener appends "name ok" or "name refused"; waiting on the size of results after
        // every call keeps the calls in order.
        fun <T> listener(name: String, then: (T) -> Unit = {}) = object : AccountCallbacks.AccountResultListener<T> {
            override fun onSuccess(dataBean: T) { results += "$name ok"; then(dataBean) }
            override fun onFailure() { results += "$name refused" }
        }
        var goldId = ""
        // The goldId from the first sign is kept for signDouble; both double attempts use it.
        presenter.sign(uid, listener<SignBean>("sign") { goldId = it.data.goldId })
        waitFor("sign") { results.size == 1 }
        presenter.sign(uid, listener<SignBean>("sign"))
        waitFor("second sign") { results.size == 2 }
        presenter.signDouble(uid, goldId, listener<SignDoubleBean>("double"))
        waitFor("double") { results.size == 3 }
        presenter.signDouble(uid, goldId, listener<SignDoubleBean>("double"))
        waitFor("second double") { results.size == 4 }
        // The server must refuse each repeat: one sign per day and one double per sign.
        assertEquals(listOf("sign ok", "sign refused", "double ok", "double refused"), results)
    }

    /** The ad-video task counts down its five minutes after a watched video and plays nothing meanwhile. */
    @Test
    fun adVideoTaskWaitsOutItsCooldown() {
        StandInSession.login()
        AppConfig.lastStatus = 1
        AdCodeStore.ttRewardCodeId = "reward-slot"
        // A stored time 90 s back leaves 210 s of the five-minute cooldown, about 03:30, which the
        // pattern below checks as 03 or 04 minutes.
        SPUtils.putObject(SPUtils.FILE_NAME, "REWARD_TIEME", System.currentTimeMillis() - 90_000)
        val (_, fragment) = open()
        waitFor("the task list") { tasks(fragment).any { it.taskId == "watch_ads_video_task" } }
        StandInSession.idleFor(1500)
        val button = taskButton(fragment, "watch_ads_video_task")
        assertTrue(button.text.toString(), button.text.matches(Regex("0[34]:\\d\\d")))

        // Counting shown dialogs before the click reveals any video or popup the click opens
        // during the cooldown.
        val dialogs = ShadowDialog.getShownDialogs().size
        fragment.onBtnClick(tasks(fragment).indexOfFirst { it.taskId == "watch_ads_video_task" })
        StandInSession.idleFor(4000)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(button.text.toString() == "去完成")
    }
}
