package com.lorrira.weather.base_library.extend

import com.google.gson.Gson

fun getGson(): Gson = AppGlobals.gson

fun gson(): Gson = AppGlobals.gson
