/*
 * Null-tolerant string checks, each false for null, plus an asset reader that relies on
 * bufferedReader's UTF-8 default.
 */
package app.date

import android.content.Context

object ValidationUtils {

    /**
     * Unlike isValid, a string of spaces or the word "null" counts as not empty here.
     */
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** A value is valid when it holds something other than blanks and the word "null". */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank() && text != "null"

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && Regex("1\\d{10}").matches(phone)

    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = isPhoneNumber(phone)

    @JvmStatic
    fun readAssetFile(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
