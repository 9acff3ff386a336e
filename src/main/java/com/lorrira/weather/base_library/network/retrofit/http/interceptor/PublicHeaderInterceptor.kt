/*
 * OkHttp interceptor that copies each outgoing request, adds a fixed set of device and platform
 * headers, and passes the copy on down the chain.
 */
package com.lorrira.weather.base_library.network.retrofit.http.interceptor

import app.date.DeviceInfo
import cn.jpush.android.api.JPushInterface
import com.lorrira.weather.base_library.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

class PublicHeaderInterceptor : Interceptor {

    /**
     * Values are read for each request, so a registration ID assigned after start is sent too.
     */
    private val headers: HashMap<String, String>
        get() {
            val headers = HashMap<String, String>()
            headers.put("User-Agent", "yc_weather")
            headers.put("androidId", DeviceInfo.getInstance().getAndroidId())
            headers.put("registrationId", JPushInterface.getRegistrationID(BaseApplication.appContext))

            headers.put("devicePlatform", "android")
            return headers
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Read once here, so the map is built only once per request.
        val headers = headers
        if (!headers.isEmpty()) {
            headers.keys.forEach {
                // addHeader appends rather than replaces, so a User-Agent already on the request
                // is kept alongside this one. The lookup can't miss because the keys come from the
                // same map.
                builder.addHeader(it, headers[it] ?: error(""))
            }
        }
        return chain.proceed(builder.build())

    }
}
