// Stand-in for GDT's NativeExpressADView: a placeholder info-flow ad that renders, reports exposure and clicks, and closes by its mark.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        View box = AdStandIn.placeholder(context, "广告 · 优量汇 信息流", 0xFF2E9E5B);
        addView(box);
        box.setOnClickListener(v -> listener.onADClicked(this));
        AdStandIn.corner(this, "×").setOnClickListener(v -> listener.onADClosed(this));
        AdStandIn.onFirstAttach(this, () -> {
            if (!destroyed) {
                listener.onADExposure(this);
            }
        });
    }

    /**
     * Rendering always succeeds after a fixed delay here, so onRenderFail is never called; GDT's
     * render can fail and report through it.
     */
    public void render() {
        AdStandIn.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
            }
        }, AdStandIn.LOAD_DELAY_MS);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
