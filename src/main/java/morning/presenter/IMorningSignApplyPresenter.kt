/*
 * Defines the contract between a morning sign screen and its presenter. Each of the four presenter
 * requests takes a Context, and the view gets back either the parsed response or an error callback
 * with no arguments. A view must implement all eight methods, one result method and one error
 * method for each request.
 */
package morning.presenter

import android.content.Context
import com.lorrira.weather.activity_library.data.response.morning.MorningSignApplyBean
import com.lorrira.weather.activity_library.data.response.morning.MorningSignInfoResponse
import com.lorrira.weather.activity_library.data.response.morning.MorningSignSignResponse
import com.lorrira.weather.activity_library.data.response.morning.QuerySignResultResponse

interface IMorningSignApplyPresenter {
    interface IView {
        fun showApplyResult(morningSignApplyBean: MorningSignApplyBean)
        fun showSignInfo(bean: MorningSignInfoResponse)
        fun showSignResult(bean: MorningSignSignResponse)
        fun showQuerySignResult(bean: QuerySignResultResponse)
        fun onApplyError()
        fun onSignInfoError()
        fun onQueryError()
        fun onSignError()
    }

    interface IPresenter {
        fun morningSignApply(context: Context)
        fun morningSignInfo(context: Context)
        fun morningSignSign(context: Context)
        fun querySignResult(context: Context)
    }
}
