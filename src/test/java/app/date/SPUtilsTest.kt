/*
 * Checks that SPUtils stores and reads back strings, ints, booleans, floats, longs and other
 * objects in the default preferences, keeps the BROKER_SHARED_DATA_NOT_CLEAR file apart from them,
 * and that clear() empties only the default file.
 */
package app.date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SPUtils through the application's preferences, as the app reaches them (AppGlobals). */
@RunWith(RobolectricTestRunner::class)
class SPUtilsTest {

    @Test
    fun spUtilsRoundTripsEachTypeInEitherFile() {
        SPUtils.putObject("s", "text")
        SPUtils.putObject("i", 7)
        SPUtils.putObject("b", true)
        SPUtils.putObject("f", 1.5f)
        SPUtils.putObject("l", 9L)
        // The three-argument form writes to the named file, so reading the same key from the
        // default file below still yields the fallback 0.
        SPUtils.putObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 1)
        assertEquals("text", SPUtils.getObject("s", ""))
        assertEquals(7, SPUtils.getObject("i", 0))
        assertEquals(true, SPUtils.getObject("b", false))
        assertEquals(1.5f, SPUtils.getObject("f", 0f))
        assertEquals(9L, SPUtils.getObject("l", 0L))
        assertEquals(0, SPUtils.getObject("agreement", 0))
        assertEquals(1, SPUtils.getObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 0))
        SPUtils.putObject("list", listOf(1, 2))
        // A list is not one of the typed cases, so it comes back as its toString text "[1, 2]"; a
        // missing key with a non-primitive default gives null.
        assertEquals("[1, 2]", SPUtils.getObject("list", Any()))
        assertNull(SPUtils.getObject("none", Any()))
        SPUtils.remove("s")
        assertFalse("s" in SPUtils)
        SPUtils.clear()
        assertTrue(SPUtils.all.isEmpty())
        // The agreement value survives clear() because it lives in the other file.
        assertEquals(1, SPUtils.getObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 0))
    }
}
