/*
 * Writes info-level Logcat messages, gated by the debug flag read from BaseApplication when the
 * object initializes and by logEnabled. The logging methods synchronize on the object, so the
 * chunks of one logChunked call stay together among other calls to them.
 */
package app.date

import android.util.Log
import com.lorrira.weather.base_library.BaseApplication
import org.jetbrains.anko.AnkoLogger

object TLogger : AnkoLogger {

    private val DEBUG: Boolean = BaseApplication.debug
    private var logEnabled: Boolean = true
    private var crashOnError: Boolean = true

    @Synchronized
    fun logInfo(msg: String) {
        if (DEBUG && logEnabled) {
            Log.i("TLog", msg)
        }
    }

    @Synchronized
    fun logWithTag(tag: String, msg: String) {
        if (DEBUG && logEnabled) {
            Log.i(tag, msg)
        }
    }

    @Synchronized
    fun logChunked(msg: String, i: Int) {
        if (DEBUG && logEnabled) {
            // Splits recursively into pieces of i characters; e.g. 25 characters with i = 10 logs
            // 10, then recurses on 15, logging 10 and then 5. i must be positive.
            if (msg.length > i) {
                val content1 = msg.substring(0, i)
                logInfo(content1)
                if (msg.length - i > i) {
                    val content2 = msg.substring(i, msg.length)
                    logChunked(content2, i)
                } else {
                    val content2 = msg.substring(i, msg.length)
                    logInfo(content2)
                }
            } else {
                logInfo(msg)
            }
        }
    }

    fun logTrace(msg: String) {
        if (DEBUG && crashOnError) {
            try {
                throw IllegalStateException(msg.toString())
            } catch (e: Exception) {
            }
        }
    }

}
