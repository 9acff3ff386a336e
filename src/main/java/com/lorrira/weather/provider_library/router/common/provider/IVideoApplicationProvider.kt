/*
 * Router provider marker interface, declaring no methods beyond IProvider.
 */
package com.lorrira.weather.provider_library.router.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoApplicationProvider: IProvider {

}
