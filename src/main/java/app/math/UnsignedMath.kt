package app.math

import bb.i_2
import kotlin.internal.InlineOnly

/**
 * Int and Long overloads of divideUnsigned and remainderUnsigned each forward their arguments
 * unchanged to i_2.
 */
object UnsignedMath {

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun divideUnsigned(dividend: Int, divisor: Int) = i_2.a(dividend, divisor)

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun remainderUnsigned(dividend: Int, divisor: Int) = i_2.b(dividend, divisor)

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun divideUnsigned(dividend: Long, divisor: Long) = i_2.a(dividend, divisor)

    @JvmStatic
    @SinceKotlin("1.3")
    @InlineOnly
    inline fun remainderUnsigned(dividend: Long, divisor: Long) = i_2.b(dividend, divisor)
}
