package app.ads;

import android.app.Activity;

public class GdtRewardAd {
    public boolean shown = false;
    public RewardVideoAdapter adLoader = new RewardVideoAdapter();

    public boolean isReady() {
        return adLoader.isAvailable();
    }

    public boolean isShown() {
        return shown;
    }

    public void load() {
        adLoader.loadAd();
    }

    public void destroy() {
        adLoader.releaseAd();
    }

    /**
     * This marks the ad shown even when no ad is held and nothing displays.
     */
    public void show() {
        shown = true;
        adLoader.showAd();
    }


    /**
     * The callback and posId must be set before initAd, which uses posId and already loads once.
     * This call loads a second time.
     */
    public GdtRewardAd(Activity activity, String posId, RewardVideoCallback callback) {
        adLoader.setCallback(callback);
        adLoader.setPosId(posId);
        adLoader.initAd(activity);
        adLoader.loadAd();
    }

    public interface RewardVideoCallback {

        void onError(String message);

        void onVideoComplete();

        void onVideoDownloadSuccess();

    }


}
