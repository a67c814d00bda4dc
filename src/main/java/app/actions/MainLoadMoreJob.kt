/*
 * Refreshes the main screen's icons for the current item's theme. The theme is resolved on the IO
 * dispatcher, then the icons are updated on the main dispatcher. Each nested job class runs one
 * step of that sequence.
 */
package app.actions

import app.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.MainActivity

class MainLoadMoreJob(private val activity: MainActivity) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ThemeSwitchJob(activity).run()
        }
    }

    class ThemeSwitchJob(private val activity: MainActivity) {
        suspend fun run() {
            // currentItem must be set before run is called, or this throws.
            val item = activity.currentItem!!
            val theme = activity.resolveTheme(item.theme)
            withContext(Dispatchers.Main) {
                ThemeApplyJob(activity, theme).run()
            }
        }

        class ThemeApplyJob(private val activity: MainActivity, private val theme: Theme) {
            fun run() {
                activity.updateIcons(theme)
            }
        }
    }
}
