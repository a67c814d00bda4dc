package ad.manager

import ads.BannerAdInstance
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.callbacks.BillingManager
import quote.motivation.affirm.base.BaseActivity

/**
 * The meaning of callback depends on which interface method is invoked: each method casts it to
 * its own type and throws ClassCastException when that type does not match.
 */
class ForwardingCallback(
    @JvmField val callback: Any,
) : dg.b_2<Any?>, ag.i_2, y2.h_2, y5.m_2.b_2, ActivityResultCallback<Any?>, v4.b_2.a_2 {

    override fun apply(input: Any?): Any? {
        val query = callback as String
        val database: SQLiteDatabase = input as SQLiteDatabase
        database.compileStatement(query).execute()
        // After the given statement runs, any event row with 16 or more attempts is deleted.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
    }

    override fun b(t: Any?) {
        val store = callback as ResourceStore
        store.loadingTask.execute()
    }

    override fun onActivityResult(t: Any?) {
        val activity = callback as BaseActivity
        val result = t as Map<String, Boolean?>
        val acceptedPermissions = result.filter { it.value == true }
        // This is true when no entry is denied, and also when the result map is empty.
        val allGranted = acceptedPermissions.size == result.size
        activity.booleanCallback?.invoke(allGranted)
        val permissions = result.keys.toTypedArray()
        if (!allGranted) {
            val deniedPermissions = permissions.copyOf()
            val tooManyDeniedPermissions = deniedPermissions.filter {
                // On API levels below 23 no rationale is ever shown, so every requested permission
                // is counted here.
                !(Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(it))
            }
            // onPermissionResult is called only when none of the permissions would show a
            // rationale, and then with every requested key, granted ones included.
            if (tooManyDeniedPermissions.size == deniedPermissions.size)
                activity.onPermissionResult(permissions)
        }
    }

    override fun a(billingResult: y2.f_2, productDetailsList: List<Any>) {
        val billing = callback as BillingManager
        billing.trace("onProductDetailsResponseInApp")
        if (billing.isDebug) {
            Log.e(
                "BillingV2",
                "onProductDetailsResponse InApp response: ${billingResult.a},${billingResult.b}"
            )
        }
        billing.printProducts(productDetailsList, "onProductDetailsResponse inapp ")
        billing.productDetailsMap.put("inapp", productDetailsList)
        billing.checkQueryFinished()
    }

    override fun f(event: ag.h_2) {
        val banner = callback as BannerAdInstance
        banner.onBannerAdImpression()
        // Called after the impression has been recorded on the banner.
        event.c(true)
        event.a()
    }

}
