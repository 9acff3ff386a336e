/*
 * Inflates activity_main and pins the bottom bar's child ids, in order, to the literal values
 * MainActivity matches. A renumbered id or a reordered bar then fails here rather than silently
 * misrouting tab clicks.
 */
package com.lorrira.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainLayoutTest {

    /** MainActivity.onLazyClick matches the tab ids as literal numbers, and switchFragment picks the bar child by page index. */
    @Test
    fun bottomBarKeepsTheIdsAndPageOrderMainActivityUses() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_main, null)
        val bar = root.findViewById<ViewGroup>(R.id.ll_bottom_rooter)
        val ids = (0 until bar.childCount).map { bar.getChildAt(it).id }
        assertEquals(listOf(2131296893, 2131296892, 2131296894, 2131296880, 2131296891), ids)
        // The first child must be the weather tab, which is page 0.
        assertEquals(R.id.rl_main_weather, ids[0])
    }
}
