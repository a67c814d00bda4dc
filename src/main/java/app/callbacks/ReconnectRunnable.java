/*
 * Runs one of three deferred actions chosen by kind: retrying a lost billing connection, jumping
 * the main screen's pager to its first page, or applying or declining a theme on the self-quote
 * screen. target is cast to the type the chosen branch needs.
 */
package app.callbacks;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingClient;

import databinding.ActivityMainBinding;

import app.theme.Theme;

import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SelfQuoteActivity;

import app.media.DownloadStatus;


public final class ReconnectRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public ReconnectRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BillingConnectionListener connectionListener = (BillingConnectionListener) target;
                BillingManager billingManager = connectionListener.billing;
                // Each retry spends one attempt and restarts the connection with the same
                // listener, so a further disconnect posts this runnable again. Once the count
                // reaches 0, listeners are told the client is not ready. For example, the count
                // goes 3, 2, 1, 0 over three retries.
                if (billingManager.retryCount > 0) {
                    billingManager.retryCount = billingManager.retryCount - 1;
                    StringBuilder sb = new StringBuilder();
                    sb.append("billing reConnect try ");
                    sb.append(3 - connectionListener.billing.retryCount);
                    sb.append("...");
                    Log.e("BillingV2", sb.toString());

                    BillingClient billingClient = connectionListener.billing.billingClient;
                    if (billingClient != null) billingClient.startConnection(connectionListener);
                } else {
                    for (BillingManager.BillingListener listener : billingManager.listeners) {
                        listener.onReadyChanged(false);
                    }
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                int activityState = MainActivity.STATE_NONE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Jumps to the first page with no scroll animation.
                binding.rvContent.setCurrentItem(0, false);
                return;
            // Any kind other than 0 or 2 lands here.
            default:
                SelfQuoteActivity selfQuoteActivity = (SelfQuoteActivity) target;
                Intrinsics.checkNotNullParameter(selfQuoteActivity, "this$0");
                Theme theme = selfQuoteActivity.theme;
                // A null theme counts as not downloaded and takes the not-ready path.
                if ((theme != null ? theme.getDownloadState() : null) ==
                        DownloadStatus.SUCCESS) {
                    selfQuoteActivity.applyTheme();
                    return;
                } else {
                    selfQuoteActivity.handleThemeNotReady();
                    return;
                }
        }
    }
}
