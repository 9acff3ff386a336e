/*
 * Builds a view of type T, runs its init block, then attaches it through the Anko internals, with
 * overloads for a ViewManager parent, a Context and an Activity. Each variant first passes its
 * context and dataColor to wrapContext, so the view is created against the wrapped context. init
 * runs before addView, so the view is fully configured before it is attached.
 */
package ui.views

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewManager

import org.jetbrains.anko.internals.AnkoInternals as ViewInternals

inline fun <reified T : View> ViewManager.createView(factory: (Context) -> T, dataColor: Int, init: T.() -> Unit): T {
    val view = factory(ViewInternals.wrapContext(ViewInternals.getContext(this), dataColor))
    view.init()
    ViewInternals.addView(this, view)
    return view
}

/**
 * Without a factory, the view is created reflectively from T::class.java, which is why T must be
 * reified; dataColor defaults to 0 here.
 */
inline fun <reified T : View> ViewManager.createView(dataColor: Int = 0, init: T.() -> Unit): T {
    val ctx = ViewInternals.wrapContext(ViewInternals.getContext(this), dataColor)
    val view = ViewInternals.instantiateView(ctx, T::class.java)
    view.init()
    ViewInternals.addView(this, view)
    return view
}

inline fun <reified T : View> Context.createView(factory: (Context) -> T, dataColor: Int, init: T.() -> Unit): T {
    val view = factory(ViewInternals.wrapContext(this, dataColor))
    view.init()
    ViewInternals.addView(this, view)
    return view
}

inline fun <reified T : View> Context.createView(dataColor: Int = 0, init: T.() -> Unit): T {
    val ctx = ViewInternals.wrapContext(this, dataColor)
    val view = ViewInternals.instantiateView(ctx, T::class.java)
    view.init()
    ViewInternals.addView(this, view)
    return view
}

inline fun <reified T : View> Activity.createView(factory: (Context) -> T, dataColor: Int, init: T.() -> Unit): T {
    val view = factory(ViewInternals.wrapContext(this, dataColor))
    view.init()
    ViewInternals.addView(this, view)
    return view
}

inline fun <reified T : View> Activity.createView(dataColor: Int = 0, init: T.() -> Unit): T {
    val ctx = ViewInternals.wrapContext(this, dataColor)
    val view = ViewInternals.instantiateView(ctx, T::class.java)
    view.init()
    ViewInternals.addView(this, view)
    return view
}
