/*
 * Checks both directions of findCityCode's name match, a query contained in a listed name and a
 * query containing one, and checks that a city absent from the list gives an empty string.
 */
package weather.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** City name to restriction code, from the asset list that DateFileUtils reads. */
@RunWith(RobolectricTestRunner::class)
class TrafficControlUtilTest {

    @Test
    fun matchesNamesContainingOrContainedInTheListedCity() {
        assertEquals("330100", TrafficControlUtil.findCityCode("杭州"))
        assertEquals("110100", TrafficControlUtil.findCityCode("北京市"))
        assertEquals("", TrafficControlUtil.findCityCode("上海"))
    }
}
