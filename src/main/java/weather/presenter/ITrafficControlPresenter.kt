/*
 * Declares the traffic-control contract: the presenter loads data for a city and date, and the
 * view gets the parsed response or an argument-free error.
 */
package weather.presenter

import android.content.Context
import com.lorrira.weather.weather_library.data.response.traffic_control.TrafficControlResponse

interface ITrafficControlPresenter {

    interface IView {
        fun showTrafficControl(resp: TrafficControlResponse)
        fun showError()
    }

    interface IPresenter {
        fun getTrafficControl(context: Context, city: String, date: String)
    }

}
