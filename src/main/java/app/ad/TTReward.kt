/*
 * Wraps one RewardVideoAd built at construction: isReady, show and load forward to it. The
 * listener is passed straight through, because this interface only extends RewardVideoAd's.
 */
package app.ad

import android.app.Activity
import ttreward.RewardVideoAd

/**
 * 穿山甲激励视频 under the early-rise page's names; the work is RewardVideoAd's.
 */
class TTReward(activity: Activity?, codeId: String?, listener: RewardVideoListener?) {
    interface RewardVideoListener : RewardVideoAd.RewardVideoListener

    private val ad = RewardVideoAd(activity, codeId, listener)

    val isReady: Boolean
        get() = ad.isLoaded()

    fun show() = ad.showAd()

    fun load() = ad.loadAd()
}
