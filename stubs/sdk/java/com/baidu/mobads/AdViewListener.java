// Stand-in for Baidu Mobads' AdViewListener: events of a banner view.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow();

    void onAdClick();

    void onAdFailed(String reason);

    void onAdClose();
}
