package app.viewmodel.async

import app.core.BillingManager
import app.mediation.SkuDetails2
import quote.motivation.affirm.viewmodels.BillingViewModel

class BillingListCallback(
    sku: List<String>,
    private val viewModel: BillingViewModel
) : BillingManager.ProductListCallback(sku) {

    /**
     * postValue is used so the callback may arrive on any thread; the list replaces the previous
     * value.
     */
    override fun onProductsLoaded(productDetailsList: List<SkuDetails2>) {
        viewModel.skuDetailsLiveData.postValue(productDetailsList)
    }
}
