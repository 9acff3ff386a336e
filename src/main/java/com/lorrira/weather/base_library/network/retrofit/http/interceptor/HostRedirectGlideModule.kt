package com.lorrira.weather.base_library.network.retrofit.http.interceptor

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import java.io.InputStream

/**
 * Sends every picture Glide loads by URL (strings, Uris and URLs all end as a GlideUrl) through
 * [HostRedirectInterceptor.redirect], so pictures follow the same `weather.server` setting as the
 * HTTP layer. Glide finds it through its meta-data in AndroidManifest.xml.
 */
@Suppress("DEPRECATION")
class HostRedirectGlideModule : com.bumptech.glide.module.GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(factories: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = object : ModelLoader<GlideUrl, InputStream> {
                private val http = HttpGlideUrlLoader()

                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                    http.buildLoadData(GlideUrl(HostRedirectInterceptor.redirect(model.toStringUrl())), width, height, options)

                override fun handles(model: GlideUrl) = true
            }

            override fun teardown() {}
        })
    }
}
