// Stand-in for Pangle's TTAdNative: loads placeholder ads on the main thread after a short delay; an empty code id fails as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class TTAdNative {
    public static final int ERROR_INVALID_SLOT = 40006;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "广告 · Pangle 横幅");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "广告 · Pangle 插屏");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "广告 · Pangle 信息流");
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        if (failed(slot, listener::onError)) {
            return;
        }
        // timeoutMs is ignored and onTimeout is never called in this stub, unlike the SDK, which
        // reports onTimeout when no splash ad arrives within that time.
        AdStandIn.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)), AdStandIn.LOAD_DELAY_MS);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, listener::onError)) {
            return;
        }
        AdStandIn.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        }, AdStandIn.LOAD_DELAY_MS);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String label) {
        if (failed(slot, listener::onError)) {
            return;
        }
        AdStandIn.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This stub always delivers max(1, adCount) ads, so a count of 0 or 1 gives one ad and
            // 3 gives three, unlike the SDK, which may return fewer or none.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, slot, label));
            }
            listener.onNativeExpressAdLoad(ads);
        }, AdStandIn.LOAD_DELAY_MS);
    }

    private boolean failed(AdSlot slot, ErrorSink sink) {
        if (context != null && slot != null && !AdStandIn.isBlank(slot.getCodeId())) {
            return false;
        }
        AdStandIn.post(() -> sink.onError(ERROR_INVALID_SLOT, "ad slot code id is empty"), AdStandIn.LOAD_DELAY_MS);
        return true;
    }
}
