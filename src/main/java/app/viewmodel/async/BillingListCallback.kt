/*
 * Bridges billing product loading into the view model: product details loaded by the
 * BillingManager base class are posted to skuDetailsLiveData.
 */
package app.viewmodel.async

import app.callbacks.BillingManager
import com.android.billingclient.api.ProductDetails
import quote.motivation.affirm.viewmodels.BillingViewModel

class BillingListCallback(
    sku: List<String>,
    private val viewModel: BillingViewModel
) : BillingManager.ProductListCallback(sku) {

    override fun onProductsLoaded(productDetailsList: List<ProductDetails>) {
        viewModel.skuDetailsLiveData.postValue(productDetailsList)
    }
}
