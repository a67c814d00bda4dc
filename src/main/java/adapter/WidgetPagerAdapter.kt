/*
 * Supplies a ViewPager2 with three WidgetDetailFragment pages. Each page's position, 0 to 2, is
 * passed as its "index" argument and selects the small, middle or large preview.
 */
package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class WidgetPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return WidgetDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("index", position)
            }
        }
    }
}
