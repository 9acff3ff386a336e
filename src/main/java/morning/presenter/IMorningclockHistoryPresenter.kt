/*
 * Declares the history contract: the presenter loads a user's history, or one page of it, by
 * userId, and the view gets either the parsed bean or an error hook with no details.
 */
package morning.presenter

import android.content.Context
import com.lorrira.weather.activity_library.data.response.morning.MClockHistoryPageBean
import com.lorrira.weather.activity_library.data.response.morning.MorningClockHistoryBean

interface IMorningclockHistoryPresenter {
    interface IView {
        fun showHistory(bean: MorningClockHistoryBean)
        fun showHistoryPage(bean: MClockHistoryPageBean)

        fun onHistoryError()
        fun onHistoryLoadError()
    }

    interface Ipresenter {
        fun joinHistory(context: Context, userId: String)
        fun getHistoryPage(context: Context, userId: String, pageNum: Int, pageSize: Int)
    }
}
