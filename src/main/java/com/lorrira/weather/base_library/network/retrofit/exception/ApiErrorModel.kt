package com.lorrira.weather.base_library.network.retrofit.exception

/** What went wrong with a request: an HTTP-like status and a message to show. */
data class ApiErrorModel(val status: Int, val message: String?)
