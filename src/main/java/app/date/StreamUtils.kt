/*
 * copy drains input through copyTo's buffer and reports success as a boolean, printing the stack
 * trace instead of rethrowing.
 */
package app.date

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Stream copying.
 */
object StreamUtils {

    /**
     * Copies the rest of input into output and flushes it; false when either side fails. Neither
     * stream is closed.
     */
    fun copy(output: OutputStream, input: InputStream): Boolean {
        return try {
            input.copyTo(output)
            output.flush()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
