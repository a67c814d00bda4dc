/*
 * Handles a tap on a theme in the theme detail screen. It logs the tap, stores the theme as
 * selected, then either applies it or shows the paid dialog.
 */
package app.actions

import app.core.AppSpUtils
import app.core.EventTracker
import app.theme.AccessLevel
import app.theme.Theme
import quote.motivation.affirm.ThemeDetailActivity

class ThemeClickHandler(private val activity: ThemeDetailActivity) : Function2<Int, Theme, Unit> {
    override fun invoke(index: Int, theme: Theme) {
        EventTracker.logEventParam("theme_click", "theme", theme.getName())
        activity.selectedTheme = theme
        // Applies the theme only if it is free, the user is VIP, or a reward video unlocked this
        // theme's id.
        if (theme.getLockType() == AccessLevel.Free || AppSpUtils.isVip(false) || AppSpUtils.isRewardVideoUnlocked(theme.id.toString())) {
            activity.applyTheme()
        } else {
            EventTracker.logEvent("template_paid_click")
            activity.paidDialog?.show()
        }
    }
}
