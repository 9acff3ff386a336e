/*
 * Publishes itself in static fields at startup, then sets up routing and the analytics and push
 * SDKs in order. Code elsewhere reads the context through the companion getters, which stay null
 * until onCreate runs.
 */
package com.lorrira.weather.base_library

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.commonsdk.UMConfigure
import router.Router

/**
 * The application: keeps the process-wide context the code reads statically and starts the SDKs.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        mContext = this
        // Built-in routes are registered before ARouter.init and the app routes after it.
        Router.registerBuiltIns()
        ARouter.init(this)
        Router.registerRoutes()
        // UMeng keeps its channel (AnalyticsConfig.getChannel) only once preInit has run
        val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        // Requires application meta-data in the manifest; a missing key is passed on as null.
        UMConfigure.preInit(this, meta.getString("UMENG_APPKEY"), meta.getString("UMENG_CHANNEL"))
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null)
        JPushInterface.init(this)
    }

    companion object {
        private var instance: BaseApplication? = null

        @JvmField
        var appContext: Context? = null

        @JvmField
        var mContext: Context? = null

        @JvmField
        var debug = false

        @JvmStatic
        fun getInstance(): BaseApplication? = instance

        @JvmStatic
        fun getAppContext(): Context? = appContext

        /**
         * Returns appContext, the same value as getAppContext.
         */
        @JvmStatic
        fun getContext(): Context? = appContext
    }
}
