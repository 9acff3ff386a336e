/*
 * Runs one-shot device location requests through the AMap location client and reports each result
 * to a callback the caller supplies. requestLocation stores the callback and starts a client,
 * which is created lazily with a cached high-accuracy, single-fix option and registers this helper
 * as its listener. When a fix arrives, onLocationChanged tears the client down and then reports
 * success or an error string, so each later request builds a fresh client.
 */
package app.date

import android.annotation.SuppressLint
import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import java.lang.ref.WeakReference

class LocationHelper(context: Context) : AMapLocationListener {

    // 定位客户端
    private var locationClient: AMapLocationClient? = null
    /**
     * Held weakly so the helper does not keep the context alive; the context getter returns null
     * once the context has been collected.
     */
    private var contextRef: WeakReference<Context?>? = null

    // 定位配置
    private var locationOption: AMapLocationClientOption? = null
    // 定位结果回调接口
    interface ResultCallback {
        // 定位成功
        fun onLocationSuccess(location: AMapLocation)

        // 定位失败
        fun onLocationError(error: String)
    }

    /**
     * Set by requestLocation and dereferenced with !! when a result arrives, so calling
     * startLocation on its own needs a callback set earlier.
     */
    private var callback: ResultCallback? = null

    // 初始化Context依赖
    init {
        contextRef = WeakReference(context)
    }

    private val defaultLocationClientOption: AMapLocationClientOption
        get() {
            if (locationOption == null) {
                locationOption = AMapLocationClientOption().apply {
                    setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    setOnceLocation(true)
                }
            }
            return locationOption!!
        }

    // 获取Context的统一方法
    val context: Context?
        get() = contextRef!!.get()

    @SuppressLint("CheckResult")
    fun startLocation() {
        if (locationClient == null) {
            locationClient = AMapLocationClient(this.context)
            locationClient!!.apply {
                setLocationOption(defaultLocationClientOption)
                setLocationListener(this@LocationHelper)
            }
        }
        locationClient!!.startLocation()
    }

    // 停止定位
    fun stopLocation() {
        locationClient?.let {
            it.unRegisterLocationListener(this)
            it.stopLocation()
            locationClient = null
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        location?.let { loc ->
            // Stops before the callback, so a callback that calls requestLocation again keeps
            // the new client.
            stopLocation() // 单次定位后自动停止
            when {
                // Zero means success; any other code reaches the callback as the code followed
                // directly by errorInfo, e.g. 12 and "abc" give "12abc".
                loc.errorCode == 0 ->
                    callback!!.onLocationSuccess(loc)

                else -> {
                    callback!!.onLocationError("${loc.errorCode}${loc.errorInfo}")
                }
            }
        }
    }

    fun requestLocation(callback: ResultCallback) {
        this.callback = callback
        startLocation()
    }
}
