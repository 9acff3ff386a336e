package com.lorrira.weather.base_library.network.retrofit.http

import android.content.Context
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.event.login.ResetLoginEvent
import com.lorrira.weather.base_library.network.retrofit.ApiConstants
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextResponseListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorType
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.PublicHeaderInterceptor
import com.lorrira.weather.base_library.widgets.LoadingDialog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services and runs their requests: off the main thread, results on it, bound to
 * the calling activity's lifecycle, with a loading dialog when the last RequestOption asks for one.
 */
class HttpManager private constructor() {

    /** Options of the next request; set as a property or through setOption. */
    @JvmField
    var option = RequestOption()

    private val client: OkHttpClient by lazy { clientBuilder().addInterceptor(PublicHeaderInterceptor()).build() }

    /** Clients for other hosts than the app's backend: the common headers are not theirs. */
    private val plainClient: OkHttpClient by lazy { clientBuilder().build() }

    private fun clientBuilder() = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(HostRedirectInterceptor())

    fun setOption(option: RequestOption) {
        this.option = option
    }

    fun <T> createService(clazz: Class<T>): T = createService(clazz, ApiConstants.BASE_URL, false)

    /** isOtherHost: baseUrl is a third-party API, which gets no common headers. */
    fun <T> createService(clazz: Class<T>, baseUrl: String, isOtherHost: Boolean): T =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(if (isOtherHost) plainClient else client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(clazz)

    fun doHttpDeal(context: Context, observable: Observable<String>, OnNext: HttpOnNextListener) {
        deal(context, observable, OnNext::onSubscribe, OnNext::onNext, OnNext::onError)
    }

    /** For services answering retrofit2.Response<T> (login: the Authorization header is read from it). */
    fun <T> doHttpDealForResponseBody(context: Context, observable: Observable<T>, OnNext: HttpOnNextResponseListener<T>) {
        deal(context, observable, OnNext::onSubscribe, OnNext::onNext, OnNext::onError)
    }

    private fun <T> deal(
        context: Context, observable: Observable<T>, onSubscribe: (Disposable?) -> Unit,
        onNext: (T) -> Unit, onError: (Int, ApiErrorModel?) -> Unit
    ) {
        val showProgress = option.showProgress
        var source = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (context is RxAppCompatActivity) source = source.compose(context.bindToLifecycle<T>())
        source.subscribe(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                if (showProgress) LoadingDialog.show(context, "")
                onSubscribe(d)
            }

            override fun onNext(t: T) {
                onNext.invoke(t)
            }

            override fun onError(e: Throwable) {
                if (showProgress) LoadingDialog.dismiss()
                // 401: the server no longer accepts the stored login
                if (e is HttpException && e.code() == 401 && AccessManager.getUserInfo() != null) EventBus.getDefault().post(ResetLoginEvent())
                val model = errorModel(context, e)
                onError(model.status, model)
            }

            override fun onComplete() {
                if (showProgress) LoadingDialog.dismiss()
            }
        })
    }

    private fun errorModel(context: Context, e: Throwable): ApiErrorModel = when (e) {
        is HttpException -> ApiErrorModel(e.code(), e.message())
        is SocketTimeoutException -> ApiErrorType.CONNECTION_TIMEOUT.getApiErrorModel(context)
        is IOException -> ApiErrorType.NETWORK_NOT_CONNECT.getApiErrorModel(context)
        else -> ApiErrorType.UNEXPECTED_ERROR.getApiErrorModel(context)
    }

    companion object {
        private val instance by lazy { HttpManager() }

        @JvmStatic
        fun instance(): HttpManager = instance
    }
}
