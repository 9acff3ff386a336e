// Stand-in for Pangle's TTDrawFeedAd (full-screen draw feed ad): a placeholder view whose registered views report clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstandin.AdStandIn;

public class TTDrawFeedAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTDrawFeedAd ad);

        void onAdShow(TTDrawFeedAd ad);
    }

    private final View view;

    public TTDrawFeedAd(Context context) {
        view = AdStandIn.placeholder(context, "沉浸式视频广告 · Pangle", 0xFF2F6FD0);
    }

    public View getAdView() {
        return view;
    }

    /**
     * Does nothing in this stub, unlike the SDK, which keeps the activity for its app-download
     * prompts.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /** Clicks on the given views report the ad clicked; the container showing reports it shown. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(c -> listener.onAdClicked(c, this));
            }
        }
        AdStandIn.onFirstAttach(container, () -> listener.onAdShow(this));
    }
}
