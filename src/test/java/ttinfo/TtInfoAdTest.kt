/*
 * Checks that a TtInfoAd whose showAd arrives before its render has finished still hands the
 * rendered view to onAdShow later.
 */
package ttinfo

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TtInfoAdTest {

    /** AdsDialog calls showAd right after loadAd: the view must still reach onAdShow once rendered. */
    @Test
    fun showAdBeforeRenderHandsTheRenderedViewOnLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<View?>()
        val ad = TtInfoAd(activity, "feed-slot", object : TtInfoAd.TtInfoListener {
            override fun onError(code: Int, message: String) {}
            override fun onAdLoaded(view: View?) {}
            override fun onAdShow(view: View?) { shown += view }
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
        ad.loadAd()
        ad.showAd()
        // showAd alone must not report anything while the render is still pending.
        assertEquals(0, shown.size)
        // 500 ms of looper time lets the posted load and render answers run; after that, exactly
        // one onAdShow with a non-null view must have come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, shown.size)
        assertNotNull(shown[0])
    }
}
