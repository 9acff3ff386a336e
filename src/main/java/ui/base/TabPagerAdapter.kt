/*
 * Pager adapter that serves fragments and titles from two parallel lists by page position.
 */
package ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(
    fm: FragmentManager, behavior: Int,
    var fragments: ArrayList<out Fragment>,
    private var titles: List<String>?
) : FragmentStatePagerAdapter(fm, behavior) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles must be at least as long as fragments; a null list gives no title.
        return titles?.get(position)
    }

}
