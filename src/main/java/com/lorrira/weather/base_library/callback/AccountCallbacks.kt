/*
 * Groups callback interfaces for account requests; the one shown is generic over the parsed bean
 * type.
 */
package com.lorrira.weather.base_library.callback

interface AccountCallbacks {

    /** The result of a request: the parsed bean on success (errcode 0), else onFailure. */
    interface AccountResultListener<T> {
        fun onSuccess(dataBean: T)
        fun onFailure()
    }
}
