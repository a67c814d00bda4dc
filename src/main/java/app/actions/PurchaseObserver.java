package app.actions;

import com.android.billingclient.api.Purchase;

import app.callbacks.PurchaseUtils;
import app.core.AppSpUtils;
import app.core.EventTracker;
import common.Result;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SubscribeMainActivity;

public final class PurchaseObserver implements androidx.lifecycle.s_2 {
    public final SubscribeMainActivity activity;

    public PurchaseObserver(SubscribeMainActivity subscribeMainActivity) {
        this.activity = subscribeMainActivity;
    }

    @Override
    public final void a(Object obj) {
        SubscribeMainActivity subscribeMainActivity = this.activity;
        Result result = (Result) obj;
        int classInit = SubscribeMainActivity.CLINIT;
        h0.c_2.f(subscribeMainActivity, "this$0");
        if (result != null) {
            Purchase purchase = (Purchase) result.value;
            EventTracker eventTracker = EventTracker.INSTANCE;
            String productId = PurchaseUtils.getProductId(purchase);
            h0.c_2.e(productId, "getProductId(purchase)");
            EventTracker.logEventParam("purchase_click_success", "id", productId);
            AppSpUtils.Companion companion = AppSpUtils.Companion;
            companion.setVip(true);
            subscribeMainActivity.getBinding().titleText.setText(subscribeMainActivity.getString(R.string.string_congratulations));
            subscribeMainActivity.getBinding().purchaseLayout.setVisibility(8);
            if (subscribeMainActivity.isFirstResume) {
                String string = subscribeMainActivity.getString(R.string.string_subscribe_success);
                h0.c_2.e(string, "getString(R.string.string_subscribe_success)");
                subscribeMainActivity.showToast(string);
                subscribeMainActivity.isFirstResume = false;
            }
            if (h0.c_2.a((String) subscribeMainActivity.source.getValue(), "watermark")) {
                companion.setWatermarkTagEnabled(false);
                return;
            }
            return;
        }
        String failedText = subscribeMainActivity.getString(R.string.string_subscribe_failed);
        h0.c_2.e(failedText, "getString(R.string.string_subscribe_failed)");
        subscribeMainActivity.showToast(failedText);
    }
}
