package callbacks

import app.core.AppSpUtils
import quote.motivation.affirm.ThemeDetailActivity

/**
 * Runs once a reward video was watched to the end. Kind 3: the theme screen's selected theme is
 * unlocked for good (by its id) and applied.
 */
class RewardAdCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            val activity = target as ThemeDetailActivity
            val theme = activity.selectedTheme ?: return
            AppSpUtils.setRewardVideoUnlocked(theme.id.toString(), true)
            activity.applyTheme()
        }
    }
}
