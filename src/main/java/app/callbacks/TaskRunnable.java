package app.callbacks;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityMainBinding;

import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.MainActivity;

import views.VisibilityGroup;
import views.VisibilityOwner;

// Shared runnable; kind selects which target action runs.
public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind picks the action; any value other than 0, 1 or 2 runs the MainActivity branch.
        switch (kind) {
            case 0:
                BillingManager obj = (BillingManager) target;
                // The flag is cleared before listeners run, so a listener may start a new purchase
                // sync at once.
                obj.purchaseSyncing = false;
                if (obj.debug) Log.e("BillingV2", "syncPurchaseList end");
                // Purchases are acknowledged before listeners hear of them.
                obj.acknowledgePurchases(obj.purchases);
                for (BillingManager.BillingListener listener : obj.listeners) {
                    listener.onPurchasesLoaded(obj.purchases);
                }
                return;
            case 1:
                VisibilityOwner owner = (VisibilityOwner) target;
                VisibilityGroup group = owner.visibilityGroup;
                boolean bVisible = owner.visible;
                group.first.setVisible(bVisible);
                group.second.setVisible(bVisible);
                return;
            case 2:
                CompoundQuoteEditActivity editActivity = (CompoundQuoteEditActivity) target;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                int editorState = CompoundQuoteEditActivity.editorState;
                editActivity.refreshContent();
                return;
            default:
                MainActivity mainActivity = (MainActivity) target;
                int activityState = MainActivity.STATE_NONE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    // Never reached; the call above always throws, and the throw only satisfies
                    // flow analysis.
                    throw null;
                }
                // The page change is posted to the view pager so it runs after pending layout
                // work.
                binding.rvContent.post(new ReconnectRunnable(mainActivity, 2));
                break;
        }
    }
}
