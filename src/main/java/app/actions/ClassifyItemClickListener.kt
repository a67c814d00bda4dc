/*
 * Handles a tap on a category in the classify popup. It logs the click and stores the chosen group
 * and category on the activity. It then either opens the category or shows the paid dialog.
 */
package app.actions

import app.core.AppSpUtils
import app.core.EventTracker
import app.guide.ClassifyPopup
import app.theme.AccessLevel
import app.theme.ThemeGroup
import app.theme.ThemeItem
import quote.motivation.affirm.ClassifyDetailActivity

class ClassifyItemClickListener(private val activity: ClassifyDetailActivity) : ClassifyPopup.ItemClickListener {
    override fun onItemClick(group: ThemeGroup, category: ThemeItem) {
        EventTracker.logEventParam("category_click", "category", category.name)
        activity.selectedGroup = group
        activity.selectedCategory = category
        // Opens the category only if it is free, the user is VIP, or a reward video unlocked it.
        // lockType is an Int, so it is compared with the ordinal of AccessLevel.Free.
        // category.name must be non-null at this point.
        if (category.lockType == AccessLevel.Free.ordinal || AppSpUtils.isVip(false) || AppSpUtils.isRewardVideoUnlocked(category.name!!)) {
            activity.openCategory()
        } else {
            EventTracker.logEvent("template_paid_click")
            activity.paidDialog?.show()
        }
    }
}
