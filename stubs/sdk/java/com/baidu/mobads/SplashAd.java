// Stand-in for Baidu Mobads' SplashAd: fills the container with a placeholder that counts down with a skip label.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import adstandin.AdStandIn;

public class SplashAd {
    private AdStandIn.Run run;
    private boolean destroyed;

    public SplashAd(Context context, ViewGroup parent, SplashAdListener listener, String adPlaceId, boolean canClick) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (parent == null || AdStandIn.isBlank(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            run = new AdStandIn.Run(context, "开屏广告 · 百度", 0xFFC8442F, "跳过", new AdStandIn.Playback() {
                @Override
                public void onShow() {
                    listener.onAdPresent();
                }

                @Override
                public void onClick() {
                    if (canClick) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onTick(long msLeft) {
                }

                @Override
                public void onSkip() {
                    listener.onAdSkip();
                }

                @Override
                public void onEnd() {
                    listener.onAdDismissed();
                }
            });
            parent.removeAllViews();
            parent.addView(run.view);
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public void destroy() {
        destroyed = true;
        if (run != null) {
            run.cancel();
        }
    }
}
