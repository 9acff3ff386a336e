package bdreward

import android.app.Activity
import com.baidu.mobads.rewardvideo.RewardVideoAd

/**
 * 百度激励视频: loads on creation; showAd plays the loaded video once, and a video played to the
 * end calls onVideoComplete.
 */
class BaiduRewardAd(
    val activity: Activity,
    val posId: String?,
    val listener: BaiduRewardListener?
) {
    interface BaiduRewardListener {
        fun onAdFailed()
        fun onVideoComplete()
        fun onVideoDownloadSuccess()
    }

    private var shown = false

    private val rewardAd = RewardVideoAd(activity, posId, object : RewardVideoAd.RewardVideoAdListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdClose(playScale: Float) {}
        override fun onAdFailed(reason: String?) {
            listener?.onAdFailed()
        }

        override fun onVideoDownloadSuccess() {
            listener?.onVideoDownloadSuccess()
        }

        override fun playCompletion() {
            listener?.onVideoComplete()
        }
    })

    init {
        loadAd()
    }

    fun loadAd() = rewardAd.load()

    fun isLoaded(): Boolean = rewardAd.isReady

    fun isShown(): Boolean = shown

    fun showAd() {
        if (!rewardAd.isReady) return
        shown = true
        rewardAd.show()
    }
}
