// Stand-in for Anko commons (org.jetbrains.anko:anko-commons 0.10.x): AnkoInternals (intents, and the view helpers of a view DSL).
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    /** An explicit Intent for [clazz]; each pair becomes an extra of its value's type. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        return intent
    }

    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((key, value) in params) {
            // A value that is both Parcelable and Serializable is stored as Parcelable here, while
            // the library stores it as Serializable.
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is Array<*> -> if (value.isArrayOf<String>()) {
                    @Suppress("UNCHECKED_CAST")
                    intent.putExtra(key, value as Array<String?>)
                } else {
                    // Arrays of any other element type go in as Serializable here. The library
                    // takes only CharSequence, String and Parcelable arrays and throws for the
                    // rest.
                    intent.putExtra(key, value as Serializable)
                }
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }

    /** The context views made for [manager] are created with. */
    @JvmStatic
    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }

    /** [ctx] themed with [theme] (a style resource); [ctx] itself when theme is 0 or already applied. */
    @JvmStatic
    fun wrapContext(ctx: Context, theme: Int): Context =
        if (theme != 0 && (ctx !is ContextThemeWrapper || ctx.themeResId != theme)) ContextThemeWrapper(ctx, theme) else ctx

    /** A new [viewClass] made through its (Context) constructor. */
    @JvmStatic
    fun <T : View> instantiateView(ctx: Context, viewClass: Class<T>): T =
        viewClass.getConstructor(Context::class.java).newInstance(ctx)

    /** Adds [view] to [manager]. */
    @JvmStatic
    fun addView(manager: ViewManager, view: View) = when (manager) {
        is ViewGroup -> manager.addView(view)
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }

    /** A view made on a bare Context is a root: it stays without a parent and is handed back to the caller. */
    @JvmStatic
    fun addView(ctx: Context, view: View) {
    }

    /** A view made on an Activity becomes its content. */
    @JvmStatic
    fun addView(activity: Activity, view: View) = activity.setContentView(view)
}
