// Stand-in for Baidu Mobads' SplashAdListener: events of a splash ad.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdSkip();

    /** The splash ran its whole time. */
    void onAdDismissed();

    void onAdFailed(String reason);
}
