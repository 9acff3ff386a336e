// Stand-in for GDT's SplashAD: shows a placeholder in the given container, ticks each second, and is dismissed by the app's skip view or at the end.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class SplashAD {
    private final Activity activity;
    private final View skipContainer;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored in this stub, where the ad always shows after AdStandIn.LOAD_DELAY_MS.
     * GDT uses it as the longest wait for the ad before giving up with onNoAD.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.post(() -> {
            if (container == null || AdStandIn.isBlank(appId) || AdStandIn.isBlank(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for this placement"));
                return;
            }
            AdStandIn.Run run = new AdStandIn.Run(activity, "开屏广告 · 优量汇", 0xFF2E9E5B, null,
                    new AdStandIn.Playback() {
                        @Override
                        public void onShow() {
                            listener.onADPresent();
                            listener.onADExposure();
                        }

                        @Override
                        public void onClick() {
                            listener.onADClicked();
                        }

                        @Override
                        public void onTick(long msLeft) {
                            listener.onADTick(msLeft);
                        }

                        @Override
                        public void onSkip() {
                            listener.onADDismissed();
                        }

                        @Override
                        public void onEnd() {
                            listener.onADDismissed();
                        }
                    });
            if (skipContainer != null) {
                skipContainer.setOnClickListener(v -> run.skip());
            }
            container.removeAllViews();
            container.addView(run.view);
        }, AdStandIn.LOAD_DELAY_MS);
    }
}
