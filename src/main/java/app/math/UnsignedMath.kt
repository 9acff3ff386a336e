/*
 * Reinterprets Int and Long bit patterns as UInt and ULong, divides or takes the remainder, and
 * converts back. The suppression lets the file use the library-internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.math

import kotlin.internal.InlineOnly

/**
 * Int and Long overloads of divideUnsigned and remainderUnsigned treat both arguments as unsigned.
 */
object UnsignedMath {

    /**
     * divideUnsigned(-2, 2) reads -2 as 4294967294 and returns 2147483647; a zero divisor throws
     * ArithmeticException.
     */
    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun divideUnsigned(dividend: Int, divisor: Int) = (dividend.toUInt() / divisor.toUInt()).toInt()

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun remainderUnsigned(dividend: Int, divisor: Int) = (dividend.toUInt() % divisor.toUInt()).toInt()

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun divideUnsigned(dividend: Long, divisor: Long) = (dividend.toULong() / divisor.toULong()).toLong()

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun remainderUnsigned(dividend: Long, divisor: Long) = (dividend.toULong() % divisor.toULong()).toLong()
}
