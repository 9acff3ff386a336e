/*
 * Gathers the steps the video tests share: building a Robolectric activity under an AppCompat
 * theme, saving a logged-in user, pointing ARouter at this test's application, and running the
 * main looper until a condition holds. nextScreen works inside waitFor, polling the
 * started-activity queue each time the looper runs, so a screen launched from posted work is still
 * caught.
 */
package com.lorrira.weather.video_library

import android.app.Activity
import android.content.Intent
import com.lorrira.weather.base_library.constants.AccessManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.waitOnMainLooper

/** Shared steps of the video tests: screens with an AppCompat theme, login, ARouter, waiting on the main looper. */
object VideoTestSupport {

    fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        val controller = Robolectric.buildActivity(cls, intent)
        // The theme goes on before setup() runs onCreate, so AppCompat views can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    fun logIn() = AccessManager.saveUserInfo(
        """{"errcode":0,"data":{"userId":"u1","nickname":"天气小王","headImageUrl":"https://assets.example/avatar/u1.png"}}"""
    )

    /** ARouter, started once per test JVM, navigates from this test's application. */
    fun aRouterOnThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }

    /** The next screen the activity opens, passing over permission prompts. */
    fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(activity).nextStartedActivity
            // Intents with no component, such as permission prompts, are drained within the same
            // poll.
            while (next != null && next!!.component == null) next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    fun waitFor(condition: () -> Boolean) = waitOnMainLooper("the video test's condition", 30_000, done = condition)
}
