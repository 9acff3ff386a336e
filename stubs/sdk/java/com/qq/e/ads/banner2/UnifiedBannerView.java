// Stand-in for GDT's UnifiedBannerView: a banner view that fills with a placeholder after loadAD, with a close mark.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            // Only blank ids fail in this stub, and nothing is fetched. GDT requests the banner
            // over the network, where no fill or a network error also ends in onNoAD.
            if (AdStandIn.isBlank(appId) || AdStandIn.isBlank(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for this placement"));
                return;
            }
            removeAllViews();
            View box = AdStandIn.placeholder(getContext(), "广告 · 优量汇 横幅", 0xFF2E9E5B);
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            box.setOnClickListener(v -> listener.onADClicked());
            AdStandIn.corner(this, "×").setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
            });
            listener.onADReceive();
            AdStandIn.onFirstAttach(box, listener::onADExposure);
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
