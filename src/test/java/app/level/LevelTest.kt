/*
 * Checks how Level steps up, steps down and compares, fixing the cases where exclusive levels
 * behave differently.
 */
package app.level

import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelTest {

    @Test
    fun nextAdvancesOnlyNonExclusiveLevels() {
        // LEVEL_2 advances, LEVEL_10 goes to its exclusive form, and LEVEL_3 stays where it is.
        assertSame(Level.LEVEL_3, Level.LEVEL_2.next())
        assertSame(Level.LEVEL_10_EXCLUSIVE, Level.LEVEL_10.next())
        assertSame(Level.LEVEL_3, Level.LEVEL_3.next())
    }

    @Test
    fun previousStepsExclusiveLevelsDownAndCollapsesAnExclusiveResult() {
        assertSame(Level.LEVEL_2, Level.LEVEL_3.previous())
        // The step down from LEVEL_10_EXCLUSIVE lands on LEVEL_0, while LEVEL_4 does not move.
        assertSame(Level.LEVEL_0, Level.LEVEL_10_EXCLUSIVE.previous())
        assertSame(Level.LEVEL_4, Level.LEVEL_4.previous())
    }

    @Test
    fun isLowerThanCountsEqualLevelsOnlyWhenNotExclusive() {
        assertTrue(Level.LEVEL_1.isLowerThan(Level.LEVEL_2))
        // The exclusive form ranks above the plain one but not the reverse, and a plain level
        // counts as lower than itself.
        assertTrue(Level.LEVEL_10.isLowerThan(Level.LEVEL_10_EXCLUSIVE))
        assertFalse(Level.LEVEL_10_EXCLUSIVE.isLowerThan(Level.LEVEL_10))
        assertTrue(Level.LEVEL_9.isLowerThan(Level.LEVEL_9))
    }
}
