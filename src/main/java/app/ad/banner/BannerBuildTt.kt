/*
 * Loads one banner express ad for a given slot code and size, renders it, and reports the results
 * through TTBannerListener. init gets the shared TTAdManager from AdManagerProvider, creates a
 * TTAdNative from the application context and calls loadBannerAd. The load callback keeps the
 * first ad it returns in expressAd and sets a 30000 ms slide interval. It then binds the
 * interaction, dislike and, for download-type ads, download listeners, and calls render. Load
 * errors reach onError, render outcomes reach onRenderSuccess or onRenderFail, and a dislike
 * choice reaches onSelected. destroyBannerAd acts only on an ad kept from a successful load.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import app.ad.manager.AdManagerProvider
import app.date.TLogger
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 横幅原生广告构建器
 * 1.加载Banner广告并渲染
 */
class BannerBuildTt(
    val activity: Activity?,  // Activity
    val codeId: String,  // 广告位ID
    val width: Float,  // 广告宽
    val height: Float, // 广告高
    val listener: TTBannerListener?
) {
    // 定义监听器接口供外部实现
    interface TTBannerListener {
        // 渲染成功时回调：广告View及宽高
        fun onRenderSuccess(view: View?, width: Float, height: Float)
        // 渲染失败时回调：无
        fun onRenderFail()
        // 广告选中时回调：【选项标识】、【选项文本】
        fun onSelected(position: Int, value: String)
        // 广告错误时回调：【错误码】、【错误信息】
        fun onError(code: Int, message: String)
    }

    // TTAdManager：广告管理类
    var adManager: TTAdManager? = null
    // TTAdNative：用于广告请求的代理类
    var adNative: TTAdNative? = null
    // TTNativeExpressAd：banner广告对象
    var expressAd: TTNativeExpressAd? = null

    // 加载Banner
    fun init() {
        // With a null activity nothing is created or requested, and no listener callback ever
        // fires, so the caller gets no signal at all.
        if (activity != null) {
            // 获取广告管理类
            adManager = AdManagerProvider.getAdManager()
            // The permission request takes the activity itself, while createAdNative below is
            // given the application context.
            adManager?.requestPermissionIfNecessary(activity)
            // 创建adNative对象
            adNative = adManager?.createAdNative(activity.applicationContext)
            // 加载广告
            loadBannerAd()
        }
    }

    // 加载广告
    fun loadBannerAd() {
        // 构建slot对象
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width, height)
            .setImageAcceptedSize(width.toInt(), height.toInt())
            .build()
        // 加载广告
        adNative?.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            // 加载成功回调
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty result is dropped silently: expressAd keeps its previous value
                // and the listener is not told.
                if (ads.isNullOrEmpty()) return
                // 获取加载的Banner广告
                expressAd = ads[0]
                // 设置广告轮播时间
                expressAd?.setSlideIntervalTime(30 * 1000)
                // 绑定广告监听器
                bindAdListener(expressAd!!)
                // 开始渲染广告
                expressAd?.render()
            }
            // 加载失败回调
            override fun onError(code: Int, message: String) {
                // Only load failures arrive here; render failures go through onRenderFail
                // instead.
                listener?.onError(code, message)
            }
        })
    }

    // 绑定广告监听器
    private fun bindAdListener(ad: TTNativeExpressAd) {
        // 绑定广告交互监听器
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            // 广告点击回调
            override fun onAdClicked(view: View?, type: Int) {}
            // 广告显示回调
            override fun onAdShow(view: View?, type: Int) {}
            // 广告渲染失败回调
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                // A render failure only notifies the listener and logs; expressAd is kept, so
                // destroyBannerAd can still release it.
                listener?.onRenderFail()
                TLogger.logWithTag("adsBanner", "onRenderFail")
            }
            // 广告渲染成功回调
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Inside this callback, width and height are the callback's own parameters, not
                // the requested slot size.
                TLogger.logWithTag("adsBanner", "onRenderSuccess")
                // Passes the size reported by the rendered ad, which may differ from the width and
                // height requested in the slot.
                listener?.onRenderSuccess(view, width, height)
            }
        })
        // 绑定不喜欢监听器
        bindDislike(ad)
        // 设置下载监听器
        when (ad.interactionType) {
            // Only download-type ads get a download listener, and all its callbacks are empty, so
            // download progress never reaches TTBannerListener.
            TTAdConstant.INTERACTION_TYPE_DOWNLOAD -> {
                //添加下载监听器
                ad.setDownloadListener(BannerDownloadListener())
            }
        }
    }

    // 绑定不喜欢监听器
    private fun bindDislike(ad: TTNativeExpressAd) {
        // Passes the possibly null activity straight through.
        ad.setDislikeCallback(activity, DislikeCallback())
    }

    // 下载监听器
    class BannerDownloadListener : TTAppDownloadListener {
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

    // 不喜欢回调监听器
    inner class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        // 选择回调
        override fun onSelected(position: Int, value: String) {
            // Forwards the dislike choice unchanged; onCancel does not reach the listener.
            listener?.onSelected(position, value)
        }
        // 取消回调
        override fun onCancel() {}
    }

    // 释放广告资源
    fun destroyBannerAd() {
        // Does nothing while expressAd is null, that is, before a load has succeeded; the field is
        // not reset after destroy.
        this.expressAd?.destroy()
    }
}
