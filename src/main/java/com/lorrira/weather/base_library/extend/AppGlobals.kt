package com.lorrira.weather.base_library.extend

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.lorrira.weather.base_library.BaseApplication

/** Process-wide application context and Gson instance. */
object AppGlobals {
    @JvmField
    val gson = Gson()

    fun gson(): Gson = gson

    fun getGson(): Gson = gson

    val app: Application get() = BaseApplication.getInstance()!!

    fun getApplication(): Application = app

    @get:JvmName("context")
    val context: Context get() = app

    fun getContext(): Context = app

    fun getAppContext(): Context = app
}

val gson: Gson get() = AppGlobals.gson

val appContext: Context get() = AppGlobals.app
