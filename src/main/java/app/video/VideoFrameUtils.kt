/*
 * Samples frames from a video file at a fixed millisecond step and returns them through a
 * callback. The duration is read synchronously, then a main-thread coroutine fetches each frame in
 * order on the IO dispatcher, releases the retriever and passes the whole list to block.
 */
package app.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFrameUtils {

    companion object {

        fun extractFrames(
            startTime: Long,
            intervalTime: Long,
            endTime: Long,
            videoPath: String,
            block: (List<Bitmap?>) -> Unit
        ) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(videoPath)
            // The duration metadata is in milliseconds; a missing or non-numeric value makes
            // parseInt throw NumberFormatException.
            val duration =
                Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
            // Stops at the smaller of the duration and endTime. Duration 10000, start 0, interval
            // 1000, end 5000 gives 5 frames. An intervalTime of 0 throws ArithmeticException.
            val frameNum = (min(duration.toLong(), endTime) - startTime) / intervalTime
            val frames = ArrayList<Bitmap?>()
            // The function returns before any frame is fetched; frames reach the caller only via
            // block, on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                for (i in 0 until frameNum) {
                    // frame time is clamped to the video duration
                    val frame = withContext(Dispatchers.IO) {
                        // Times are converted to microseconds; a failed lookup yields null, which
                        // is kept in the list.
                        mediaMetadataRetriever.getFrameAtTime(
                            TimeUnit.MILLISECONDS.toMicros(
                                min(
                                    duration.toLong(),
                                    startTime + i * intervalTime
                                )
                            ), MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                        )
                    }
                    frames.add(frame)
                }
                mediaMetadataRetriever.release()
                block(frames)
            }
        }
    }
}
