package app.video

import android.os.Handler
import android.os.Looper
import mediastandin.MediaRenderer

/** Frame extraction and the final video-plus-narration composition, off the main thread. */
object VideoEditor {
    private val main = Handler(Looper.getMainLooper())

    /** Writes the frames of src as numbered JPEGs after dstPattern (e.g. dir/%5d.jpeg). */
    fun extractFrames(src: String, dstPattern: String, onSuccess: () -> Unit = {}) {
        Thread {
            try {
                MediaRenderer.extractFrames(src, dstPattern)
                main.post { onSuccess() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Puts audio under video into out, then publish (e.g. to the gallery); success when both
     * went through, else fail. before runs at once; success and fail on the main thread.
     */
    fun combineVideoAudio(
        video: String, audio: String, out: String,
        before: () -> Unit, success: () -> Unit, fail: () -> Unit, publish: () -> Boolean
    ) {
        before()
        Thread {
            val done = try {
                MediaRenderer.mux(video, audio, out)
                publish()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            main.post { if (done) success() else fail() }
        }.start()
    }
}
