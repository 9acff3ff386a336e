/*
 * Wraps an AdInteractionManager for a draw feed ad. The constructor creates the manager and hands
 * it the activity, and every other method forwards to it. bindAdViews turns single views into the
 * list arguments the manager takes.
 */
package app.ad.drawfeed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式广告控制器
 */
public class DrawAdController {
    public AdInteractionManager adManager;
    public Activity activity;

    public DrawAdController(Activity activity) {
        this.adManager = new AdInteractionManager();
        this.adManager.setActivity(activity);
    }

    /**
     * 绑定广告视图
     */
    public void bindAdViews(TTDrawFeedAd ad,
                           FrameLayout adContainer,
                           View dislikeButton,
                           View interactionArea) {
        // Each role gets a one-element list, so one dislike view and one interaction view are
        // registered per call. A null argument becomes a null element.
        List<View> dislikeViews = new ArrayList<>();
        dislikeViews.add(dislikeButton);

        List<View> interactionViews = new ArrayList<>();
        interactionViews.add(interactionArea);

        adManager.bindAdViews(ad, adContainer, dislikeViews, interactionViews);
    }

    /**
     * 是否有广告
     */
    public boolean hasAd() {
        return adManager.hasAd();
    }

    /**
     * 获取当前广告
     */
    public TTDrawFeedAd getAd() {
        return adManager.getAd();
    }

    /**
     * 设置广告监听
     */
    public void setAdListener(DrawAdListener listener) {
        adManager.setAdListener(listener);
    }

    /**
     * 广告监听接口
     */
    public interface DrawAdListener {
        void onAdReady(TTDrawFeedAd ad);
    }
}
