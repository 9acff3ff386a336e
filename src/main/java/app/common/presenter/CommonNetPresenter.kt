/*
 * Implements the shared presenter contract by sending one HTTP request per method through
 * HttpManager and reporting the parsed result to an AccountResultListener. Each method builds a
 * RequestOption with progress showing set to false, installs it with setOption, then calls
 * doHttpDeal with an observable from the ApiService Retrofit interface and an anonymous
 * HttpOnNextListener. The response arrives as a String and is parsed with AppGlobals.gson into the
 * matching bean class. An errcode of 0 selects onSuccess and any other code selects onFailure.
 * getUserAccount and getConfig also write response values into the AppConfig and AdCodeStore
 * holders, so code reading those holders sees new values only after those responses arrive.
 */
package app.common.presenter

import android.content.Context
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.AnalyticsConfig
import com.lorrira.weather.base_library.data.AppConfigBean
import com.lorrira.weather.base_library.data.AppUpdateBean
import com.lorrira.weather.base_library.data.CommonNetBean
import com.lorrira.weather.base_library.data.DoubleGoldBean
import com.lorrira.weather.base_library.data.HasTaskWard
import com.lorrira.weather.base_library.data.ReflectHistoryBean
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.UserWalletsBean
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.presenter.CommonPresenterContract
import com.lorrira.weather.base_library.callback.AccountCallbacks.AccountResultListener
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.extend.AppGlobals
import app.date.DeviceInfo
import app.weather.AdCodeStore
import app.weather.AppConfig
import java.util.HashMap

/**
 * Holds no fields. Every method takes its HTTP helper from HttpManager.instance() and calls
 * setOption on that same object right before doHttpDeal, so the option is always in place before
 * the request is started.
 */
