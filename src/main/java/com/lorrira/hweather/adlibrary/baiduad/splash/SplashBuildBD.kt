/*
 * Creates the SplashAd in parent as soon as the object is built and relays its events to Listener.
 * destroy() passes straight through to the SDK's destroy.
 */
package com.lorrira.hweather.adlibrary.baiduad.splash

import android.app.Activity
import android.view.ViewGroup
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashAdListener

/**
 * 百度开屏: requests on creation and shows in parent. Nothing is reported after destroy().
 */
class SplashBuildBD(
    activity: Activity,
    adPlaceId: String?,
    parent: ViewGroup,
    val listener: Listener
) {
    interface Listener {
        fun onSkip()
        fun onError()
        fun onAdTimeOver()
        fun onAdClicked()
    }

    private val splashAd = SplashAd(activity, parent, object : SplashAdListener {
        // Presentation is not relayed. A dismissal arrives as onAdTimeOver, and a failure arrives
        // as onError without its reason.
        override fun onAdPresent() {}
        override fun onAdClick() = listener.onAdClicked()
        override fun onAdSkip() = listener.onSkip()
        override fun onAdDismissed() = listener.onAdTimeOver()
        override fun onAdFailed(reason: String?) = listener.onError()
    }, adPlaceId, true)

    fun destroy() = splashAd.destroy()
}
