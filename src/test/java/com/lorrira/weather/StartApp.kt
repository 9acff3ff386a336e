/*
 * Runs the app from its launcher activity inside Robolectric, with native graphics so that views
 * really draw. start follows the chain of started activities. Each activity is built from the
 * intent its predecessor fired and given its first second of looper time. It is photographed
 * unless it is MainActivity, and then waited on for up to thirty seconds for its next intent. Once
 * MainActivity is reached, the test runs eight more seconds, prints the visible view tree and
 * saves a PNG. run is the shared pump: it idles the main looper in steps and polls a supplier
 * until that supplier yields a value or the given clock passes the deadline.
 */
package com.lorrira.weather

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the manifest's
 * launcher activity with its Application and the permissions it asks for granted, follows the app's own
 * navigation until MainActivity, then prints what the screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // standin.port fixes the port for browsing by hand; when it is unset, 0 lets the server
        // pick one.
        val server = StandInServer.start(Integer.getInteger("standin.port", 0), StandInServer.defaultDataDir())
        System.setProperty("weather.server", server)
        println("stand-in server: $server")
        val app = RuntimeEnvironment.getApplication()
        // the host's part: a phone always has an ANDROID_ID, Robolectric gives none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, System.getProperty("start.androidId", "5f3c9a1e7b2d4c60"))
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The launcher is found through the package manager, so it follows the manifest. first()
        // throws if no launcher activity is declared.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo.name
        val picture = File(System.getProperty("start.picture", "target/start-screen.png"))
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName(app, launcher)
        var screen: Activity? = null
        // The loop ends when MainActivity is reached, or when an activity starts nothing within
        // both waits. Either way, screen holds the last activity built.
        while (intent != null && screen !is MainActivity) {
            println("started: ${intent.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, intent).setup().get()
            // its first second by the app's clock, in steps no longer than the pauses between them (a phone's second),
            // then a picture of each screen on the way (the splash with its ad)
            intent = run(1_000, 20, SystemClock::uptimeMillis) { shadowOf(app).nextStartedActivity }
            if (screen !is MainActivity) save(screen, File(picture.absoluteFile.parentFile, "start-${cls.simpleName}.png"))
            // The longer wait runs only if nothing started in that first second. It is measured by
            // wall time, in 200 ms steps.
            intent = intent ?: run(30_000) { shadowOf(app).nextStartedActivity }
        }
        // A supplier that always returns null turns run into a plain eight-second pump, letting
        // MainActivity's requests and layout settle before printing.
        run(8_000) { null }
        val root = screen!!.window.decorView
        println("screen: ${screen.javaClass.name}")
        print(root, "")
        save(screen, picture)
        StandInServer.stop()
    }

    /** Saves a picture of what the screen shows. */
    private fun save(screen: Activity, file: File) {
        val root = screen.window.decorView
        // coerceAtLeast(1) is needed because createBitmap rejects a zero width or height, which a
        // view that has not been laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    /** Runs the main looper (and its clock) step ms at a time until next gives something or the time is up by clock. */
    private fun <T> run(ms: Long, step: Long = 200, clock: () -> Long = System::currentTimeMillis, next: () -> T?): T? {
        // The deadline is read once. With uptimeMillis, which idleFor advances, the loop ends
        // after ms/step iterations. With wall time, the 20 ms sleeps count too.
        val end = clock() + ms
        while (clock() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            // Checked after every idle, so a result produced in the step just run is returned at
            // once.
            next()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The visible views, one a line, with the text of those that show one. */
    private fun print(view: View, indent: String) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        // Only positive ids are looked up. getResourceEntryName throws for ids that have no
        // resource entry, and those views print without a name.
        val id = if (view.id > 0) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
