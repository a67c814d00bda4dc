/*
 * Turns one click into one of four actions, chosen by an integer type code. The target is cast to
 * the type each code expects, so a mismatched pair throws at click time.
 */
package app.actions

import adapter.WidgetDetailFragment
import app.guide.SelfQuoteFragment
import quote.motivation.affirm.SubscribeMainActivity
import quote.motivation.affirm.WidgetSettingActivity

/**
 * Click listener that dispatches on the given type code
 */
class DispatchClickListener(
    private val target: Any,
    private val type: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (type) {
            // Code 0 goes back, code 1 closes the screen, and code 2 moves the host pager to its
            // second page; any other value selects the SelfQuote category.
            0 -> (target as SubscribeMainActivity).handleBackPress()
            1 -> (target as WidgetSettingActivity).finish()
            2 -> {
                // The fragment's host activity must be a WidgetSettingActivity, or the cast fails.
                val fragment = target as WidgetDetailFragment
                (fragment.activity as WidgetSettingActivity).binding.widgetViewPager.setCurrentItem(1)
            }
            else -> (target as SelfQuoteFragment).listener?.onClassifySelected("SelfQuote")
        }
    }
}
