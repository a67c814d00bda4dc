/*
 * Moves the restore-purchases result into a coroutine in the activity's lifecycleScope, which is
 * cancelled if the activity is destroyed first.
 */
package app.actions

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import quote.motivation.affirm.SubscribeMainActivity

class RestorePurchasesCallback(private val activity: SubscribeMainActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        activity.lifecycleScope.launch {
            RestorePurchasesResultJob(success, activity).run()
        }
    }
}
