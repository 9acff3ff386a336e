// Stand-in for Baidu Mobads' banner AdView: requests when made, then shows a placeholder with a close mark.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class AdView extends FrameLayout {
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.isBlank(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            View box = AdStandIn.placeholder(context, "广告 · 百度 横幅", 0xFFC8442F);
            addView(box);
            box.setOnClickListener(v -> listener.onAdClick());
            AdStandIn.corner(this, "×").setOnClickListener(v -> {
                removeAllViews();
                listener.onAdClose();
            });
            listener.onAdReady(this);
            AdStandIn.onFirstAttach(box, () -> {
                if (!destroyed) {
                    listener.onAdShow();
                }
            });
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
