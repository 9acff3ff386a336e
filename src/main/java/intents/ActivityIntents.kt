/*
 * Builds an explicit Intent for clazz and copies each name-value pair into an extra. The putExtra
 * overload is picked from the value's runtime type. intentTo takes a vararg and buildIntent an
 * array; both only forward to createIntent.
 */
package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Intents for an activity class with extras given as name-value pairs. */
object ActivityIntents {

    @JvmStatic
    fun <T> createIntent(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, clazz)
        // Starting an activity from a context that is not an Activity requires a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The checks run top to bottom. String comes before CharSequence, and Bundle before
        // Parcelable, so the narrower overload wins. A Parcelable that is also Serializable is
        // stored as Parcelable, and Short, Byte or Char fall through to Serializable.
        params.forEach { (key, value) ->
            when (value) {
                // The cast selects the Serializable overload, so the key is still stored, with a
                // null value.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }

    @JvmStatic
    fun <T> intentTo(context: Context, clazz: Class<out T>, vararg params: Pair<String, Any?>): Intent =
        createIntent(context, clazz, params)

    @JvmStatic
    fun <T> buildIntent(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent =
        createIntent(context, clazz, params)
}
