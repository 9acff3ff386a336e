// Stand-in for Baidu Mobads' RewardVideoAd: loads after a short delay and plays a full-screen placeholder "video" once.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adstandin.AdStandIn;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /** playScale: the part of the video played, 0..1. */
        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void playCompletion();
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private long msLeft;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.isBlank(adPlaceId) || !(context instanceof Activity)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new AdStandIn.Run(context, "激励视频 · 百度", 0xFFC8442F, "关闭", new AdStandIn.Playback() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onTick(long left) {
                msLeft = left;
            }

            @Override
            public void onSkip() {
                listener.onAdClose(1f - (float) msLeft / AdStandIn.PLAY_MS);
            }

            @Override
            public void onEnd() {
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        }).showFullScreen((Activity) context);
    }
}
