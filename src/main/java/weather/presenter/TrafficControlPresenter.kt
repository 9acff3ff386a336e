/*
 * Loads traffic-control data for a city and date and passes the result to the view given at
 * construction. Unlike the other presenters here, it calls createService with only the service
 * class, so the base URL comes from whatever that one-argument form uses. Success is judged by a
 * numeric errcode rather than a status string.
 */
package weather.presenter

import android.content.Context
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.data.response.traffic_control.TrafficControlResponse
import api.CaiyunApi
import com.lorrira.weather.base_library.extend.AppGlobals

class TrafficControlPresenter(private val view: ITrafficControlPresenter.IView) :
    ITrafficControlPresenter.IPresenter {
    override fun getTrafficControl(context: Context, city: String, date : String) {

        val m = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        m.setOption(option)

//        1.interface
        val api = m.createService(
            CaiyunApi::class.java
        )
        // 2.observable
        val observable = api.getTrafficControl(city, date)
        // 3. http property
        m.doHttpDeal(context, observable, object : HttpOnNextListener() {
            override fun onNext(data: String) {
                if (data.isBlank()) {
                    // A blank body leaves the view without either showTrafficControl or showError.
                    return
                }
                val resp = AppGlobals.gson().fromJson(data, TrafficControlResponse::class.java)
                // errcode 0 shows the data; any other code, for example 1, shows the error just as
                // a failed request does.
                if (resp.errcode == 0) {
                    view.showTrafficControl(resp)
                } else {
                    view.showError()
                }
            }

            override fun onError(code: Int, model: ApiErrorModel?) {
                // super.onError runs before the view is told, keeping the base listener's handling
                // in place.
                super.onError(code, model)
                view.showError()
            }
        })
    }
}
