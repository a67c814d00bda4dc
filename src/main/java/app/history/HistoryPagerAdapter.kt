/*
 * Serves pages from the fragments list that its owner fills; the page count is the list size, and
 * createFragment hands back the stored instance instead of building a new one.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val fragments = mutableListOf<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size;
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position];
    }

}
