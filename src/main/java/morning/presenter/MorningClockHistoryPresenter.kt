/*
 * Loads clock history for a user through MorningApiService and hands the parsed result to the view
 * passed to the constructor. Each method sets a fresh RequestOption on the HttpManager instance,
 * builds the service call, and passes a listener that parses the JSON with Gson and branches on
 * errcode. Both network errors and nonzero codes go to an error hook.
 */
package morning.presenter

import android.content.Context
import api.MorningApiService
import com.lorrira.weather.activity_library.data.response.morning.MClockHistoryPageBean
import com.lorrira.weather.activity_library.data.response.morning.MorningClockHistoryBean
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.extend.gson

class MorningClockHistoryPresenter(val view: IMorningclockHistoryPresenter.IView) :
    IMorningclockHistoryPresenter.Ipresenter {

    /**
     * Builds the summary request with showProgress false, unlike getHistoryPage, and reports any
     * failure through onHistoryError.
     */
    override fun joinHistory(context: Context, userId: String) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = false
        // setOption is called before doHttpDeal, so this option is already set when the request is
        // handed over.
        httpManager.setOption(requestOption)
        httpManager.doHttpDeal(context, (httpManager.createService(MorningApiService::class.java)).joinHistory(userId), object :
            HttpOnNextListener() {
            // The base listener's handling runs first, then onHistoryError is called; the
            // ApiErrorModel is not forwarded to the view.
            override fun onError(type: Int, model: ApiErrorModel?) {
                super.onError(type, model)
                view.onHistoryError()
            }

            override fun onNext(json: String) {
                // A blank body ends here with no view callback, so neither showHistory nor
                // onHistoryError fires.
                if (json.isBlank()) {
                    return
                }
                val bean: MorningClockHistoryBean = gson.fromJson(json, MorningClockHistoryBean::class.java)
                if (bean.errcode == 0) {
                    view.showHistory(bean)
                } else {
                    view.onHistoryError()
                }
            }

        })
    }

    /**
     * Follows the same flow as joinHistory, but with showProgress true and errors reported through
     * onHistoryLoadError. The page number and size go to the API as decimal strings. For example,
     * pageNum 2 and pageSize 20 become "2" and "20".
     */
    override fun getHistoryPage(context: Context, userId: String, pageNum: Int, pageSize: Int) {
        val httpManager: HttpManager = HttpManager.instance()
        val requestOption: RequestOption = RequestOption()
        requestOption.showProgress = true
        httpManager.setOption(requestOption)
        httpManager.doHttpDeal(
            context,
            (httpManager.createService(MorningApiService::class.java)).getHistoryPage(userId, pageNum.toString() + "", pageSize.toString() + ""),
            object :
                HttpOnNextListener() {
                override fun onError(type: Int, model: ApiErrorModel?) {
                    super.onError(type, model)
                    view.onHistoryLoadError()
                }

                override fun onNext(json: String) {
                    // As in joinHistory, a blank body returns without calling the view.
                    if (json.isBlank()) {
                        return
                    }
                    val bean: MClockHistoryPageBean = gson.fromJson(json, MClockHistoryPageBean::class.java)
                    // Only errcode 0 reaches showHistoryPage. Any other code goes to
                    // onHistoryLoadError.
                    if (bean.errcode == 0) {
                        view.showHistoryPage(bean)
                    } else {
                        view.onHistoryLoadError()
                    }
                }

            })
    }

}
