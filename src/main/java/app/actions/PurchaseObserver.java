/*
 * Handles a purchase result on the subscription screen. A non-null Purchase logs a success event
 * with its first product id, marks the user VIP, changes the title to a congratulations text and
 * hides the price area. A null result shows a failure toast instead.
 */
package app.actions;

import com.android.billingclient.api.Purchase;

import app.callbacks.PurchaseUtils;
import app.core.AppSpUtils;
import app.core.EventTracker;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SubscribeMainActivity;

public final class PurchaseObserver implements androidx.lifecycle.Observer<Purchase> {
    public final SubscribeMainActivity activity;

    public PurchaseObserver(SubscribeMainActivity subscribeMainActivity) {
        this.activity = subscribeMainActivity;
    }

    @Override
    public final void onChanged(Purchase obj) {
        SubscribeMainActivity subscribeMainActivity = this.activity;
        Purchase result = obj;
        int classInit = SubscribeMainActivity.DEFAULT_PAGE_POSITION;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscribeMainActivity, "this$0");
        if (result != null) {
            Purchase purchase = result;
            EventTracker eventTracker = EventTracker.INSTANCE;
            String productId = PurchaseUtils.getFirstProductId(purchase);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(productId, "getProductId(purchase)");
            EventTracker.logEventParam("purchase_click_success", "id", productId);
            AppSpUtils.Companion companion = AppSpUtils.Companion;
            companion.setVip(true);
            subscribeMainActivity.getBinding().titleTextView.setText(subscribeMainActivity.getString(R.string.string_congratulations));
            // 8 is View.GONE, so the price container also gives up its layout space.
            subscribeMainActivity.getBinding().priceContainer.setVisibility(8);
            // The success toast appears at most once per activity because the flag is cleared
            // right after it. Later successful emissions update the screen without a toast.
            if (subscribeMainActivity.isFirstResume) {
                String string = subscribeMainActivity.getString(R.string.string_subscribe_success);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.string_subscribe_success)");
                subscribeMainActivity.showToast(string);
                subscribeMainActivity.isFirstResume = false;
            }
            // When the screen was opened for the watermark page, the stored watermark switch flag
            // is set to false.
            if (kotlin.jvm.internal.Intrinsics.areEqual(subscribeMainActivity.getPageType(), "watermark")) {
                companion.getPrefs().putBoolean("switch_watermark_tag", false);
                return;
            }
            return;
        }
        // Reached only when the result is null.
        String failedText = subscribeMainActivity.getString(R.string.string_subscribe_failed);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(failedText, "getString(R.string.string_subscribe_failed)");
        subscribeMainActivity.showToast(failedText);
    }
}
