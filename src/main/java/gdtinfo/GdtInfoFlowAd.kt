/*
 * Wraps one native express ad from the ad SDK for a host activity. loadAd requests a single ad,
 * and the anonymous listener relays the SDK callbacks to GdtInfoFlowListener. The view on show is
 * kept in adView, so a later load or destroy can release it. The host should call destroy when it
 * goes away.
 */
package gdtinfo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * 优量汇信息流模板广告: loadAd puts one full-width ad into the container (made visible) and renders
 * it; its close mark calls onAdClosed.
 */
class GdtInfoFlowAd(
    val activity: Activity,
    val posId: String?,
    val container: ViewGroup,
    val listener: GdtInfoFlowListener?
) {
    interface GdtInfoFlowListener {
        fun onError(code: Int, errorMessage: String)
        fun onAdLoaded(adView: View?)
        fun onAdClicked()
        fun onAdClosed()
    }

    private var adView: NativeExpressADView? = null

    fun loadAd() {
        val size = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        NativeExpressAD(activity, size, posId, object : NativeExpressADListener {
            override fun onNoAD(error: AdError) {
                listener?.onError(error.errorCode, error.errorMsg)
            }

            override fun onADLoaded(views: List<NativeExpressADView>?) {
                // A null or empty result is dropped without telling the listener.
                if (views.isNullOrEmpty()) return
                // The previously shown ad is released before it is replaced, so repeated loadAd
                // calls keep only one live ad view.
                adView?.destroy()
                val view = views[0]
                adView = view
                container.removeAllViews()
                container.visibility = View.VISIBLE
                container.addView(view)
                // Rendering starts only after the view is attached to the container, and its
                // outcome arrives through onRenderSuccess or onRenderFail.
                view.render()
                listener?.onAdLoaded(view)
            }

            override fun onRenderFail(view: NativeExpressADView?) {
                // Render failures reuse the no-ad error code, so a listener can tell them apart
                // only by the message.
                listener?.onError(AdError.NO_AD, "render failed")
            }

            override fun onRenderSuccess(view: NativeExpressADView?) {}
            override fun onADExposure(view: NativeExpressADView?) {}
            override fun onADClicked(view: NativeExpressADView?) {
                listener?.onAdClicked()
            }

            override fun onADClosed(view: NativeExpressADView?) {
                listener?.onAdClosed()
            }
        }).loadAD(1)
    }

    fun destroy() {
        // Releasing the view and clearing the field lets a later loadAd start fresh.
        adView?.destroy()
        adView = null
    }
}
