/*
 * Returns the SDK's own manager on every call; nothing is cached in this object.
 */
package app.ad.manager

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 穿山甲广告管理类的统一入口
 */
object AdManagerProvider {
    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()
}
