package bdbanner

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener

/**
 * 百度Banner: loadAd puts a banner into the container (made visible); closing it empties the
 * container. autoChangeTime and titleSize are the banner's carousel seconds and title size; the
 * SDK here shows a single creative, so they are kept only.
 */
class BaiduBannerAd(
    val activity: Activity,
    val container: RelativeLayout,
    val posId: String?,
    val autoChangeTime: Int,
    val titleSize: Int,
    val listener: BaiduBannerListener?
) {
    interface BaiduBannerListener {
        fun onError(error: String)
        fun onAdLoaded()
        fun onAdViewReady(view: View?)
    }

    private var adView: AdView? = null

    fun loadAd() {
        destroy()
        val view = AdView(activity, posId)
        view.setListener(object : AdViewListener {
            override fun onAdReady(adView: AdView?) {
                listener?.onAdLoaded()
                listener?.onAdViewReady(adView)
            }

            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdFailed(reason: String?) {
                container.removeView(view)
                listener?.onError(reason ?: "")
            }

            override fun onAdClose() {
                container.removeView(view)
            }
        })
        adView = view
        container.visibility = View.VISIBLE
        container.addView(view, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }

    fun destroy() {
        adView?.let {
            it.destroy()
            container.removeView(it)
        }
        adView = null
    }
}
