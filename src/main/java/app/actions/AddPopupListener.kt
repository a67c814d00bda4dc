/*
 * Handles the buttons of the add popup. An ad click closes the popup, logs it, checks the network
 * and then asks the shared ad manager for a reward ad. A pro click opens the subscription screen
 * and then tells the activity it was opened.
 */
package app.actions

import android.content.Intent
import app.core.EventTracker
import app.core.NetworkUtils
import ads.AdManager
import app.callbacks.ReconnectRunnable
import app.guide.PopupDialog
import quote.motivation.affirm.R
import quote.motivation.affirm.SelfQuoteActivity
import quote.motivation.affirm.SubscribeMainActivity

/**
 * Listener for add popup
 */
class AddPopupListener(
    private val activity: SelfQuoteActivity
) : PopupDialog.PopupListener {
    override fun onAdClicked() {
        // The popup is dismissed before the network check, so it stays closed even when no ad
        // follows.
        activity.popupDialog?.dismiss()

        EventTracker.logEvent("add_popup_rv_click")
        // Offline, the user sees a network-error toast and no ad is requested, so the second event
        // is logged only when online.
        if (!NetworkUtils.isConnected(activity.applicationContext)) {
            activity.showToast(activity.getString(R.string.tips_network_error))
            return
        }
        EventTracker.logEvent("template_paid_rv_position")
        val adManager = AdManager.instance
        adManager.showRewardAd(activity, ReconnectRunnable(activity, 3))
    }

    override fun onProClicked() {
        EventTracker.logEvent("add_popup_pro_click")
        val intent = Intent(activity, SubscribeMainActivity::class.java)
        activity.startActivity(intent)
        activity.onSubscribeOpened()
    }

    override fun onCloseClicked() {}
}
