/*
 * Routes three unrelated callbacks through one object. Each method casts the callback field to a
 * different type: BaseActivity, BillingManager or BannerAdInstance. So an instance must only
 * receive the calls matching what it wraps, or the first line throws ClassCastException.
 */
package ad.manager

import ads.BannerAdInstance
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.callbacks.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import quote.motivation.affirm.base.BaseActivity

class ForwardingCallback(
    @JvmField val callback: Any,
) : ObservableOnSubscribe<Any?>, ProductDetailsResponseListener, ActivityResultCallback<Any?> {

    override fun onActivityResult(t: Any?) {
        val activity = callback as BaseActivity
        val result = t as Map<String, Boolean?>
        val acceptedPermissions = result.filter { it.value == true }
        // Only a true value counts as granted, so null counts as denied, and an empty map yields
        // true. Example: {CAMERA=true, RECORD_AUDIO=false} gives 1 != 2, so booleanCallback gets
        // false.
        val allGranted = acceptedPermissions.size == result.size
        activity.booleanCallback?.invoke(allGranted)
        val permissions = result.keys.toTypedArray()
        if (!allGranted) {
            val deniedPermissions = permissions.copyOf()
            val tooManyDeniedPermissions = deniedPermissions.filter {
                // This filter checks every requested key, granted ones included.
                // onPermissionResult runs only when none would show a rationale, and below API 23
                // it always runs.
                !(Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(it))
            }
            if (tooManyDeniedPermissions.size == deniedPermissions.size)
                activity.onPermissionResult(permissions)
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        val billing = callback as BillingManager
        billing.checkNotMainThread("onProductDetailsResponseInApp")
        if (billing.debug) {
            Log.e(
                "BillingV2",
                "onProductDetailsResponse InApp response: ${billingResult.responseCode},${billingResult.debugMessage}"
            )
        }
        billing.logSkuDetails(productDetailsList, "onProductDetailsResponse inapp ")
        // The list is stored under "inapp" before notifyProductsReady is called.
        billing.detailsBySkuType.put("inapp", productDetailsList)
        billing.notifyProductsReady()
    }

    override fun subscribe(event: ObservableEmitter<Any?>) {
        val banner = callback as BannerAdInstance
        banner.onBannerAdImpression()
        // Emits one true after the impression is recorded, then completes.
        event.onNext(true)
        event.onComplete()
    }

}
