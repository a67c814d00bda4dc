package app.actions;

import java.util.Arrays;
import java.util.List;

import android.widget.TextView;

import app.callbacks.PurchaseUtils;
import app.core.EventTracker;
import app.mediation.SkuDetails2;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SubscribeMainActivity;
import text.StringFormat;

public final class SkuListObserver implements androidx.lifecycle.s_2 {
    public final SubscribeMainActivity activity;

    public SkuListObserver(SubscribeMainActivity subscribeMainActivity) {
        this.activity = subscribeMainActivity;
    }

    @Override
    public final void a(Object obj) {
        SubscribeMainActivity subscribeMainActivity = this.activity;
        List list = (List) obj;
        int classInit = SubscribeMainActivity.CLINIT;
        h0.c_2.f(subscribeMainActivity, "this$0");
        h0.c_2.e(list, "it");
        subscribeMainActivity.productDetails = list;
        long lifetimeAmount = 0;
        long weekAmount = 0;
        for (SkuDetails2 skuDetails2 : (List<SkuDetails2>) list) {
            if (h0.c_2.a("vip_2_lifetime", skuDetails2.productId)) {
                lifetimeAmount = PurchaseUtils.getPriceAmount(skuDetails2);
                String lifetimePrice = PurchaseUtils.getPrice(skuDetails2);
                h0.c_2.e(lifetimePrice, "getPrice(sku)");
                String string = subscribeMainActivity.getResources().getString(R.string.str_sub_year_price);
                h0.c_2.e(string, "resources.getString(R.string.str_sub_year_price)");
                String lifetimePriceText = StringFormat.format(new Object[]{lifetimePrice}, 1, string, "format(format, *args)");
                subscribeMainActivity.getBinding().yearPriceText.setText(lifetimePriceText);
                subscribeMainActivity.getBinding().yearPlanView.setSelected(true);
                subscribeMainActivity.isReadyToPurchase = true;
            } else if (h0.c_2.a("premium_week", skuDetails2.productId)) {
                weekAmount = PurchaseUtils.getPriceAmount(skuDetails2);
                String weekPrice = PurchaseUtils.getPrice(skuDetails2);
                h0.c_2.e(weekPrice, "getPrice(sku)");
                String weekFormat = subscribeMainActivity.getResources().getString(R.string.str_sub_week_price);
                h0.c_2.e(weekFormat, "resources.getString(R.string.str_sub_week_price)");
                String weekPriceText = StringFormat.format(new Object[]{weekPrice}, 1, weekFormat, "format(format, *args)");
                subscribeMainActivity.getBinding().weekPriceText.setText(weekPriceText);
            }
        }
        if (weekAmount != 0 && lifetimeAmount != 0) {
            TextView textView = subscribeMainActivity.getBinding().yearSaveText;
            String saveFormat = subscribeMainActivity.getResources().getString(R.string.str_sub_year_save);
            h0.c_2.e(saveFormat, "resources.getString(\n   …ar_save\n                )");
            // Saving in percent of the lifetime price spread over 52 weeks against the weekly price
            Object[] args = {((int) ((1 - ((((float) lifetimeAmount) / 52.0f) / ((float) weekAmount))) * 100)) + "%"};
            String format = String.format(saveFormat, Arrays.copyOf(args, 1));
            h0.c_2.e(format, "format(format, *args)");
            textView.setText(format);
        }
        if (subscribeMainActivity.resumed) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            EventTracker.logEventParam("purchase_show", "id", "trueme_annual_3days_free");
        }
    }
}
