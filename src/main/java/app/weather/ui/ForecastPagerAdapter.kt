/*
 * Serves a fixed fragment list to a ViewPager. The page count is the list size, and each position
 * returns the stored instance; only the visible page is resumed.
 */
package app.weather.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ForecastPagerAdapter(fm: FragmentManager, val fragments: ArrayList<out Fragment>) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
