/*
 * Contract between the user screen and its presenter. The view hands out its activity and receives
 * the presenter. The presenter changes the notice settings and answers through a callback.
 */
package com.lorrira.weather.user_library.presenter

import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.user_library.data.NotifyBean
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

interface IUser {

    interface View {
        fun setPresenter(presenter: Presenter)
        /**
         * UserPresenterImpl passes this to HttpManager.doHttpDeal for each request.
         */
        fun context(): RxAppCompatActivity
    }

    interface Presenter {
        /** state 1 turns the morning and evening reminder on, 0 off; times are "HH:mm". */
        fun updateNotifyTime(state: Int, morning: String, night: String, listener: AccountCallbacks.AccountResultListener<NotifyBean>)
    }
}
