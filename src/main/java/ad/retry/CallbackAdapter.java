/*
 * Wraps one untyped target whose type depends on which callback fires. As a consumer it logs a
 * waterfall load error for the loader's placement. As an encoder error listener it reports the
 * decode error. As an activity result callback it passes an edited quote back to the history
 * screen, and as a session listener it only logs the success.
 */
package ad.retry;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util2.Logger2;

import app.oblanex.DecodeError;

import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.minovik.sdk.utils.AdLog;

import codec.pipeline.EncodeController;

import home.content.CtItem;

import java.util.Objects;

import quote.motivation.affirm.history.HistoryActivity;

import io.reactivex.functions.Consumer;

import app.videoexport.EncoderErrorReporter;
import app.videoexport.VideoExport;

public final class CallbackAdapter implements Consumer, OnSessionTrackingSucceededListener,
        EncodeController.ErrorListener, ActivityResultCallback {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        WaterfallLoader loader = (WaterfallLoader) this.target;
        Throwable error = (Throwable) obj;
        Objects.requireNonNull(loader);
        // Only logs; unlike RetryErrorCallback, no new load is started here.
        AdLog.LogE("Minovik RetryLoadAdInfo", "waterFallLoad error = " + error + " PlacementId = " + loader.placement.placement.getId());
    }

    @Override
    public void onError(EncodeController source, DecodeError decodeError) {
        VideoExport videoExport = (VideoExport) this.target;
        // A new reporter is made for each error and reports it at once; the source controller is
        // not used.
        new EncoderErrorReporter(decodeError).report();
    }

    @Override
    public void onActivityResult(Object obj) {
        HistoryActivity activity = (HistoryActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int stable = HistoryActivity.INITIAL_VALUE;
        // Any other result code is ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                Boolean reEdit = null;
                // The result must hold a parcelable under "result_ctitem"; without one nothing is
                // updated.
                CtItem item = (CtItem) data.getParcelableExtra("result_ctitem");
                if (item != null) {
                    Intent resultData = activityResult.getData();
                    if (resultData != null) {
                        // A missing "re_edit" extra counts as false, so a result with an item and
                        // no flag calls updateQuote(item, false).
                        reEdit = resultData.getBooleanExtra("re_edit", false);
                    }
                    if (reEdit != null) {
                        activity.updateQuote(item, reEdit);
                    }
                }
            }
        }
    }

    @Override
    public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        // Only logs; the session details are not read.
        Logger2.debug("AdjustStat", "Adjust: SessionTrackingSucceeded: ");
    }
}
