// Stand-in for Pangle's TTRewardVideoAd: a full-screen placeholder "video" that plays a few seconds, then reports completion and the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once; a second call does nothing. */
    public void showRewardVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        new AdStandIn.Run(activity, "激励视频 · Pangle", 0xFF2F6FD0, "跳过", new AdStandIn.Playback() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onTick(long msLeft) {
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkippedVideo();
                    listener.onAdClose();
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onVideoComplete();
                    // The reward amount and name are fixed at 0 and an empty name in this stub,
                    // unlike the SDK, which reports the reward set up for the placement.
                    listener.onRewardVerify(true, 0, "");
                    listener.onAdClose();
                }
            }
        }).showFullScreen(activity);
    }
}
