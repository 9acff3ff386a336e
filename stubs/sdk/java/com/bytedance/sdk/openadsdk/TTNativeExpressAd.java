// Stand-in for Pangle's TTNativeExpressAd (banner, interstitial and feed express ads): a placeholder view that renders, shows and reports clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;
    private boolean rendered;
    private Dialog interstitial;

    TTNativeExpressAd(Context context, AdSlot slot, String label) {
        this.slot = slot;
        view = new FrameLayout(context);
        View box = AdStandIn.placeholder(context, label, 0xFF2F6FD0);
        view.addView(box);
        box.setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(view, getInteractionType());
            }
        });
        AdStandIn.corner(view, "×").setOnClickListener(v -> {
            if (interstitial != null) {
                interstitial.dismiss();
            } else if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "不感兴趣");
            }
        });
        AdStandIn.onFirstAttach(view, () -> {
            if (listener != null && !destroyed) {
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        // This stub always returns the landing-page type, unlike the SDK, which returns each ad's
        // own interaction type.
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The listener is dropped in this stub, so no download progress is ever reported, unlike the
     * SDK, which reports download progress of download-type ads to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Carousel interval of a banner; the stand-in holds one creative, so nothing rotates. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        // Rendering always succeeds after the delay in this stub and onRenderFail is never called,
        // unlike the SDK, where rendering can fail.
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            rendered = true;
            listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        }, AdStandIn.LOAD_DELAY_MS);
    }

    /** Shows a rendered interstitial over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (activity == null || !rendered || destroyed || interstitial != null) {
            return;
        }
        interstitial = AdStandIn.fullScreen(activity, view);
    }

    public void destroy() {
        destroyed = true;
        if (interstitial != null) {
            interstitial.dismiss();
        }
    }
}
