/*
 * Typed version of the string callback: subclasses receive the response already converted to T
 * through onNext. The default onError shows a centred image toast when the error equals the
 * no-network model. Otherwise it logs the message and shows it as a short centred toast. There is
 * no cache hook, and onSubscribe does nothing unless overridden.
 */
package com.lorrira.weather.base_library.network.retrofit.callback

import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast
import app.date.TLogger
import app.date.ToastUtil
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.R
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorType
import io.reactivex.disposables.Disposable

abstract class HttpOnNextResponseListener<T> {

    abstract fun onNext(response: T)
    open fun onError(statusCode: Int, apiErrorModel: ApiErrorModel?) {
        apiErrorModel?.message?.let { message ->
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
                TLogger.logInfo(message)
                ToastUtil.showShortCenter(message)
            }

        }
    }

    open fun onSubscribe(disposable: Disposable?) {

    }

}
