/*
 * Registers callbacks built from a BillingViewModel on BillingManager and starts two syncs:
 * product info only when the view model has SKUs, then the purchase list. Each step is skipped
 * while billing is reported unavailable.
 */
package quote.motivation.affirm.viewmodels

import app.viewmodel.async.BillingListCallback
import app.viewmodel.async.PurchaseUpdateCallback
import app.callbacks.BillingManager

class InitBillingLambda(private val viewModel: BillingViewModel) {

    operator fun invoke(): Unit = with(viewModel) {
        val skuList = this.skuList
        // An empty or null SKU list skips only the product sync; the purchase sync below still
        // runs.
        if (!skuList.isNullOrEmpty()) {
            val listCallback = BillingListCallback(skuList, this)
            if (!BillingManager.isBillingUnavailable()) {
                // The callback is set before the sync call, so the sync starts with it registered.
                BillingManager.skuListCallback = listCallback
                BillingManager.getInstance().syncProductInfo()
            }
        }

        val updateCallback = PurchaseUpdateCallback(this)
        if (!BillingManager.isBillingUnavailable()) {
            BillingManager.purchasesCallback = updateCallback
            BillingManager.getInstance().syncPurchaseList()
        }
    }

}
