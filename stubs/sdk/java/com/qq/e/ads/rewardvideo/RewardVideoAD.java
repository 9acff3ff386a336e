// Stand-in for GDT's RewardVideoAD: loads after a short delay, plays a full-screen placeholder "video" once, then rewards.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class RewardVideoAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            // Nothing is fetched here: loading succeeds after a fixed delay unless an id is blank
            // or the context is not an Activity. GDT downloads the ad and can also fail for no
            // fill or a network error.
            if (AdStandIn.isBlank(appId) || AdStandIn.isBlank(posId) || !(context instanceof Activity)) {
                listener.onError(new AdError(AdError.NO_AD, "no ad for this placement"));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        new AdStandIn.Run(context, "激励视频 · 优量汇", 0xFF2E9E5B, "关闭", new AdStandIn.Playback() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onTick(long msLeft) {
            }

            @Override
            public void onSkip() {
                listener.onADClose();
            }

            @Override
            public void onEnd() {
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        }).showFullScreen((Activity) context);
    }
}
