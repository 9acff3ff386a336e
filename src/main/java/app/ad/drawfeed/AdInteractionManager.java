/*
 * bindAdViews puts the ad's view into the container and keeps the ad, which hasAd and getAd then
 * report. setActivity has to come first, because bindAdViews hands the activity to the ad for app
 * downloads. setAdListener also has to come first for onAdReady to be heard. A tap on any dislike
 * view empties the container and forgets the ad.
 */
package app.ad.drawfeed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

/**
 * 沉浸式广告的视图绑定: shows the ad in its container, registers the interaction views for clicks
 * and lets the dislike views take the ad away.
 */
public class AdInteractionManager {
    private Activity activity;
    private TTDrawFeedAd ad;
    private DrawAdController.DrawAdListener listener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindAdViews(TTDrawFeedAd ad, FrameLayout adContainer, List<View> dislikeViews,
                            List<View> interactionViews) {
        this.ad = ad;
        // Clearing first keeps only one ad view in the container when bindAdViews runs again.
        adContainer.removeAllViews();
        adContainer.addView(ad.getAdView());
        ad.setActivityForDownloadApp(activity);
        for (View v : dislikeViews) {
            // Null entries in the dislike list are skipped rather than given a listener.
            if (v != null) {
                v.setOnClickListener(view -> {
                    adContainer.removeAllViews();
                    // Dropping the reference makes hasAd return false from now on.
                    this.ad = null;
                });
            }
        }
        ad.registerViewForInteraction(adContainer, interactionViews, new TTDrawFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTDrawFeedAd clicked) {
            }

            @Override
            public void onAdShow(TTDrawFeedAd shown) {
            }
        });
        if (listener != null) {
            listener.onAdReady(ad);
        }
    }

    public boolean hasAd() {
        return ad != null;
    }

    public TTDrawFeedAd getAd() {
        return ad;
    }

    public void setAdListener(DrawAdController.DrawAdListener listener) {
        this.listener = listener;
    }
}
