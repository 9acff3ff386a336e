/*
 * Loads one interstitial express ad for a slot code and size, renders it, and shows it as soon as
 * rendering succeeds. init gets the shared TTAdManager, creates a TTAdNative from the application
 * context and starts the load. The load callback keeps the first ad in expressAd, binds listeners
 * and calls render. Load errors, render results and the shown view reach
 * InteractionBannerListener, and destroyInteractionAd releases the kept ad.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import app.ad.manager.AdManagerProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener

/**
 * 插屏【原生】广告构建器
 * 渲染成功后调用TTNativeExpressAd.showInteractionExpressAd展示广告
 */
class InteractionExpBuildTt(
    val activity: Activity?,
    val codeId: String,
    val width: Float,
    val height: Float,
    val listener: InteractionBannerListener?
) {
    /**
     * Unlike the banner listener, render success here reports only the view, not the rendered
     * size.
     */
    interface InteractionBannerListener {
        fun onRenderSuccess(view: View?)
        fun onRenderFail()
        fun onSelected(position: Int, value: String)
        fun onError(code: Int, message: String)
    }

    /**
     * adManager and adNative are set only by init, and they stay null when the activity is null.
     */
    var adManager: TTAdManager? = null
    var adNative: TTAdNative? = null
    /**
     * Holds the first ad from the last successful load; the render callback reads it again to show
     * the ad.
     */
    var expressAd: TTNativeExpressAd? = null

    /**
     * This is the only way to start a load, because loadInteractionAd is private, and it needs a
     * non-null activity.
     */
    fun init() {
        if (activity != null) {
            adManager = AdManagerProvider.getAdManager()
            adManager?.requestPermissionIfNecessary(activity)
            adNative = adManager?.createAdNative(activity.applicationContext)
            loadInteractionAd()
        }
    }

    private fun loadInteractionAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width, height)
            .setImageAcceptedSize(width.toInt(), height.toInt())
            .build()

        // The request is skipped when adNative is null, so no callback of either kind fires.
        adNative?.loadInteractionExpressAd(adSlot, object : NativeExpressAdListener {

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty ad list ends the load with no listener call.
                if (ads.isNullOrEmpty()) return

                expressAd = ads[0]

                // Listeners are bound before render is called, so the render outcome is delivered
                // to the listener bound here.
                bindAdListener(expressAd!!)
                expressAd?.render()
            }

            override fun onError(code: Int, message: String) {
                listener?.onError(code, message)
            }
        })
    }

    // 绑定广告交互监听器，渲染成功后展示插屏广告
    private fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {}

            override fun onAdShow(view: View?, type: Int) {}

            // On failure the ad is not shown; only the listener hears about it.
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                listener?.onRenderFail()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Shows the ad held in expressAd on the constructor's activity, and does so before
                // the listener is told of success.
                expressAd?.showInteractionExpressAd(activity)
                listener?.onRenderSuccess(view)
            }
        })

        // No slide interval and no dislike callback are set here; download-type ads only get a
        // download listener whose callbacks are empty.
        when (ad.interactionType) {
            TTAdConstant.INTERACTION_TYPE_DOWNLOAD -> {
                //添加下载监听器
                ad.setDownloadListener(InteractionDownloadListener())
            }
        }
    }

    // 释放广告资源
    fun destroyInteractionAd() {
        // Does nothing until a load has succeeded.
        this.expressAd?.destroy()
    }

    // 下载监听器
    class InteractionDownloadListener: TTAppDownloadListener {
        // 下载活动回调
        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
        // 下载失败回调
        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
        // 下载完成回调
        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {}
        // 下载暂停回调
        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {}
        // 安装回调
        override fun onInstalled(fileName: String, appName: String) {}
        // 空闲状态回调
        override fun onIdle() {}
    }
}
