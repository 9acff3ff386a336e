/*
 * The view hears the outcome of getServiceCurTime through either getTimeSucc or getTimeFail.
 */
package app.common.presenter

import android.content.Context
import com.lorrira.weather.base_library.data.GetTimeResponse

/** The server's current time (weather/common/getTime). */
interface IGetTimePresenter {
    interface IView {
        fun getTimeSucc(response: GetTimeResponse)
        fun getTimeFail()
    }

    fun getServiceCurTime(context: Context)
}
