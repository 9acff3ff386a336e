/*
 * Maps layoutResId and isRegisterEventBus onto BaseFragment's getLayoutRes and useEventBus, so
 * subclasses implement only the former. EventBus stays off unless overridden.
 */
package com.lorrira.weather.base_library.base

import ui.base.BaseFragment

/** A BaseFragment named the way the lazily loaded tab pages name its hooks. */
abstract class BaseLazyFragment : BaseFragment() {

    abstract fun layoutResId(): Int

    open fun isRegisterEventBus(): Boolean = false

    override fun getLayoutRes(): Int = layoutResId()

    override fun useEventBus(): Boolean = isRegisterEventBus()
}
