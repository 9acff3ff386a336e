// Stand-in for Pangle's TTSplashAd: a full-frame placeholder with a skip label that counts down, then times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final AdStandIn.Run run;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        run = new AdStandIn.Run(context, "开屏广告 · Pangle", 0xFF2F6FD0, "跳过", new AdStandIn.Playback() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow(run.view, getInteractionType());
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked(run.view, getInteractionType());
                }
            }

            @Override
            public void onTick(long msLeft) {
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        });
    }

    public View getSplashView() {
        return run.view;
    }

    public int getInteractionType() {
        // This stub always returns the landing-page type, unlike the SDK, which reports each ad's
        // own interaction type.
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
