/*
 * Drives MainActivity end to end against StandInServer. launch copies the server's default data to
 * a temporary directory, rewrites versionCode in config.json, and starts a server on a free port
 * whose address the app reads from the weather.server property. It then pumps the main looper for
 * three seconds of wall time so that network replies can land. The tests cover tab switching by
 * click and by EventBus event, the update dialog, the agreement dialog with its stored flag, the
 * welfare red dot, and a refused stored login. tearDown stops the server and clears the property
 * so every launch starts fresh.
 */
package com.lorrira.weather

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.date.SPUtils
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.EventShowWelfareRedDot
import com.lorrira.weather.base_library.event.login.MainActivitySwitchEvent
import com.lorrira.weather.base_library.event.login.WeatherEvent
import com.lorrira.weather.base_library.widgets.AppUpdateDialog
import com.lorrira.weather.user_library.ui.login.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() {
        StandInServer.stop()
        System.clearProperty("weather.server")
    }

    /** MainActivity on the stand-in server whose newest app version is versionCode (the app is 5). */
    private fun launch(versionCode: Int): ActivityController<MainActivity> {
        val data = Files.createTempDirectory("standin").toFile()
        StandInServer.defaultDataDir().copyRecursively(data)
        // This is a plain text replace that matches only "versionCode": 12 with exactly that
        // spacing, so launch(12) leaves the file as it is.
        File(data, "config.json").apply { writeText(readText().replace("\"versionCode\": 12", "\"versionCode\": $versionCode")) }
        // Port 0 lets the server choose a free port, and the value start returns is what the app
        // gets through weather.server.
        System.setProperty("weather.server", StandInServer.start(0, data))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 3_000
        // Idles 100 ms of looper time per step, with short real sleeps in between, so that replies
        // from background threads are posted and then run. The loop always lasts the full three
        // seconds and never exits early.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return main
    }

    /**
     * A dialog counts only if it is of the given type and is still showing, so dismissed dialogs
     * are ignored.
     */
    private fun shown(type: Class<out Dialog>) = ShadowDialog.getShownDialogs().any { type.isInstance(it) && it.isShowing }

    @Test
    fun tabsSwitchByBarAndByEvent() {
        val main = launch(12).get()
        val pager = main.findViewById<ViewPager>(R.id.main_viewPager)
        main.findViewById<View>(R.id.rl_main_person).performClick()
        assertEquals(4, pager.currentItem)
        main.findViewById<View>(R.id.rl_main_video).performClick()
        assertEquals(1, pager.currentItem)
        // The event moves the pager to page 2, and the welfare tab becomes selected as well.
        // Later, WeatherEvent with "NONE" brings the pager back to page 0.
        EventBus.getDefault().post(MainActivitySwitchEvent(2))
        assertEquals(2, pager.currentItem)
        assertTrue(main.findViewById<View>(R.id.rl_main_welfare).isSelected)
        EventBus.getDefault().post(WeatherEvent("NONE"))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun updateDialogForAHigherServerVersionOnly() {
        launch(12)
        assertTrue(shown(AppUpdateDialog::class.java))
        // Cleared so that the second launch is judged only by the dialogs it shows itself.
        ShadowDialog.reset()
        // The server's 5 equals the app's own version, so no update is offered: the dialog needs a
        // strictly higher code.
        launch(5)
        assertFalse(shown(AppUpdateDialog::class.java))
    }

    @Test
    fun agreementAskedUntilAcceptedAndRedDotForGuestsOrByFlag() {
        val controller = launch(12)
        // launch(12) also offers an update, so that dialog is dismissed first, leaving the
        // agreement dialog as the one under test.
        ShadowDialog.getShownDialogs().filterIsInstance<AppUpdateDialog>().forEach { it.dismiss() }
        val main = controller.get()
        assertTrue(shown(AgreementDialog::class.java))
        ShadowDialog.getShownDialogs().first { it is AgreementDialog }.findViewById<View>(R.id.btAgreementAgree).performClick()
        // Agreeing stores 1 under agreement in the store that is not cleared. The pause/resume
        // that follows re-runs the check, which must not ask again.
        assertEquals(1, SPUtils.getObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 0))
        ShadowDialog.reset()
        controller.pause().resume()
        assertFalse(shown(AgreementDialog::class.java))

        val dot = main.findViewById<View>(R.id.iv_welfare_reddot)
        // The dot is visible at the start for a guest, and an EventShowWelfareRedDot with
        // showRedDot 0 hides it.
        assertEquals(View.VISIBLE, dot.visibility)
        EventBus.getDefault().post(EventShowWelfareRedDot().apply { showRedDot = 0 })
        assertEquals(View.GONE, dot.visibility)
    }

    /** A request the server refuses for a stale stored login (401) clears the user and opens login. */
    @Test
    fun staleLoginLeadsToTheLoginScreen() {
        // The user is saved in the same JSON shape the app stores from a login reply. launch(5)
        // keeps the update dialog out of this test.
        AccessManager.saveUserInfo("""{"errcode":0,"data":{"userId":"999999"}}""")
        val main = launch(5).get()
        assertEquals(null, AccessManager.getUserInfo())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
