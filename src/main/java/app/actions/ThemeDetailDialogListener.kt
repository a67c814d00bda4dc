/*
 * Answers the three buttons of the theme detail screen's paid dialog. Pro opens the subscription
 * screen with a slide-down transition. Ad shows a reward ad after a network check, and Close does
 * nothing.
 */
package app.actions

import android.content.Intent
import ads.AdManager
import app.core.EventTracker
import app.core.NetworkUtils
import app.guide.PopupDialog
import callbacks.RewardAdCallback
import quote.motivation.affirm.R
import quote.motivation.affirm.SubscribeMainActivity
import quote.motivation.affirm.ThemeDetailActivity

class ThemeDetailDialogListener(private val activity: ThemeDetailActivity) : PopupDialog.PopupListener {
    override fun onProClicked() {
        val intent = Intent(activity, SubscribeMainActivity::class.java)
        activity.startActivity(intent)
        activity.playSlideDownTransition()
    }

    override fun onAdClicked() {
        // The dialog is dismissed before the network check, so with no connection the user sees
        // only the error toast.
        activity.paidDialog?.dismiss()
        if (!NetworkUtils.isConnected(activity.applicationContext)) {
            activity.showToast(activity.getString(R.string.tips_network_error))
        } else {
            EventTracker.logEvent("template_paid_rv_position")
            AdManager.instance.showRewardAd(activity, RewardAdCallback(activity, 3))
        }
    }

    override fun onCloseClicked() {}
}
