package app.video

import android.os.Handler
import android.os.Looper
import mediastandin.MediaRenderer

/**
 * Draws the weather text, a box behind it and the user's avatar onto a template video, off the
 * main thread. before runs at once; success or fail on the main thread when the output is written.
 */
object VideoMaker {
    private val main = Handler(Looper.getMainLooper())

    /** Type 0 layout: three lines, a title and the broadcaster line. */
    fun combine(
        videoPath: String, avatarPath: String, fontPath: String, outPath: String,
        line1: String, line2: String, line3: String, title: String, broadcaster: String,
        boxColor: String, textColor: String,
        before: () -> Unit, success: () -> Unit, fail: () -> Unit
    ) = render(videoPath, avatarPath, fontPath, outPath, listOf(title, line1, line2, line3, broadcaster),
        boxColor, textColor, before, success, fail)

    /** Type 1 layout: broadcaster, city, date, sky, temperature, air and title each in their own place. */
    fun combine(
        videoPath: String, avatarPath: String, fontPath: String, outPath: String,
        broadcaster: String, city: String, date: String, skycon: String, temperature: String,
        air: String, title: String, boxColor: String, textColor: String,
        before: () -> Unit, success: () -> Unit, fail: () -> Unit
    ) = render(videoPath, avatarPath, fontPath, outPath, listOf(broadcaster, city, date, skycon, temperature, air, title),
        boxColor, textColor, before, success, fail)

    private fun render(
        videoPath: String, avatarPath: String, fontPath: String, outPath: String, texts: List<String>,
        boxColor: String, textColor: String, before: () -> Unit, success: () -> Unit, fail: () -> Unit
    ) {
        before()
        Thread {
            val done = try {
                MediaRenderer.drawOverlay(videoPath, avatarPath, fontPath, texts, boxColor, textColor, outPath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            main.post { if (done) success() else fail() }
        }.start()
    }
}
