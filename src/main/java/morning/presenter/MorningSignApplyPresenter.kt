/*
 * Drives the morning sign flow for the current user: applying, fetching sign info, signing, and
 * querying the sign result. Each method builds a RequestOption, reads the userId from
 * AccessManager's stored user info, calls the matching MorningApiService endpoint through
 * HttpManager.doHttpDeal, and parses the reply with Gson. An errcode of 0 goes to the matching
 * show method on the view. Nonzero codes and request errors go to that method's error hook.
 */
package morning.presenter

import android.content.Context
import api.MorningApiService
import com.lorrira.weather.activity_library.data.response.morning.MorningSignApplyBean
import com.lorrira.weather.activity_library.data.response.morning.MorningSignInfoResponse
import com.lorrira.weather.activity_library.data.response.morning.MorningSignSignResponse
import com.lorrira.weather.activity_library.data.response.morning.QuerySignResultResponse
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.extend.gson

/**
 * The view is the only field here and receives every result and error from all four requests.
 */
class MorningSignApplyPresenter(private val view: IMorningSignApplyPresenter.IView) :
    IMorningSignApplyPresenter.IPresenter {

    /**
     * The apply request runs with showProgress false. Both request errors and a nonzero errcode
     * are reported through onApplyError.
     */
    override fun morningSignApply(context: Context) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = false
        httpManager.setOption(requestOption)
        val apiServer: MorningApiService = httpManager.createService(MorningApiService::class.java)
        val userInfo: UserInfoBean? = AccessManager.getUserInfo()
        // If there is no stored user info, or no data or userId inside it, userId falls back to an
        // empty string and the request is still sent.
        val userId = userInfo?.data?.userId ?: ""
        httpManager.doHttpDeal(
            context, apiServer.morningSignApply(userId),
            object : HttpOnNextListener() {
                // The base listener's handling runs before onApplyError; the ApiErrorModel is not
                // passed on to the view.
                override fun onError(type: Int, model: ApiErrorModel?) {
                    super.onError(type, model)
                    view.onApplyError()
                }

                override fun onNext(json: String) {
                    // A blank body returns without calling the view, so the view gets neither a
                    // result nor an error for this request.
                    if (json.isBlank()) {
                        return
                    }
                    val bean: MorningSignApplyBean = gson.fromJson(json, MorningSignApplyBean::class.java)
                    if (bean.errcode == 0) {
                        view.showApplyResult(bean)
                    } else {
                        view.onApplyError()
                    }
                }
            })
    }

    /**
     * The info request mirrors morningSignApply, also with showProgress false. Its outcome goes to
     * showSignInfo or onSignInfoError.
     */
    override fun morningSignInfo(context: Context) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = false
        httpManager.setOption(requestOption)
        val apiServer: MorningApiService = httpManager.createService(MorningApiService::class.java)
        val userInfo: UserInfoBean? = AccessManager.getUserInfo()
        // The userId is looked up again on each call rather than cached, so it reflects whichever
        // user info AccessManager holds at that moment.
        val userId = userInfo?.data?.userId ?: ""
        httpManager.doHttpDeal(
            context, apiServer.morningSignInfo(userId),
            object : HttpOnNextListener() {
                override fun onError(type: Int, model: ApiErrorModel?) {
                    super.onError(type, model)
                    view.onSignInfoError()
                }

                override fun onNext(json: String) {
                    if (json.isBlank()) {
                        return
                    }
                    val bean: MorningSignInfoResponse = gson.fromJson(json, MorningSignInfoResponse::class.java)
                    // Only errcode 0 reaches showSignInfo; every other code is treated the same as
                    // a request failure.
                    if (bean.errcode == 0) {
                        view.showSignInfo(bean)
                    } else {
                        view.onSignInfoError()
                    }
                }
            })
    }

    /**
     * The sign request sets showProgress true, unlike the apply and info requests. Its outcome
     * goes to showSignResult or onSignError.
     */
    override fun morningSignSign(context: Context) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = true
        httpManager.setOption(requestOption)
        val apiServer: MorningApiService = httpManager.createService(MorningApiService::class.java)
        val userInfo: UserInfoBean? = AccessManager.getUserInfo()
        val userId = userInfo?.data?.userId ?: ""
        httpManager.doHttpDeal(
            context, apiServer.morningSignSign(userId),
            object : HttpOnNextListener() {
                override fun onError(type: Int, model: ApiErrorModel?) {
                    super.onError(type, model)
                    view.onSignError()
                }

                override fun onNext(json: String) {
                    // A blank body returns silently here as well, so onSignError is not called for
                    // it.
                    if (json.isBlank()) {
                        return
                    }
                    val bean: MorningSignSignResponse = gson.fromJson(json, MorningSignSignResponse::class.java)
                    if (bean.errcode == 0) {
                        view.showSignResult(bean)
                    } else {
                        view.onSignError()
                    }
                }
            })
    }

    /**
     * The query request also uses showProgress true. Its result goes to showQuerySignResult and
     * any failure to onQueryError.
     */
    override fun querySignResult(context: Context) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = true
        httpManager.setOption(requestOption)
        val apiServer: MorningApiService = httpManager.createService(MorningApiService::class.java)
        val userInfo: UserInfoBean? = AccessManager.getUserInfo()
        // This uses the same userId fallback as the other three methods, so an empty string is
        // sent when no user info is stored.
        val userId = userInfo?.data?.userId ?: ""
        httpManager.doHttpDeal(
            context, apiServer.querySignResult(userId),
            object : HttpOnNextListener() {
                override fun onError(type: Int, model: ApiErrorModel?) {
                    super.onError(type, model)
                    view.onQueryError()
                }

                override fun onNext(json: String) {
                    // A blank body again ends the callback with no view call.
                    if (json.isBlank()) {
                        return
                    }
                    val bean: QuerySignResultResponse = gson.fromJson(json, QuerySignResultResponse::class.java)
                    // A nonzero errcode is sent to onQueryError, the same hook used for request
                    // errors, so the view cannot tell the two apart.
                    if (bean.errcode == 0) {
                        view.showQuerySignResult(bean)
                    } else {
                        view.onQueryError()
                    }
                }
            })
    }
}
