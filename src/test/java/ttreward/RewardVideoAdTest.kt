/*
 * Drives ttreward.RewardVideoAd on Robolectric's main looper and records listener calls as words
 * in events; JUnit makes a fresh test instance per method, so each test starts with an empty list.
 */
package ttreward

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardVideoAdTest {

    private val events = mutableListOf<String>()

    private val listener = object : RewardVideoAd.RewardVideoListener {
        override fun onAdFailed() { events += "failed" }
        override fun onVideoDownloadSuccess() { events += "ready" }
        override fun onVideoComplete() { events += "reward" }
        override fun onVideoClose() { events += "close" }
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The welfare, check-in and double-coin rewards hang on onVideoComplete; a loaded video plays once. */
    @Test
    fun aLoadedVideoPlaysOnceAndRewardsAtItsEnd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = RewardVideoAd(activity, "reward-slot", listener)
        // No load call is made: constructing the ad starts its load, and 200 ms of looper time
        // lets it report ready.
        idle(200)
        assertTrue(ad.isLoaded())

        ad.showAd()
        // The second showAd must do nothing; the events below hold one reward and one close.
        ad.showAd()
        assertFalse(ad.isLoaded())
        assertTrue(ad.isShown())
        // 4000 ms outlasts one playback; the reward comes at its end, before close.
        idle(4000)
        assertEquals(listOf("ready", "reward", "close"), events)
    }

    /** AdsDialog retries on onAdFailed; a slot the config never filled fails instead of loading. */
    @Test
    fun aMissingSlotFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A null slot must end in onAdFailed alone, never in onVideoDownloadSuccess.
        val ad = RewardVideoAd(activity, null, listener)
        idle(200)
        assertFalse(ad.isLoaded())
        assertEquals(listOf("failed"), events)
    }
}
