/*
 * Logs a purchase_show event for the annual free-trial product, but only once the activity's
 * product details list holds at least one entry.
 */
package app.actions

import app.core.EventTracker
import quote.motivation.affirm.SubscribeMainActivity

class FreeTrialShowTracker(private val activity: SubscribeMainActivity) : () -> Unit {
    override fun invoke() {
        val details = activity.productDetails
        if (!details.isNullOrEmpty()) {
            EventTracker.logEventParam("purchase_show", "id", "trueme_annual_3days_free")
        }
    }
}
