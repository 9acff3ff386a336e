package ads.dialog

import android.view.View
import android.widget.TextView
import app.weather.AdCodeStore
import app.weather.AppConfig
import com.lorrira.hweather.adlibrary.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import welfare.StandInApp
import welfare.StandInSession
import welfare.ui.WelfareFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class AdsDialogTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun text(dialog: android.app.Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /** The sign-in popup's double button plays the rewarded video, and its end doubles the sign-in on the server. */
    @Test
    fun doubleButtonPlaysTheVideoThenDoublesTheReward() {
        StandInSession.start()
        StandInSession.login()
        AppConfig.lastStatus = 1
        AppConfig.retryLimit = 100
        AdCodeStore.ttRewardCodeId = "reward-slot"
        AdCodeStore.newsAllStyleCodeId = "info-slot"
        val activity = StandInSession.host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WelfareFragment()).commitNow()
        StandInSession.waitFor("the sign-in popup") { ShadowDialog.getLatestDialog() is AdsDialog }
        val popup = ShadowDialog.getLatestDialog()
        StandInSession.idleFor(500)
        val double = popup.findViewById<TextView>(R.id.tvDoubleContent)
        assertEquals(View.VISIBLE, double.visibility)

        double.performClick()
        assertFalse(popup.isShowing)
        StandInSession.idleFor(4000)
        StandInSession.waitFor("the doubled popup") {
            ShadowDialog.getShownDialogs().any { it is AdsDialog && it.isShowing && text(it, R.id.tvAdsTip).startsWith("翻倍成功") }
        }
    }

    /** The popup's button closes it only once its five-second countdown has run out. */
    @Test
    fun closeOpensOnlyAfterTheCountdown() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppConfig.lastStatus = 0
        var closed = 0
        val dialog = AdsDialog.Builder(StandInSession.host())
            .setTip("金币奖励").setTitle("恭喜您获得 10 金币").setGlodContent("100").setBtnContent("知道了")
            .setCloseListener(View.OnClickListener { closed++ })
            .create()
        dialog.show()
        val button = dialog.findViewById<TextView>(R.id.tvAdsSuccessBtn)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        StandInSession.idleFor(0)
        assertEquals("知道了（4 s）", button.text.toString())
        button.performClick()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        StandInSession.idleFor(0)
        assertEquals("知道了", button.text.toString())
        button.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }
}
