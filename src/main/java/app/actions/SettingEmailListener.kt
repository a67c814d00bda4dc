/*
 * Reacts to feedback email results by showing a toast when no email app is available. A started
 * email intent needs no action.
 */
package app.actions

import feedback.FeedbackTool
import quote.motivation.affirm.R
import quote.motivation.affirm.SettingActivity

/**
 * Handles email feedback events
 */
class SettingEmailListener(
    private val activity: SettingActivity
) : FeedbackTool.FeedbackListener {
    override fun onNoEmailApp() {
        activity.showToast(activity.getString(R.string.email_no_address))
    }

    override fun onEmailIntentStarted() {}
}
