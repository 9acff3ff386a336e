package com.lorrira.weather.base_library.presenter

import android.content.Context
import com.lorrira.weather.base_library.callback.AccountCallbacks.AccountResultListener
import com.lorrira.weather.base_library.data.AppConfigBean
import com.lorrira.weather.base_library.data.AppUpdateBean
import com.lorrira.weather.base_library.data.CommonNetBean
import com.lorrira.weather.base_library.data.DoubleGoldBean
import com.lorrira.weather.base_library.data.HasTaskWard
import com.lorrira.weather.base_library.data.ReflectHistoryBean
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.UserWalletsBean

/** The requests several screens share (app.common.presenter.CommonNetPresenter). */
interface CommonPresenterContract {
    fun getUserAccount(context: Context, uid: String, listener: AccountResultListener<UserAccountBean>)
    fun getAppUpdate(context: Context, listener: AccountResultListener<AppUpdateBean>)
    fun completeTask(context: Context, uid: String, taskID: String, listener: AccountResultListener<TaskCompleteBean>)
    fun getUserWallet(context: Context, uid: String, listener: AccountResultListener<UserWalletsBean>)
    fun reportDeviceInfo(context: Context, usrImei: String?, listener: AccountResultListener<CommonNetBean>?)
    fun hasTask(context: Context, uid: String, listener: AccountResultListener<HasTaskWard>)
    fun doubleGold(context: Context, uid: String, goldRecordId: String, listener: AccountResultListener<DoubleGoldBean>)
    fun getUserRecord(context: Context, uid: String, listener: AccountResultListener<ReflectHistoryBean>)
    fun getConfig(context: Context, listener: AccountResultListener<AppConfigBean>?)
}
