/*
 * Fills the subscription screen's price area from the loaded product details. The list is kept on
 * the activity, and the lifetime and weekly products get their formatted prices written into their
 * labels. When both prices are known, a savings percentage is shown. Only the ids vip_2_lifetime
 * and premium_week are used; any other product is ignored.
 */
package app.actions;

import java.util.Arrays;
import java.util.List;

import android.widget.TextView;

import app.callbacks.PurchaseUtils;
import app.core.EventTracker;
import com.android.billingclient.api.ProductDetails;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SubscribeMainActivity;

public final class SkuListObserver implements androidx.lifecycle.Observer<List<ProductDetails>> {
    public final SubscribeMainActivity activity;

    public SkuListObserver(SubscribeMainActivity subscribeMainActivity) {
        this.activity = subscribeMainActivity;
    }

    @Override
    public final void onChanged(List<ProductDetails> obj) {
        SubscribeMainActivity subscribeMainActivity = this.activity;
        List list = (List) obj;
        int classInit = SubscribeMainActivity.DEFAULT_PAGE_POSITION;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscribeMainActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
        subscribeMainActivity.productDetails = list;
        // Zero means that product was not found. The amounts are whatever getPriceMicros returns
        // and are only compared as a ratio.
        long lifetimeAmount = 0;
        long weekAmount = 0;
        for (ProductDetails skuDetails2 : (List<ProductDetails>) list) {
            if (kotlin.jvm.internal.Intrinsics.areEqual("vip_2_lifetime", skuDetails2.getProductId())) {
                lifetimeAmount = PurchaseUtils.getPriceMicros(skuDetails2);
                String lifetimePrice = PurchaseUtils.getPrice(skuDetails2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lifetimePrice, "getPrice(sku)");
                String string = subscribeMainActivity.getResources().getString(R.string.str_sub_year_price);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.str_sub_year_price)");
                String lifetimePriceText = String.format(string, lifetimePrice);
                subscribeMainActivity.getBinding().skuYearText.setText(lifetimePriceText);
                // Finding the lifetime product preselects its layout and sets isReadyToPurchase.
                subscribeMainActivity.getBinding().yearLayout.setSelected(true);
                subscribeMainActivity.isReadyToPurchase = true;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual("premium_week", skuDetails2.getProductId())) {
                weekAmount = PurchaseUtils.getPriceMicros(skuDetails2);
                String weekPrice = PurchaseUtils.getPrice(skuDetails2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(weekPrice, "getPrice(sku)");
                String weekFormat = subscribeMainActivity.getResources().getString(R.string.str_sub_week_price);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(weekFormat, "resources.getString(R.string.str_sub_week_price)");
                String weekPriceText = String.format(weekFormat, weekPrice);
                subscribeMainActivity.getBinding().skuWeekText.setText(weekPriceText);
            }
        }
        // The savings text is written only when both products gave a nonzero amount; otherwise the
        // label is left as it was.
        if (weekAmount != 0 && lifetimeAmount != 0) {
            // Example: lifetime 52,000,000 and week 2,000,000 give 1,000,000 per week, a ratio of
            // 0.5, and so 50%. The int cast truncates, and a lifetime price above 52 weekly prices
            // yields a negative percent.
            TextView textView = subscribeMainActivity.getBinding().priceSaveText;
            String saveFormat = subscribeMainActivity.getResources().getString(R.string.str_sub_year_save);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveFormat, "resources.getString(\n   …ar_save\n                )");
            // Saving in percent of the lifetime price spread over 52 weeks against the weekly price
            Object[] args = {((int) ((1 - ((((float) lifetimeAmount) / 52.0f) / ((float) weekAmount))) * 100)) + "%"};
            String format = String.format(saveFormat, Arrays.copyOf(args, 1));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
        // The free-trial show event is tracked only once the activity has resumed.
        if (subscribeMainActivity.resumed) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            new FreeTrialShowTracker(subscribeMainActivity).invoke();
        }
    }
}
