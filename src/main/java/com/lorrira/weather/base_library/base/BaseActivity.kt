/*
 * Adds each activity to AppManager's stack on creation and removes it on destroy. Subclasses
 * supply the layout, view setup and data loading hooks, which run in that order.
 */
package com.lorrira.weather.base_library.base

import android.os.Bundle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import ui.base.AppManager

/**
 * Every screen's base: sets the layout of resLayout(), then runs init() (views) and logic() (data),
 * with EventBus registration when isRegisterEventBus() and the AppManager stack kept.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    abstract fun resLayout(): Int

    abstract fun init()

    abstract fun logic()

    open fun isRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.instance.addActivity(this)
        setContentView(resLayout())
        init()
        // Registered after init() and before logic(). The isRegistered check keeps EventBus from
        // throwing on a second registration.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        logic()
    }

    override fun onDestroy() {
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this)
        AppManager.instance.removeActivity(this)
        super.onDestroy()
    }
}
