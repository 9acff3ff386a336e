package com.lorrira.weather.base_library.network.retrofit.exception

import android.content.Context

/** The kinds of request failure, each with its code and the message shown to the user. */
enum class ApiErrorType(val code: Int, private val text: String) {
    NETWORK_NOT_CONNECT(499, "网络连接失败，请检查网络"),
    CONNECTION_TIMEOUT(408, "网络连接超时"),
    INTERNAL_SERVER_ERROR(500, "服务器错误"),
    UNEXPECTED_ERROR(700, "未知错误");

    fun getApiErrorModel(context: Context): ApiErrorModel = ApiErrorModel(code, text)
}
