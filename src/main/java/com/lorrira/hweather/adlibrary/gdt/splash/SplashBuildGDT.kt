/*
 * Starts fetching a SplashAD into parent from the constructor, using skipContainer as its skip
 * view and passing timeout to the SDK. Every SDK event is mapped onto Listener. The SplashAD
 * object is not kept, so the class offers no later call on it.
 */
package com.lorrira.hweather.adlibrary.gdt.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * 优量汇开屏: fetches on creation and shows in parent; skipContainer is the caller's skip view
 * (the SDK takes its clicks). The ad ending or being skipped is onSkip; no ad within timeout
 * milliseconds is onError.
 */
class SplashBuildGDT(
    val activity: Activity,
    val parent: ViewGroup,
    val skipContainer: View,
    val appID: String,
    val posID: String,
    val timeout: Int,
    val listener: Listener
) {
    interface Listener {
        fun onSkip()
        fun onError()
        fun onADTick(millisUntilFinished: Long)
        fun onAdClicked()
        fun onAdShow()
    }

    init {
        SplashAD(activity, skipContainer, appID, posID, object : SplashADListener {
            // Dismissal, whether by skip or by the ad ending, reaches the caller as onSkip;
            // exposure is dropped.
            override fun onADDismissed() = listener.onSkip()
            override fun onNoAD(error: AdError?) = listener.onError()
            override fun onADPresent() = listener.onAdShow()
            override fun onADClicked() = listener.onAdClicked()
            override fun onADTick(millisUntilFinished: Long) = listener.onADTick(millisUntilFinished)
            override fun onADExposure() {}
        }, timeout).fetchAndShowIn(parent)
    }
}
