/*
 * Router provider contract that lets a module initialise its app setup and data.
 */
package com.lorrira.weather.provider_library.router.common.provider

import android.app.Application

import com.alibaba.android.arouter.facade.template.IProvider

interface ISplashApplicationProvider: IProvider {

    fun initModuleApp(application: Application)

    fun initModuleData(application: Application)

}