class CommonNetPresenter : CommonPresenterContract {
    /**
     * Fetches the account for uid. The context is cast to RxAppCompatActivity when the doHttpDeal
     * arguments are evaluated. A caller passing any other Context gets a ClassCastException before
     * the request starts, and the listener is not called.
     */
    override fun getUserAccount(
        context: Context,
        uid: String,
        listener: AccountResultListener<UserAccountBean>
    ) {
        HttpManager.instance().also {
            // The option is created fresh for each call, so settings from one request are never
            // carried into the next one by this code.
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).userAccount(uid),
                OnNext = object : HttpOnNextListener() {
                    // Error path: the base handling runs first, then failure is reported. No
                    // AppConfig value changes on this path.
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        // A blank body returns early without calling the listener, so the caller
                        // receives neither onSuccess nor onFailure for that response.
                        if (result.isBlank()) return
                        try {
                            // Gson can return null instead of a bean, and the elvis branch below
                            // turns that into onFailure. Malformed JSON throws instead and lands
                            // in the catch block.
                            AppGlobals.gson.fromJson(
                                result,
                                UserAccountBean::class.java
                            )?.let {
                                // account values are stored whatever the error code
                                AppConfig.sessionId = it.data?.goldNum ?: "0"
                                // Missing data or missing fields fall back to "0" and "0.00". For
                                // example, a body with errcode 1 and no data still sets sessionId
                                // to "0" and deviceId to "0.00", then calls onFailure.
                                AppConfig.deviceId = it.data?.money ?: "0.00"
                                // Only errcode 0 counts as success. The stored values above are
                                // written before this check, so they are updated on both outcomes.
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            // Parse errors end up here, and so does any exception thrown inside
                            // the listener's own onSuccess, because that call sits inside the try.
                            // In that case the listener receives onSuccess followed by onFailure.
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Checks for an app update. The Context is passed without a cast, so any Context reaches
     * doHttpDeal. The response is only parsed and forwarded, and no global state is written.
     */
    override fun getAppUpdate(
        context: Context,
        listener: AccountResultListener<AppUpdateBean>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context,
                observable = it.createService(ApiService::class.java).appUpdate(),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                AppUpdateBean::class.java
                            )?.let {
                                // A parsed body with a non-zero errcode still counts as a failure,
                                // even though the HTTP call itself succeeded.
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Reports a completed task. The service call takes taskID before uid, the reverse of this
     * method's parameter order, so callers must not swap the two strings when editing either side.
     */
    override fun completeTask(
        context: Context,
        uid: String,
        taskID: String,
        listener: AccountResultListener<TaskCompleteBean>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            // The Context is passed uncast here as well, unlike getUserAccount and getUserWallet.
            it.doHttpDeal(context = context,
                observable = it.createService(ApiService::class.java).completeTask(taskID, uid),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                TaskCompleteBean::class.java
                            )?.let {
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Fetches the wallet for uid. The flow matches getAppUpdate, except the context must be an
     * RxAppCompatActivity because of the cast below.
     */
    override fun getUserWallet(
        context: Context,
        uid: String,
        listener: AccountResultListener<UserWalletsBean>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).userWallet(uid),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        // A blank body again returns silently, so callers waiting on this listener
                        // get no callback for an empty response.
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                UserWalletsBean::class.java
                            )?.let {
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Uploads device details as a string map. The context must be an RxAppCompatActivity because
     * of the cast in the doHttpDeal call.
     */
    override fun reportDeviceInfo(
        context: Context,
        usrImei: String?,
        listener: AccountResultListener<CommonNetBean>?
    ) {
        // The map always holds the four keys imei, deviceBrand, osVersion and channelId. A null
        // IMEI or a null channel from AnalyticsConfig is sent as an empty string rather than
        // omitted.
        val map = HashMap<String, String>()
        // The channel is read with AppGlobals.context, not the context argument, so its value does
        // not depend on which activity makes the call.
        DeviceInfo.instance().also {
            //上传IMEI
            map["imei"] = usrImei ?: ""
            //设备品牌
            map["deviceBrand"] = it.brand
            //设备系统
            map["osVersion"] = it.osVersion
            //渠道id
            map["channelId"] = AnalyticsConfig.getChannel(AppGlobals.context) ?: ""
        }
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).reportDeviceInfo(map),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                    }

                    override fun onNext(result: String) {
                    }

                })
        }
    }

    /**
     * Asks whether a task reward exists for uid. The Context is passed uncast, and the result is
     * parsed into HasTaskWard.
     */
    override fun hasTask(
        context: Context,
        uid: String,
        listener: AccountResultListener<HasTaskWard>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context,
                observable = it.createService(ApiService::class.java).hasTask(uid),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                HasTaskWard::class.java
                            )?.let {
                                // The success and failure split follows the same errcode rule as
                                // the other methods, so a caller can treat onFailure as covering
                                // both server codes and parse errors.
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Requests doubling of the gold record goldRecordId for uid. The service call receives uid
     * first and goldRecordId second, matching this method's parameter order. The context must be
     * an RxAppCompatActivity.
     */
    override fun doubleGold(
        context: Context,
        uid: String,
        goldRecordId: String,
        listener: AccountResultListener<DoubleGoldBean>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).doubleGold(
                    uid,
                    goldRecordId
                ),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                DoubleGoldBean::class.java
                            )?.let {
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Fetches the user's record history for uid into ReflectHistoryBean. The context must be an
     * RxAppCompatActivity.
     */
    override fun getUserRecord(
        context: Context,
        uid: String,
        listener: AccountResultListener<ReflectHistoryBean>
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).userRecord(uid),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        listener.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        try {
                            AppGlobals.gson.fromJson(
                                result,
                                ReflectHistoryBean::class.java
                            )?.let {
                                if (it.errcode == 0)
                                    listener.onSuccess(it)
                                else listener.onFailure()
                            } ?: listener.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener.onFailure()
                        }
                    }

                })
        }
    }

    /**
     * Loads the app configuration and copies its fields into AppConfig and AdCodeStore before
     * notifying the listener. The listener is optional: with null, a successful response still
     * updates the holders, and failures go unreported.
     */
    override fun getConfig(
        context: Context,
        listener: AccountResultListener<AppConfigBean>?
    ) {
        HttpManager.instance().also {
            val requestOption = RequestOption()
            requestOption.setShowProgress(false)
            it.setOption(requestOption)
            it.doHttpDeal(context = context as RxAppCompatActivity,
                observable = it.createService(ApiService::class.java).appConfig(),
                OnNext = object : HttpOnNextListener() {
                    override fun onError(e: Int, m: ApiErrorModel?) {
                        super.onError(e, m)
                        // The safe call means a null listener simply skips the failure report.
                        listener?.onFailure()
                    }

                    override fun onNext(result: String) {
                        if (result.isBlank()) return
                        val taskBean = AppGlobals.gson.fromJson(
                            result,
                            AppConfigBean::class.java
                        )
                        // Only errcode 0 writes anything. Any other code leaves every earlier
                        // AppConfig and AdCodeStore value as it was and reports failure.
                        if (taskBean.errcode == 0) {
                            // The four general values are converted with toInt before storage. The
                            // three per-network groups that follow are stored as received, without
                            // conversion.
                            AppConfig.lastStatus = taskBean.data?.ads_is_open!!.toInt()
                            AppConfig.fadeDuration = taskBean.data?.ads_probability_page!!.toInt()
                            AppConfig.pollDelay = taskBean.data?.ads_probability_banner!!.toInt()
                            AppConfig.targetValue = taskBean.data?.ads_probability_video!!.toInt()

                            //百度
                            AppConfig.refreshInterval = taskBean.data?.ads_probability_page_baidu!!
                            AppConfig.loadTimeout = taskBean.data?.ads_probability_banner_baidu!!
                            AppConfig.retryLimit = taskBean.data?.ads_probability_video_baidu!!

                            //穿山甲
                            AppConfig.batchSize = taskBean.data?.ads_probability_page_chuanshanjia!!
                            AppConfig.pageLimit = taskBean.data?.ads_probability_banner_chuanshanjia!!
                            AppConfig.viewMode = taskBean.data?.ads_probability_video_chuanshanjia!!

                            //广点通
                            AppConfig.cacheSize = taskBean.data?.ads_probability_page_guandiantong!!
                            AppConfig.responseTimeout = taskBean.data?.ads_probability_banner_guandiantong!!
                            AppConfig.pollInterval = taskBean.data?.ads_probability_video_guandiantong!!

                            // data is reached without a safe call here because the earlier !!
                            // steps can only complete when data is non-null. These six position
                            // values have fixed fallbacks when absent. For example, a missing
                            // position_one_time_between gives tickInterval 5, and missing
                            // position_four_gold_num_min and position_four_gold_num_max give
                            // offsetX 150 and offsetY 250.
                            AppConfig.tickInterval = taskBean.data.position_one_time_between?.toLong() ?: 5L
                            AppConfig.pageStep = taskBean.data.position_one_gold_num_min?.toInt() ?: 10
                            AppConfig.scrollStep = taskBean.data.position_one_gold_num_max?.toInt() ?: 30
                            AppConfig.timeoutMillis = taskBean.data.position_four_time_between?.toLong() ?: 10L
                            AppConfig.offsetX = taskBean.data.position_four_gold_num_min?.toInt() ?: 150
                            AppConfig.offsetY = taskBean.data.position_four_gold_num_max?.toInt() ?: 250

                            //广告配置
                            AdCodeStore.ttSplashId = taskBean.data?.splash_slot_code_id
                            AdCodeStore.ttRewardCodeId = taskBean.data?.reward_slot_code_id
                            AdCodeStore.bannerDialogCodeId = taskBean.data?.banner_ads_dialog_code_id
                            AdCodeStore.bannerAdsWeatherCodeId = taskBean.data?.banner_ads_weather_code_id
                            AdCodeStore.newsAllStyleCodeId = taskBean.data?.news_all_style_code_id
                            AdCodeStore.videoSlotCodeId = taskBean.data?.video_slot_code_id

                            //广告跳过概率
                            AppConfig.startupCount = taskBean.data?.ad_skip_page_probability!!
                            listener?.onSuccess(taskBean)
                        } else
                            listener?.onFailure()
                    }

                })
        }
    }
}
