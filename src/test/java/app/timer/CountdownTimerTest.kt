/*
 * Checks CountdownTimer's per-second callbacks, and RxBus's type filtering and sticky replay, with
 * RxJava's computation and io schedulers both replaced by one TestScheduler. Time therefore moves
 * only when a test calls advance. advance moves that clock and then drains the main looper,
 * because results are delivered there and would otherwise stay queued.
 */
package app.timer

import android.os.Looper
import app.eventbus.RxBus
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timer.CountDownCallback
import java.util.concurrent.TimeUnit

/** CountdownTimer and RxBus deliver on the main looper; the second ticks come from a test clock. */
@RunWith(RobolectricTestRunner::class)
class CountdownTimerTest {

    private val clock = TestScheduler()
    private val events = mutableListOf<String>()
    private val callback = object : CountDownCallback {
        override fun onTick(second: Long) { events.add("tick $second") }
        override fun onFinish() { events.add("finish") }
    }

    @Before
    fun useTestClock() {
        // Both handlers return the same clock, so advanceTimeBy drives whichever of the two
        // schedulers the timer uses. The reset in @After keeps the swap from reaching later test
        // classes in the same JVM.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun advance(seconds: Long) {
        // A call with 0 still runs work that is due now, such as the tick at time zero, which is
        // why tests call advance(0) right after countDown.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun countDownTicksTheSecondsLeftThenFinishes() {
        CountdownTimer().countDown(2, callback)
        advance(0)
        assertEquals(listOf("tick 2"), events)
        advance(2)
        assertEquals(listOf("tick 2", "tick 1", "tick 0", "finish"), events)
    }

    @Test
    fun finishStopsTheCountAndANewCountReplacesTheOld() {
        val timer = CountdownTimer()
        timer.countDown(5, callback)
        advance(1)
        // Trace: countDown(5) plus one second gives ticks 5 and 4. The new countDown(1) replaces
        // the old count, so three more seconds add only 1, 0 and finish, and 3 and 2 never appear.
        timer.countDown(1, callback)
        advance(3)
        assertEquals(listOf("tick 5", "tick 4", "tick 1", "tick 0", "finish"), events)
        events.clear()
        timer.countDown(3, callback)
        advance(0)
        timer.finish()
        advance(5)
        assertEquals(listOf("tick 3"), events)
        // A count of zero after finish produces no callback within a second, not even a tick 0.
        timer.countDown(0, callback)
        advance(1)
        assertEquals(listOf("tick 3"), events)
    }

    @Test
    fun rxBusDeliversByTypeAndReplaysTheStickyEvent() {
        val bus = RxBus()
        val got = mutableListOf<Any>()
        bus.toObservable(String::class.java).subscribe { got.add(it) }
        advance(0)
        bus.post("a")
        // The subscription asked for String, so the Int 1 and the sticky 2 are both filtered out
        // and only "a" arrives.
        bus.post(1)
        bus.postSticky(2)
        advance(0)
        assertEquals(listOf<Any>("a"), got)
        // Integer::class.java is used because postSticky(2) boxes the value. Subscribing after the
        // post still delivers it, which is the sticky replay.
        bus.toStickyObservable(Integer::class.java).subscribe { got.add(it) }
        advance(0)
        assertEquals(listOf<Any>("a", 2), got)
        assertEquals(2, bus.removeStickyEvent(Integer::class.java))
        assertNull(bus.getStickyEvent(Integer::class.java))
    }
}
