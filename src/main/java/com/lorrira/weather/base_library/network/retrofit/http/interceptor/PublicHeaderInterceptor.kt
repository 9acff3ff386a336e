package com.lorrira.weather.base_library.network.retrofit.http.interceptor

import app.date.DeviceInfo
import cn.jpush.android.api.JPushInterface
import com.lorrira.weather.base_library.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response

class PublicHeaderInterceptor : Interceptor {

    private val headers = HashMap<String, String>()

    /**
     * Values are read once at construction, so a registration ID assigned later is not picked up
     * by this instance.
     */
    init {
        this.headers.put("User-Agent", "yc_weather")
        headers.put("androidId", DeviceInfo.getInstance().getAndroidId())
        headers.put("registrationId", JPushInterface.getRegistrationID(BaseApplication.appContext))

        headers.put("devicePlatform", "android")

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (!headers.isEmpty()) {
            headers.keys.forEach {
                // addHeader appends rather than replaces, so a request already carrying one of
                // these names ends up with both values.
                builder.addHeader(it, headers[it] ?: error(""))
            }
        }
        return chain.proceed(builder.build())

    }
}
