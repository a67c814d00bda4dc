/*
 * Runs when a theme is picked and refreshes the activity's preview with that theme, unless the
 * activity is already released.
 */
package app.actions

import app.core.EventTracker
import app.theme.Theme
import quote.motivation.affirm.SelfQuoteActivity

/**
 * Handles theme selection clicks
 */
class ThemeSelectHandler(
    private val activity: SelfQuoteActivity
) : (Int, Theme) -> Unit {
    override fun invoke(position: Int, theme: Theme) {
        if (activity.released) return

        // Save is enabled only when some text is typed; the !! throws if the text is null.
        activity.binding.saveLayout.isEnabled = activity.binding.editText.text?.length!! > 0

        EventTracker.logEventParam("theme_click", "theme", theme.getName())

        activity.selectedTheme = theme
        activity.refreshPreview()
    }
}
