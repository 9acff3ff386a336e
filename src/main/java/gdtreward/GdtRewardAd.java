/*
 * Public wrapper that owns a RewardVideoAdapter. The constructor configures and loads it, and the
 * other methods delegate to it while tracking whether showAd has been called.
 */
package gdtreward;

import android.app.Activity;

import app.ads.RewardVideoAdapter;

public class GdtRewardAd {
    public boolean shown = false;
    public RewardVideoAdapter adLoader = new RewardVideoAdapter();

    public boolean isLoaded() {
        return adLoader.isAvailable();
    }

    public boolean isShown() {
        return shown;
    }

    public void loadAd() {
        adLoader.loadAd();
    }

    public void destroy() {
        adLoader.releaseAd();
    }

    public void showAd() {
        // The flag is set even when the adapter has no ad to show, since it is set before
        // delegating.
        shown = true;
        adLoader.showAd();
    }


    public GdtRewardAd(Activity activity, String posId, GdtRewardListener callback) {
        // The callback and position id are set before initAd, which reads posId when it creates
        // the SDK ad.
        adLoader.setCallback(callback);
        adLoader.setPosId(posId);
        adLoader.initAd(activity);
        adLoader.loadAd();
    }

    public interface GdtRewardListener {

        void onAdFailed(String message);

        void onVideoComplete();

        void onVideoDownloadSuccess();

    }


}
