/*
 * Base callback for HTTP calls that deliver the raw JSON body as a string; subclasses implement
 * onNext, and the other hooks have defaults. Errors become a centred toast, showing an image when
 * there is no network and the message text otherwise. Cached JSON is fed into onNext unless
 * onCache is overridden.
 */
package com.lorrira.weather.base_library.network.retrofit.callback

import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast
import app.date.ToastUtil
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.R
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorType
import io.reactivex.disposables.Disposable

abstract class HttpOnNextListener {

    abstract fun onNext(json: String)
    open fun onError(statusCode: Int, apiErrorModel: ApiErrorModel?) {
        // Nothing is shown when the model or its message is null, even when the connection is
        // lost.
        apiErrorModel?.message?.let {
            // No network: show the network error image instead of the message text
            if (ApiErrorType.NETWORK_NOT_CONNECT.getApiErrorModel(BaseApplication.appContext!!) == apiErrorModel) {
                Toast(BaseApplication.appContext).apply {
                    val iv = ImageView(BaseApplication.appContext)
                    iv.setImageResource(R.drawable.network_error)
                    setView(iv)
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
            } else {
                ToastUtil.showShortCenter(it)
            }

        }
    }

    open fun onSubscribe(disposable: Disposable?) {

    }

    open fun onCache(jsonResponse: String) {
        onNext(jsonResponse)
    }
}
