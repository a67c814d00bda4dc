/*
 * Reacts to purchase updates. The first PURCHASED purchase, or null when there is none, is posted
 * to purchaseLiveData before being passed to handlePurchaseResult.
 */
package app.viewmodel.async

import com.android.billingclient.api.Purchase
import quote.motivation.affirm.viewmodels.BillingViewModel

class PurchaseUpdateCallback(
    private val viewModel: BillingViewModel
) : (List<Purchase>) -> Unit {

    override fun invoke(it: List<Purchase>) {
        val purchase = it.firstOrNull { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED }
        viewModel.purchaseLiveData.postValue(purchase)
        BillingViewModel.handlePurchaseResult(viewModel, purchase)
    }
}
