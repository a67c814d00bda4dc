/*
 * Each instance registers one listener on the shared BillingManager when it is built and removes
 * it in onCleared, so no listener outlives its screen. startConnection has to run before any
 * purchase. It builds the client once, then either queries at once or connects, and when the
 * connection comes up, onReadyChanged runs the query. Results reach screens through
 * BillingManager's static callbacks, so clearCallbacks on any instance clears them for every
 * screen.
 */
package quote.motivation.affirm.viewmodels

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks.BillingConnectionListener
import app.callbacks.BillingManager
import app.callbacks.PurchaseUpdateListener
import app.callbacks.PurchaseUtils
import app.callbacks.StringPair
import app.core.AppSpUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * The screens' side of billing: it connects the process-wide BillingManager, hands its product
 * and purchase answers to the query callbacks (BillingManager.skuListCallback, purchasesCallback,
 * queryCallback) and starts purchases.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /** The paywall's products: the lifetime unlock and the weekly subscription. */
    val skuList: List<String> = listOf("vip_2_lifetime", "premium_week")
    val skuDetailsLiveData = MutableLiveData<List<ProductDetails>>()
    val purchaseLiveData = MutableLiveData<Purchase?>()

    private val listener = object : BillingManager.BillingListener {
        override fun onBillingResult(result: BillingResult) {}

        // purchasesCallback sees every purchase list. queryCallback is cleared before it runs, so
        // it fires for a single load only, and a callback set again from inside it waits for the
        // next load.
        override fun onPurchasesLoaded(purchases: List<Purchase>) {
            BillingManager.purchasesCallback?.invoke(purchases)
            // A restore waits for one answer only.
            val restore = BillingManager.queryCallback
            BillingManager.queryCallback = null
            restore?.invoke(purchases)
        }

        // Does nothing when no callback is set. Otherwise the loaded products are narrowed to the
        // callback's skus; for example, if both products load and the callback asks only for
        // premium_week, it receives a one-element list.
        override fun onProductsLoaded(skuDetails: List<ProductDetails>) {
            val callback = BillingManager.skuListCallback ?: return
            callback.onProductsLoaded(skuDetails.filter { it.productId in callback.skus })
        }

        override fun onPurchaseAcknowledged(purchase: Purchase) {}

        // Once connected, products and purchases are queried.
        override fun onReadyChanged(ready: Boolean) {
            if (ready) InitBillingLambda(this@BillingViewModel)()
        }

        override fun onAcknowledgeFailed(result: BillingResult) {}
    }

    init {
        val manager = BillingManager.getInstance()
        // The products are added only to an empty list, so building a second instance does not add
        // them twice, and a list that something else already filled is left as it is.
        if (BillingManager.skuList.isEmpty()) {
            BillingManager.skuList.add(StringPair(BillingClient.ProductType.INAPP, "vip_2_lifetime"))
            BillingManager.skuList.add(StringPair(BillingClient.ProductType.SUBS, "premium_week"))
        }
        manager.listeners.add(listener)
    }

    /**
     * Builds the client on first use; a connected client only queries again.
     */
    fun startConnection() {
        val manager = BillingManager.getInstance()
        // The client, context and main-looper Handler are stored on the manager the first time
        // only, and later instances share them.
        if (manager.billingClient == null) {
            manager.context = getApplication()
            manager.handler = Handler(Looper.getMainLooper())
            manager.billingClient = BillingClient.newBuilder(getApplication())
                .setListener(PurchaseUpdateListener(manager))
                .enablePendingPurchases()
                .build()
        }
        // A client that is already ready queries directly instead of connecting again.
        if (manager.isReady) {
            InitBillingLambda(this)()
            return
        }
        // The retry budget is reset before every new connection attempt.
        manager.retryCount = 3
        manager.billingClient.startConnection(BillingConnectionListener(manager))
    }

    /**
     * Opens the store's purchase screen for productId; nothing happens before its details loaded.
     */
    fun launchPurchaseFlow(activity: Activity, productId: String) {
        val manager = BillingManager.getInstance()
        val details = manager.findSkuDetails(productId) ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(PurchaseUtils.getOfferToken(details))
            .build()
        // If no client has been built yet, no purchase flow starts and no error is raised.
        manager.billingClient?.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
        )
    }

    fun clearCallbacks() {
        BillingManager.getInstance().listeners.remove(listener)
        BillingManager.skuListCallback = null
        BillingManager.purchasesCallback = null
        BillingManager.queryCallback = null
    }

    /**
     * Removes this instance's listener and the shared callbacks when the model is cleared.
     */
    override fun onCleared() {
        clearCallbacks()
    }

    companion object {
        /**
         * The purchase check: the user is VIP while a completed purchase is owned.
         */
        @JvmStatic
        fun handlePurchaseResult(viewModel: BillingViewModel, purchase: Purchase?) {
            // A null purchase sets VIP to false, so a check that finds no purchase removes VIP.
            AppSpUtils.setVip(purchase != null)
        }
    }
}
