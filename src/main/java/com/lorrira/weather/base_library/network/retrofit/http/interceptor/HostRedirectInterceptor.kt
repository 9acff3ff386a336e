package com.lorrira.weather.base_library.network.retrofit.http.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points every request at the stand-in server when the system property `weather.server` names one
 * (for example http://127.0.0.1:8800): https://host/path?query becomes <server>/host/path?query.
 * Without the property every request goes where the code sends it.
 */
class HostRedirectInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = redirect(request.url()) ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(target).build())
    }

    companion object {
        const val SERVER_PROPERTY = "weather.server"

        @JvmStatic
        fun redirect(url: HttpUrl): HttpUrl? {
            val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.parse(it) } ?: return null
            if (url.host() == server.host() && url.port() == server.port()) return null
            return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                .encodedPath("/" + url.host() + url.encodedPath()).build()
        }

        /** The same for a URL string that does not go through OkHttp (WebView, DownloadManager). */
        @JvmStatic
        fun redirect(url: String): String = HttpUrl.parse(url)?.let { redirect(it) }?.toString() ?: url
    }
}
