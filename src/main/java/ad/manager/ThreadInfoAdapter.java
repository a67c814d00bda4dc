/*
 * Receives the Boolean from the config load on the main thread and finishes or retries startup.
 * True marks the manager initialised, clears `initializing` and notifies `initCallback`. It also
 * logs a success event when a retry was in progress. False hands an error to
 * `AdInitManager.retryInit`. The eight constants carry no state and behave identically.
 */
package ad.manager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.minovik.sdk.InitCallback;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Utils;

import app.util3.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import media.player.MediaPlayer;

public final class ThreadInfoAdapter implements Consumer, ActivityResultCallback<ActivityResult>, MediaPlayer.StateListener {
    public static final ThreadInfoAdapter FIRST = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SECOND = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter THIRD = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter FOURTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter FIFTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SIXTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter SEVENTH = new ThreadInfoAdapter();
    public static final ThreadInfoAdapter EIGHTH = new ThreadInfoAdapter();

    @Override
    public void accept(Object object) {
        // A null value would throw `NullPointerException` when unboxed in the condition below.
        Boolean result = (Boolean) object;
        AtomicBoolean initState = AdInitManager.initialized;
        AdLog.LogD("InitImp initBody result = " + result);
        if (result) {
            if (AdInitManager.retrying) {
                AdLog.LogD("retryInit onSuccess");
                AppUtils.logEvent(MediationUtil.getContext(),
                        Utils.stringFormat("ad_reinit_success_%sth", String.valueOf(AdInitManager.failedCount)));
            }
            // Flags are updated before `onSuccess`, so the callback already sees `initialized` as
            // true.
            AdInitManager.initialized.set(true);
            AdInitManager.initializing.set(false);
            InitCallback callback = AdInitManager.initCallback;
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // A failed load uses error code 0, with the failure count appended to the message.
            AdInitManager.retryInit(new com.minovik.sdk.utils.Error(0, "body is nullfailedCount = " + AdInitManager.failedCount, 1));
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only checks that a result was delivered. It takes no other action.
        Objects.requireNonNull(result);
    }

}
