/*
 * Polls a condition between runs of the main looper.
 */
package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper ([step], then a [pauseMs] pause) until [done] holds, since requests answer on other
 * threads; fails after [timeoutMs].
 */
fun waitOnMainLooper(
    what: String,
    timeoutMs: Long,
    pauseMs: Long = 10,
    step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() },
    done: () -> Boolean
) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        step()
        if (done()) return
        // The deadline is checked only after step and done, so the condition gets at least one try
        // even with a zero timeout.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(pauseMs)
    }
}
