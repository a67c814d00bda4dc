/*
 * Handles restored purchases. It picks the first purchase in PURCHASED state, or null if there is
 * none, and hands it to handlePurchaseResult. It then tells the optional callback whether such a
 * purchase was found.
 */
package app.viewmodel.async

import com.android.billingclient.api.Purchase
import quote.motivation.affirm.viewmodels.BillingViewModel

class PurchaseRestoreCallback(
    private val viewModel: BillingViewModel,
    private val callback: ((Boolean) -> Unit)?
) : (List<Purchase>) -> Unit {

    override fun invoke(purchasesList: List<Purchase>) {
        val purchasesFound = purchasesList.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        BillingViewModel.handlePurchaseResult(viewModel, purchasesFound)
        callback?.invoke(purchasesFound != null)
    }
}
