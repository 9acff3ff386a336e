/*
 * Builds a UnifiedBannerView on each loadAd call, places it alone in container at width x height
 * and loads it. No-ad, receive and close events are relayed to the optional listener.
 */
package com.lorrira.hweather.adlibrary.gdt.banner

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/**
 * 优量汇Banner: loadAd fills the container with a width x height banner. Without an activity
 * nothing loads.
 */
class BannerGDTBuildTt(
    val activity: Activity?,
    val container: ViewGroup,
    val appId: String,
    val posId: String,
    val width: Int,
    val height: Int,
    val listener: GdtBannerListener?
) {
    interface GdtBannerListener {
        fun onError(message: String)
        fun onADReceived()
        fun onADClosed()
    }

    private var bannerView: UnifiedBannerView? = null

    fun loadAd() {
        val act = activity ?: return
        // Destroys the previous banner first, so repeated calls keep a single live view.
        bannerView?.destroy()
        val view = UnifiedBannerView(act, appId, posId, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError) {
                listener?.onError(error.errorMsg)
            }

            override fun onADReceive() {
                listener?.onADReceived()
            }

            // Exposure and clicks are not relayed to the listener.
            override fun onADExposure() {}
            override fun onADClosed() {
                listener?.onADClosed()
            }

            override fun onADClicked() {}
        })
        bannerView = view
        // Clears the container before adding, so an old banner view never stays next to the new
        // one.
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(width, height))
        view.loadAD()
    }
}
