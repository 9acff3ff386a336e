/*
 * Requests one splash ad, sized to the full screen, from the shared ad manager's native loader in
 * the constructor. The loaded TTSplashAd goes to the caller after its interaction events are wired
 * to Listener. The destroyed flag gates every callback, so destroy() only silences them and
 * cancels nothing.
 */
package com.lorrira.hweather.adlibrary.ttad.splash

import android.app.Activity
import android.view.View
import app.ad.manager.AdManagerProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * 穿山甲开屏: loads on creation and hands the ad to onSplashAdLoad (the caller shows its view);
 * a load error or a load slower than TIMEOUT_MS is onError. Nothing is reported after destroy().
 */
class SplashBuildTt(
    val activity: Activity,
    val adCodeId: String?,
    val listener: Listener
) {
    interface Listener {
        fun onSkip()
        fun onError()
        fun onAdClicked()
        fun onAdTimeOver()
        fun onSplashAdLoad(ad: TTSplashAd?)
    }

    /**
     * Set by destroy(); each SDK callback checks it before calling the listener.
     */
    private var destroyed = false

    init {
        // The requested image size equals the activity's screen in pixels, for example 1080 x
        // 2340.
        val metrics = activity.resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(adCodeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        AdManagerProvider.getAdManager().createAdNative(activity)
            .loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
                override fun onError(code: Int, message: String?) {
                    if (!destroyed) listener.onError()
                }

                override fun onTimeout() {
                    // A load that does not finish within TIMEOUT_MS reaches the caller as onError,
                    // the same as a load error.
                    if (!destroyed) listener.onError()
                }

                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    if (destroyed) return
                    // A null ad gets no interaction listener but is still handed to
                    // onSplashAdLoad, so the caller must check it.
                    ad?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                            if (!destroyed) listener.onAdClicked()
                        }

                        override fun onAdShow(view: View?, type: Int) {}

                        override fun onAdSkip() {
                            if (!destroyed) listener.onSkip()
                        }

                        override fun onAdTimeOver() {
                            if (!destroyed) listener.onAdTimeOver()
                        }
                    })
                    listener.onSplashAdLoad(ad)
                }
            }, TIMEOUT_MS)
    }

    fun destroy() {
        // Nothing is unregistered; this flag alone stops later events.
        destroyed = true
    }

    companion object {
        const val TIMEOUT_MS = 3000
    }
}
