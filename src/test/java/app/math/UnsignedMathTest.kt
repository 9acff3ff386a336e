/*
 * Checks UnsignedMath against the JDK's unsigned division and remainder for ints and longs.
 */
package app.math

import org.junit.Assert.assertEquals
import org.junit.Test

class UnsignedMathTest {

    @Test
    fun negativeArgumentsCountAsLargeUnsignedValues() {
        // -1 as an unsigned int is 4294967295, so the quotient by 3 is 1431655765; -7 is
        // 4294967289, which leaves 9 mod 10.
        assertEquals(Integer.divideUnsigned(-1, 3), UnsignedMath.divideUnsigned(-1, 3))
        assertEquals(Integer.remainderUnsigned(-7, 10), UnsignedMath.remainderUnsigned(-7, 10))
        assertEquals(3, UnsignedMath.divideUnsigned(10, 3))
        // -1 as a divisor is 4294967295, larger than 5, so the quotient is 0.
        assertEquals(0, UnsignedMath.divideUnsigned(5, -1))
        assertEquals(java.lang.Long.divideUnsigned(-1L, 7L), UnsignedMath.divideUnsigned(-1L, 7L))
        // -1L as unsigned is 2^64 - 1, which leaves remainder 1 when divided by 7.
        assertEquals(java.lang.Long.remainderUnsigned(-1L, 7L), UnsignedMath.remainderUnsigned(-1L, 7L))
    }

    @Test(expected = ArithmeticException::class)
    fun divisionByZeroThrows() {
        UnsignedMath.divideUnsigned(1, 0)
    }
}
