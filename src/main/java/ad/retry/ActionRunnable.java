/*
 * Runs one of six small actions on a target object, with the integer kind picking the action and
 * fixing the type that target is cast to. Kind 0 reports a failed load for a waterfall loader that
 * has not finished, 1 tells every billing listener that billing is ready, 2 starts a media codec,
 * 3 caps the tag scroll area's height in the quote editor, and 4 moves the main screen back to its
 * first page. Any other kind looks up the advertising ID and sends a feedback email. A target that
 * does not match its kind fails with a ClassCastException when run.
 */
package ad.retry;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodec;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.callbacks.BillingConnectionListener;
import app.callbacks.BillingManager;
import app.util2.DensityUtil;

import databinding.ActivityMainBinding;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import feedback.FeedbackTool;

import layouts.CompoundQuoteEditBinding;

import java.io.IOException;
import java.util.Objects;

import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.view.FlowLayout;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 each pick one action, and every other value, negative ones
     * too, falls to the default feedback branch.
     */
    public final int kind;
    /**
     * Held untyped and cast inside each branch, so its runtime type must match what the chosen
     * kind expects.
     */
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String advertisingId = null;
        switch (kind) {
            case 0:
                {
                    WaterfallLoader loader = (WaterfallLoader) this.target;
                    // A loader that is already finished gets no failure callback, so this runnable
                    // does nothing if it runs after the load completed.
                    if (!loader.finished) {
                        loader.placement.onLoadFailed();
                    }
                    return;
                }
            case 1:
                // Passes true to each registered listener in list order.
                for (BillingManager.BillingListener listener : ((BillingConnectionListener) this.target).billing.listeners) {
                    listener.onReadyChanged(true);
                }
                return;
            case 2:
                ((MediaCodec) this.target).start();
                return;
            case 3:
                {
                    CompoundQuoteEditActivity activity = (CompoundQuoteEditActivity) this.target;
                    int stable = CompoundQuoteEditActivity.editorState;
                    CompoundQuoteEditBinding binding = activity.binding;
                    // Limit the scroll view's height once the tags wrap onto more than three lines.
                    if (((FlowLayout) binding.flowLayout).getLineCount() > 3) {
                        CompoundQuoteEditBinding layoutBinding = activity.binding;
                        ViewGroup.LayoutParams layoutParams = ((ScrollView) layoutBinding.scrollView).getLayoutParams();
                        // The dimension resource is turned into pixels for the current screen
                        // density before it is used as the new height.
                        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.dp_115);
                        // Changing the LayoutParams object in place does not re-measure the view
                        // by itself, so the requestLayout call below is what makes the new height
                        // show.
                        CompoundQuoteEditBinding scrollBinding = activity.binding;
                        ((ScrollView) scrollBinding.scrollView).requestLayout();
                    }
                    return;
                }
            case 4:
                {
                    MainActivity activity = (MainActivity) this.target;
                    int stable = MainActivity.STATE_NONE;
                    ActivityMainBinding binding = activity.binding;
                    // Jumps straight to item 0 with no smooth-scroll animation.
                    binding.rvContent.setCurrentItem(0, false);
                    return;
                }
            default:
                {
                    Activity activity = (SettingActivity) this.target;
                    int stable = SettingActivity.INIT_MARKER;
                    Context applicationContext = activity.getApplicationContext();
                    try {
                        // This call blocks and must not run on the main thread, so the default
                        // branch has to be run on a background thread.
                        advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).getId();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e1) {
                        e1.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e1) {
                        e1.printStackTrace();
                    }
                    FeedbackTool shared = FeedbackTool.INSTANCE;
                    // When no ID was found, for example because Play services are missing, the
                    // fixed text "AppUser" is sent as the user identifier.
                    String userId = advertisingId == null ? "AppUser" : advertisingId;
                    Objects.requireNonNull(shared);
                    // The email intent itself is started on the main thread.
                    shared.sendFeedbackEmail(activity, R.string.email_title, "", R.string.email_choose_tips, userId,
                            "support@app.example");
                    return;
                }
        }
    }
}
