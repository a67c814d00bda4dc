/*
 * Runs after a rewarded video and records the unlock before applying the theme.
 */
package callbacks

import android.app.Activity
import app.core.AppSpUtils
import quote.motivation.affirm.ThemeDetailActivity

/**
 * What a rewarded video unlocks once its reward is earned. Kind 3: the theme picked on
 * ThemeDetailActivity is marked unlocked by reward video and applied, as a free theme would be.
 */
class RewardAdCallback(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        // Throws ClassCastException unless the activity is a ThemeDetailActivity.
        val detail = activity as ThemeDetailActivity
        // With no theme selected, nothing is recorded or applied.
        val theme = detail.selectedTheme ?: return
        // The flag is keyed by the theme id as a string; for example, id 12 is stored under "12".
        AppSpUtils.setRewardVideoUnlocked(theme.id.toString(), true)
        detail.applyTheme()
    }
}
