package ttinfo

import android.app.Activity
import android.view.View
import app.ad.manager.AdManagerProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 穿山甲信息流模板广告: loadAd loads and renders one ad (onAdLoaded, then onAdRendered with its
 * view); showAd hands the rendered view to onAdShow, at once or as soon as it is rendered.
 * "Not interested" closes it (onAdClosed). Without an activity nothing loads.
 */
class TtInfoAd(
    val activity: Activity?,
    val codeId: String?,
    val listener: TtInfoListener?
) {
    interface TtInfoListener {
        fun onError(code: Int, message: String)
        fun onAdLoaded(view: View?)
        fun onAdRendered(view: View?) {}
        fun onAdShow(view: View?) {}
        fun onAdClicked()
        fun onAdClosed()
    }

    private var adNative: TTAdNative? = null
    private var expressAd: TTNativeExpressAd? = null
    private var rendered = false
    private var showRequested = false

    fun initAd() {
        if (activity != null && adNative == null) {
            adNative = AdManagerProvider.getAdManager().createAdNative(activity.applicationContext)
        }
    }

    fun loadAd() {
        initAd()
        val act = activity ?: return
        val metrics = act.resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, 0f)
            .build()
        adNative?.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                listener?.onError(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads.isNullOrEmpty()) return
                expressAd?.destroy()
                val ad = ads[0]
                expressAd = ad
                rendered = false
                bindAdListener(ad)
                listener?.onAdLoaded(ad.expressAdView)
                ad.render()
            }
        })
    }

    private fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                listener?.onAdClicked()
            }

            override fun onAdShow(view: View?, type: Int) {}

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                listener?.onError(code, msg ?: "")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                rendered = true
                listener?.onAdRendered(view)
                if (showRequested) {
                    listener?.onAdShow(view)
                }
            }
        })
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String) {
                listener?.onAdClosed()
            }

            override fun onCancel() {}
        })
    }

    fun showAd() {
        showRequested = true
        if (rendered) {
            listener?.onAdShow(expressAd?.expressAdView)
        }
    }

    fun finish() {
        expressAd?.destroy()
        expressAd = null
    }
}
