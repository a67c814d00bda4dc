package app.actions

import ad.manager.AdManager
import android.content.Intent
import app.callbacks.TaskRunnable
import app.core.EventTracker
import app.core.NetworkUtils
import app.guide.PopupDialog
import quote.motivation.affirm.CompoundQuoteEditActivity
import quote.motivation.affirm.R
import quote.motivation.affirm.SubscribeMainActivity

class PopupActionCallback(
    private val activity: CompoundQuoteEditActivity
) : PopupDialog.PopupListener {
    
    /**
     * Opens the subscription screen and ends editing.
     */
    override fun onProClicked() {
        EventTracker.logEvent("add_popup_pro_click")
        val intent = Intent(activity, SubscribeMainActivity::class.java)
        activity.startActivity(intent)
        activity.finishEditing()
    }
    
    override fun onAdClicked() {
        // The popup closes before the network check, so an offline user sees only the error toast.
        activity.popupDialog?.dismiss()
        EventTracker.logEvent("add_popup_rv_click")
        if (!NetworkUtils.isConnected(activity.applicationContext)) {
            val msg = activity.getString(R.string.tips_network_error)
            activity.showToast(msg)
            return
        }

        EventTracker.logEvent("template_paid_rv_position")
        // The unlock video ad is requested only when a network connection is present.
        AdManager.getInstance().showRewardVideo(activity, TaskRunnable(activity, 2))
    }
    
    override fun onCloseClicked() {
        // Nothing to do
    }
}
