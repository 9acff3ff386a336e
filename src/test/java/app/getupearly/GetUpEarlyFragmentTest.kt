/*
 * Drives GetUpEarlyFragment through the early-rising sign-up and check-in flow against
 * StandInServer, setting the server's clock to fixed times and reading the outcome from views and
 * shown dialogs. Each test logs in through StandInSession, opens the fragment in the session's
 * host activity, and waits for the UI after each action; after moving the clock it posts
 * Backstage2ForestageEvent so the fragment loads its state again. The server's event log shows
 * whether a check-in was recorded.
 */
package app.getupearly

import android.view.View
import android.widget.TextView
import activity.dialog.FailSignDialog
import activity.dialog.JoinActivitySuccessDialog
import activity.dialog.SuccSignDialog
import ads.dialog.AdsDialog
import app.weather.AppConfig
import com.lorrira.weather.activity_library.R
import com.lorrira.weather.activity_library.ui.MorningClockHistoryActivity
import com.lorrira.weather.base_library.event.splase.Backstage2ForestageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import welfare.StandInApp
import welfare.StandInSession
import welfare.StandInSession.waitFor
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class GetUpEarlyFragmentTest {

    /**
     * The base day; at() offsets it by whole days.
     */
    private val day = LocalDateTime.of(2026, 12, 1, 0, 0)

    /**
     * Fixes StandInServer's clock at the given hour and minute, in UTC, on the base day plus days.
     */
    private fun at(days: Long, hour: Int, minute: Int = 0) =
        StandInServer.setClock(Clock.fixed(day.plusDays(days).withHour(hour).withMinute(minute).toInstant(ZoneOffset.UTC), ZoneOffset.UTC))

    @Before
    fun setUp() {
        // The default zone matches the UTC clock, so times the app shows line up with the hours
        // set by at().
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        StandInSession.start()
        // Reset before each test so every test starts from the same stored status.
        AppConfig.lastStatus = 0
    }

    @After
    fun tearDown() = StandInServer.setClock(Clock.systemDefaultZone())

    private fun open(): GetUpEarlyFragment {
        val fragment = GetUpEarlyFragment()
        // commitNow attaches the fragment and creates its view before returning, so view() works
        // right away.
        StandInSession.host().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun GetUpEarlyFragment.view(id: Int) = view!!.findViewById<TextView>(id)

    private fun shown(type: Class<*>) = ShadowDialog.getShownDialogs().any { type.isInstance(it) && it.isShowing }

    /**
     * Counts the check-ins the server logged for this user.
     */
    private fun signs(uid: String) = StandInServer.events().count { it.startsWith("morning.sign $uid ") }

    /** Apply in the evening, take the sign-up gold, then check in the next morning inside the window; history lists it. */
    @Test
    fun applyThenCheckInNextMorning() {
        val uid = StandInSession.login()
        // At 20:00 the next 05:00 is nine hours away, which the countdown below shows as 09:00:0x.
        at(0, 20)
        val fragment = open()
        waitFor("the pool") { fragment.view(R.id.tv_applyNumDes).text.startsWith("已有") && fragment.view(R.id.ii_apply).visibility == View.VISIBLE }

        fragment.view(R.id.ii_apply).performClick()
        waitFor("the sign-up dialog") { shown(JoinActivitySuccessDialog::class.java) }
        // After sign-up the apply button hides and the sign button shows a disabled countdown.
        waitFor("the countdown to 05:00") { fragment.view(R.id.ii_apply).visibility == View.GONE && fragment.view(R.id.tv_sign).text.startsWith("09:00:0") }
        assertFalse(fragment.view(R.id.tv_sign).isEnabled)
        ShadowDialog.getShownDialogs().first { it is JoinActivitySuccessDialog }.findViewById<View>(R.id.dialog_tv_receive_gold).performClick()
        waitFor("the sign-up gold popup") { shown(AdsDialog::class.java) }

        // 06:30 on the next day lies inside the 05:00-08:00 window, so the sign button becomes an
        // enabled check-in button and the server logs the time 06:30.
        at(1, 6, 30)
        EventBus.getDefault().post(Backstage2ForestageEvent())
        waitFor("the open window") { fragment.view(R.id.tv_sign).isEnabled && fragment.view(R.id.tv_sign).text == "立即打卡" }
        fragment.view(R.id.tv_sign).performClick()
        waitFor("the check-in result") { shown(SuccSignDialog::class.java) }
        assertTrue(StandInServer.events().contains("morning.sign $uid 06:30"))

        fragment.view(R.id.tv_iReward).performClick()
        // The history screen is built from the intent the reward button started.
        val history = Robolectric.buildActivity(MorningClockHistoryActivity::class.java,
            shadowOf(fragment.activity).nextStartedActivity).setup().get()
        waitFor("the history") { history.findViewById<TextView>(R.id.tvMorningHistoryJoinCount).text == "1" }
    }

    /** Check-in needs a sign-up for the day, and only counts inside 05:00-08:00. */
    @Test
    fun checkInIsRefusedWithoutApplyOrOutsideItsWindow() {
        val uid = StandInSession.login()
        at(2, 6)
        val fragment = open()
        waitFor("the state") { fragment.view(R.id.ii_apply).visibility == View.VISIBLE }
        // At 06:00 without a sign-up for that day, the click must yield no success dialog and no
        // server event; the sleep and idle give any request time to finish first.
        fragment.view(R.id.tv_sign).performClick()
        Thread.sleep(500)
        StandInSession.idleFor(100)
        assertFalse(shown(SuccSignDialog::class.java))
        assertEquals(0, signs(uid))

        fragment.view(R.id.ii_apply).performClick()
        // the state after the sign-up, before the clock moves on
        waitFor("the sign-up") { shown(JoinActivitySuccessDialog::class.java) && fragment.view(R.id.ii_apply).visibility == View.GONE }
        // 09:00 on the next day is past the window, so the missed check-in shows FailSignDialog
        // with that day's day of month (base day plus 3) and an option to apply again, and the
        // sign button is hidden.
        at(3, 9)
        EventBus.getDefault().post(Backstage2ForestageEvent())
        waitFor("the missed check-in") { shown(FailSignDialog::class.java) }
        val missed = ShadowDialog.getShownDialogs().first { it is FailSignDialog }
        assertEquals("4", missed.findViewById<TextView>(R.id.tv_day).text.toString())
        assertEquals("星期五\n2026年12月", missed.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals(View.VISIBLE, missed.findViewById<View>(R.id.tv_applyNext).visibility)
        assertEquals(View.INVISIBLE, fragment.view(R.id.tv_sign).visibility)
        Thread.sleep(600)
        // A click on the hidden sign button must still not record a check-in.
        fragment.view(R.id.tv_sign).performClick()
        Thread.sleep(500)
        StandInSession.idleFor(100)
        assertFalse(shown(SuccSignDialog::class.java))
        assertEquals(0, signs(uid))
    }
}
