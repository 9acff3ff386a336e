/*
 * Declares the contract between the welfare screen and its presenter. The presenter offers seven
 * requests covering tasks and sign-in, and each takes a user id. None of them returns a value:
 * each delivers a typed result, or a bare failure, through an AccountResultListener. The view side
 * adds getActivity2, which the presenter passes into every network call it makes.
 */
package welfare.presenter

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.base_library.mvp.BasePresenter
import com.lorrira.weather.base_library.mvp.BaseView
import com.lorrira.weather.welfare_library.data.response.SignBean
import com.lorrira.weather.welfare_library.data.response.SignDoubleBean
import com.lorrira.weather.welfare_library.data.response.SignListBean
import com.lorrira.weather.welfare_library.data.response.TaskAwardBean
import com.lorrira.weather.welfare_library.data.response.TaskDoubleBean
import com.lorrira.weather.welfare_library.data.response.TaskListBean
import com.lorrira.weather.welfare_library.data.response.TaskVideoCompleteBean

interface IWelfare {

    interface Presenter : BasePresenter {
        fun getTaskData(uid: String, taskData: AccountCallbacks.AccountResultListener<TaskListBean>)
        fun getTaskAward(uid: String, taskId: String, taskData: AccountCallbacks.AccountResultListener<TaskAwardBean>)
        /**
         * taskDouble and getTaskAward share the same parameter list but produce different result
         * types.
         */
        fun taskDouble(uid: String, taskId: String, taskData: AccountCallbacks.AccountResultListener<TaskDoubleBean>)
        fun taskVideoComplete(uid: String, taskData: AccountCallbacks.AccountResultListener<TaskVideoCompleteBean>)
        /**
         * goldId is the only extra argument among the sign calls; sign and signList need just uid.
         */
        fun signDouble(uid: String, goldId: String, taskData: AccountCallbacks.AccountResultListener<SignDoubleBean>)
        fun sign(uid: String, taskData: AccountCallbacks.AccountResultListener<SignBean>)
        fun signList(uid: String, taskData: AccountCallbacks.AccountResultListener<SignListBean>)
    }

    interface View : BaseView<Presenter> {
        /**
         * The presenter calls this on every request rather than caching it, so the view must be
         * able to return its activity whenever a presenter method runs.
         */
        fun getActivity2(): RxAppCompatActivity
    }
}
