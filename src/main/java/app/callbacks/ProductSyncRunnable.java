/*
 * Runs one of several unrelated deferred actions chosen by kind, each casting target to its own
 * type. The actions are: finishing a product-details sync for BillingManager, tearing down a video
 * export, starting a reward-unlock coroutine for a category screen, or posting a follow-up action
 * on the main screen's content view. BillingManager.notifyProductsReady posts kind 0 on the
 * billing handler.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;

import ad.retry.ActionRunnable;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.internal.Intrinsics;

import app.actions.UnlockRewardCoroutine;

import databinding.ActivityMainBinding;

import app.effect.EffectEngine;
import app.effect.RenderEngine;

import codec.pipeline.EncodeController;

import app.theme.ThemeItem;

import java.util.List;

import quote.motivation.affirm.ClassifyDetailActivity;
import quote.motivation.affirm.MainActivity;

import kotlinx.coroutines.BuildersKt;

import app.videoexport.VideoExport;

public final class ProductSyncRunnable implements Runnable {

    /**
     * Selects the branch in run; target must have the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public ProductSyncRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind picks the action; any value above 3 runs the MainActivity branch. Kind 1 (ExoPlayer's
        // media-period prepare) is library code and no caller creates it.
        switch (kind) {
            case 0:
                BillingManager obj = (BillingManager) target;
                // Cleared first so that a syncProductInfo started from one of the listener
                // callbacks below is not ignored.
                obj.productSyncing = false;
                // skuDetails is rebuilt in place, subs first and then inapp; a type with no entry
                // adds nothing. Listeners receive this same list object.
                obj.skuDetails.clear();
                List list = (List<ProductDetails>) obj.detailsBySkuType.get("subs");
                if (list != null) obj.skuDetails.addAll(list);
                list = (List<ProductDetails>) obj.detailsBySkuType.get("inapp");
                if (list != null) obj.skuDetails.addAll(list);
                if (obj.debug) Log.e("BillingV2", "syncProductInfo end");
                for (BillingManager.BillingListener listener : obj.listeners) listener.onProductsLoaded(obj.skuDetails);
                return;
            case 2:
                VideoExport videoExport = (VideoExport) target;
                Intrinsics.checkNotNullParameter(videoExport, "this$0");

                // Teardown order is release GL resources, destroy the engine, drain pending
                // encoder output, then pause the encoder; each step is skipped when its object is
                // null.
                EffectEngine effectEngine = videoExport.effectEngine;
                if (effectEngine != null) ((RenderEngine) effectEngine).player.uninitGl();

                effectEngine = videoExport.effectEngine;
                if (effectEngine != null) ((RenderEngine) effectEngine).player.destroyEngine();

                EncodeController encodeController = videoExport.controller;
                if (encodeController != null) encodeController.drainVideoEncoder();

                encodeController = videoExport.controller;
                if (encodeController != null) {
                    encodeController.pauseVideoEncoder();
                    return;
                }
                return;
            case 3:
                ClassifyDetailActivity classifyDetailActivity = (ClassifyDetailActivity) target;
                Intrinsics.checkNotNullParameter(classifyDetailActivity, "this$0");
                ThemeItem info = classifyDetailActivity.getSelectedCategory();
                // Nothing happens unless a category with a non-empty name is selected; otherwise
                // the unlock coroutine runs in the activity's lifecycle scope, so it is cancelled
                // when that lifecycle is destroyed.
                if (info != null && !TextUtils.isEmpty(info.getName())) {
                    BuildersKt.launch(
                            androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(classifyDetailActivity),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new UnlockRewardCoroutine(classifyDetailActivity).run(continuation));
                    return;
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) target;
                int activityState = MainActivity.STATE_NONE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding binding = mainActivity.binding;
                // Throws when binding was never set; otherwise it posts ActionRunnable kind 4 to
                // the content view's queue, so it runs after work already queued there.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.rvContent.post(new ActionRunnable(mainActivity, 4));
                break;
        }
    }
}
