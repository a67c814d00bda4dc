/*
 * Plugged into Adjust as its session-failure callback; all it does is write one error line to the
 * log.
 */
package listeners;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;

import app.analytics.AdjustAnalytics;
import app.util2.Logger2;

/**
 * Adjust's report of a session that failed to track, logged like the other Adjust results.
 */
public final class SessionFailedListener implements OnSessionTrackingFailedListener {

    public final AdjustAnalytics analytics;

    public SessionFailedListener(AdjustAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
        // The line is logged under the AdjustStat tag, and the message carries no detail from the
        // failure object.
        Logger2.error("AdjustStat", "Adjust: SessionTrackingFailed: ");
    }
}
