/*
 * Requests real-time conditions for a longitude/latitude pair and reports the result through a
 * callback instead of a view. getRealTime stores the callback in a public field, sets a
 * no-progress option on the HttpManager, builds a CaiyunApi service for the Caiyun base URL and
 * sends the request through doHttpDeal. Inside the listener, the name resolves to the getRealTime
 * parameter, which shadows the field. A later call that overwrites the field therefore does not
 * redirect responses to earlier requests.
 */
package weather.presenter

import android.content.Context
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.data.response.weather.realtime_alone.RealTimeAloneBean
import api.CaiyunApi
import com.lorrira.weather.base_library.extend.AppGlobals

class RealTimePresenter {


    /**
     * Stays null until the first getRealTime call, then holds the callback from the most recent
     * call.
     */
    var realTimeAloneCallBack: RealTimeAloneCallBack? = null
    interface RealTimeAloneCallBack {
        fun onSuccess(bean: RealTimeAloneBean)
        fun onFailure()
    }

    fun getRealTime(context: Context, longitude: Double, latitude: Double, realTimeAloneCallBack: RealTimeAloneCallBack) {

        this.realTimeAloneCallBack = realTimeAloneCallBack

        val m = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        m.setOption(option)

//        1.interface
        val api = m.createService(
            CaiyunApi::class.java,
            "https://api.caiyunapp.com",
            true
        )
        // 2.observable
        val observable = api.getRealTime(longitude, latitude)
        // 3. http property
        m.doHttpDeal(context, observable, object : HttpOnNextListener() {
            override fun onNext(data: String) {
                if (data.isBlank()) {
                    // A blank body returns with neither onSuccess nor onFailure, so the caller
                    // gets no callback for it.
                    return
                }
                val resp = AppGlobals.gson().fromJson(data, RealTimeAloneBean::class.java)
                // Status must equal "ok" exactly; any other value is reported through onFailure.
                if (resp.status == "ok") {
                    realTimeAloneCallBack.onSuccess(resp)
                } else {
                    realTimeAloneCallBack.onFailure()
                }
            }

            override fun onError(code: Int, model: ApiErrorModel?) {
                // Transport and API errors run the base handling first, then end in onFailure.
                super.onError(code, model)
                realTimeAloneCallBack.onFailure()
            }
        })
    }
}
