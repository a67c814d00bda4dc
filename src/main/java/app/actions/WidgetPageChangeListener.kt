/*
 * Keeps the widget setting pager's indicator and furthest reached page in step with the selected
 * page. Once the user moves off the first page, it hides that page's guide arrow and saves the
 * flag so the arrow stays hidden.
 */
package app.actions

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.core.AppSpUtils
import bindings.CardLayoutBindingBase
import adapter.WidgetDetailFragment
import quote.motivation.affirm.WidgetSettingActivity

class WidgetPageChangeListener(private val activity: WidgetSettingActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = activity.binding
        binding.guideIndicator.setCurrentIndex(position)
        // currentPage only ever increases, so it holds the furthest page visited.
        if (activity.currentPage < position) {
            activity.currentPage = position
        }
        // The guide arrow lives on the first page, so it is only checked after leaving position 0.
        if (position != 0) {
            val fragment = activity.adapter?.let {
                // Finds the first page's fragment by the "f" + item id tag that
                // FragmentStateAdapter gives its fragments.
                activity.supportFragmentManager.findFragmentByTag("f" + it.getItemId(0))
            }
            val detailFragment = fragment as WidgetDetailFragment
            val child = detailFragment.binding as CardLayoutBindingBase
            if (child.guideNextIcon.visibility == View.VISIBLE) {
                child.guideNextIcon.visibility = View.GONE
                AppSpUtils.getPrefs().putBoolean("key_guide_viewpager_tag", false)
            }
        }
    }
}
