/*
 * Asks the backend for its current time without a progress indicator and reports to the view once.
 * getTimeSucc gets the parsed reply. getTimeFail covers a network error, a parse exception, a null
 * result or a nonzero errcode.
 */
package app.common.presenter

import android.content.Context
import com.lorrira.weather.base_library.data.GetTimeResponse
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption

class GetTimePresenter(private val view: IGetTimePresenter.IView) : IGetTimePresenter {

    override fun getServiceCurTime(context: Context) {
        val manager = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        // The option is set on the HttpManager instance before doHttpDeal, so it applies to this
        // request.
        manager.setOption(option)
        manager.doHttpDeal(context, manager.createService(ApiService::class.java).getTime(),
            object : HttpOnNextListener() {
                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                    view.getTimeFail()
                }

                override fun onNext(json: String) {
                    try {
                        val bean = AppGlobals.gson.fromJson(json, GetTimeResponse::class.java)
                        // errcode 0 is the only success: a reply with errcode 1 goes to
                        // getTimeFail even when it carries data.
                        if (bean != null && bean.errcode == 0) view.getTimeSucc(bean) else view.getTimeFail()
                    } catch (e: Exception) {
                        view.getTimeFail()
                    }
                }
            })
    }
}
