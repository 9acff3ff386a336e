package ttreward

import android.app.Activity
import app.ad.manager.AdManagerProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 穿山甲激励视频: loads on creation; showAd plays the loaded video once, and a finished video
 * (reward verified) calls onVideoComplete. Without an activity nothing loads.
 */
class RewardVideoAd(
    val activity: Activity?,
    val codeId: String?,
    val listener: RewardVideoListener?
) {
    interface RewardVideoListener {
        fun onAdFailed() {}
        fun onVideoDownloadSuccess()
        fun onVideoComplete()
        fun onVideoClose() {}
    }

    private var rewardAd: TTRewardVideoAd? = null
    private var shown = false

    init {
        loadAd()
    }

    fun loadAd() {
        val act = activity ?: return
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(1)
            .build()
        AdManagerProvider.getAdManager().createAdNative(act.applicationContext)
            .loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    listener?.onAdFailed()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    ad.setRewardAdInteractionListener(InteractionListener())
                    rewardAd = ad
                }

                override fun onRewardVideoCached() {
                    listener?.onVideoDownloadSuccess()
                }
            })
    }

    /** A loaded video that has not been played yet. */
    fun isLoaded(): Boolean = rewardAd != null

    /** Whether a video of this ad has been shown. */
    fun isShown(): Boolean = shown

    fun showAd() {
        val ad = rewardAd ?: return
        val act = activity ?: return
        rewardAd = null
        shown = true
        ad.showRewardVideoAd(act)
    }

    private inner class InteractionListener : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {}
        override fun onAdVideoBarClick() {}
        override fun onAdClose() {
            listener?.onVideoClose()
        }

        override fun onVideoComplete() {}
        override fun onVideoError() {
            listener?.onAdFailed()
        }

        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
            if (rewardVerify) {
                listener?.onVideoComplete()
            }
        }

        override fun onSkippedVideo() {}
    }
}
