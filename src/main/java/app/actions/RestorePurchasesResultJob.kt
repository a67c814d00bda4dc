/*
 * Shows a toast saying whether restoring purchases succeeded or failed. The string resource is
 * chosen from the flag passed in by RestorePurchasesCallback.
 */
package app.actions

import quote.motivation.affirm.R
import quote.motivation.affirm.SubscribeMainActivity

class RestorePurchasesResultJob(
    private val restoreSuccess: Boolean,
    private val activity: SubscribeMainActivity
) {
    fun run() {
        if (!restoreSuccess) {
            activity.showToast(activity.getString(R.string.string_failed_to_restore_purchases))
        } else {
            activity.showToast(activity.getString(R.string.string_success_to_restore_purchases))
        }
    }
}
