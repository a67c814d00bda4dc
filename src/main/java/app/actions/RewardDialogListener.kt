/*
 * Answers the buttons of the paid-content popup in ClassifyDetailActivity. Close does nothing; Pro
 * opens the subscription screen with a slide-down transition. Ad dismisses the paid dialog and
 * stops with a network-error toast when offline. Otherwise it logs the event and shows a reward
 * ad, passing a ProductSyncRunnable built with 3.
 */
package app.actions

import android.content.Intent
import app.callbacks.ProductSyncRunnable
import ads.AdManager
import app.core.EventTracker
import app.core.NetworkUtils
import app.guide.PopupDialog
import quote.motivation.affirm.ClassifyDetailActivity
import quote.motivation.affirm.R
import quote.motivation.affirm.SubscribeMainActivity

class RewardDialogListener(private val activity: ClassifyDetailActivity) :
    PopupDialog.PopupListener {

    override fun onCloseClicked() {}

    override fun onProClicked() {
        activity.startActivity(Intent(activity, SubscribeMainActivity::class.java))
        activity.playSlideDownTransition()
    }

    override fun onAdClicked() {
        activity.paidDialog?.dismiss()
        if (!NetworkUtils.isConnected(activity.applicationContext)) {
            activity.showToast(activity.getString(R.string.tips_network_error))
            return
        }
        EventTracker.logEvent("template_paid_rv_position")
        AdManager.instance.showRewardAd(
            activity, ProductSyncRunnable(activity, 3)
        )
    }
}
