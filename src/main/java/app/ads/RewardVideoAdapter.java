/*
 * Bridges the GDT rewarded-video SDK to a GdtRewardListener. initAd creates and loads the SDK ad
 * with this object as its listener. The SDK's load, video-complete and error events are forwarded
 * to the callback, and the other events are ignored. setCallback and setPosId must run before
 * initAd, since initAd reads posId and the forwarding methods call callback without a null check.
 */
package app.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import gdtreward.GdtRewardAd;

public class RewardVideoAdapter implements RewardVideoADListener {

    public RewardVideoAD ad;
    public GdtRewardAd.GdtRewardListener callback;
    public String posId;

    /**
     * Locks the activity to portrait before creating the ad, then starts the first load.
     */
    public void initAd(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ad = new RewardVideoAD(activity, "YOUR_GDT_APP_ID", posId, this);
        ad.loadAD();
    }

    public void loadAd() {
        ad.loadAD();
    }

    /**
     * Dropping the reference makes isAvailable return false and showAd do nothing; loadAd needs
     * initAd to run again first.
     */
    public void releaseAd() {
        ad = null;
    }

    public void showAd() {
        if (ad != null) {
            ad.showAD();
        }
    }

    @Override
    public void onADLoad() {
        callback.onVideoDownloadSuccess();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {
        callback.onVideoComplete();
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onError(AdError adError) {
        // The code is appended right after the message with no separator, so "msg" and 12 give
        // "msg12".
        callback.onAdFailed(adError.getErrorMsg() + adError.getErrorCode());
    }

    public boolean isAvailable() {
        // True only while an ad object exists and the SDK reports it has not been shown yet.
        return ad != null && !ad.hasShown();
    }


    public void setCallback(GdtRewardAd.GdtRewardListener callback) {
        this.callback = callback;
    }

    public void setPosId(String posId) {
        this.posId = posId;

    }
}
