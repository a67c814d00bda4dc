/*
 * A RelativeLayout that passes each touch event it is asked to intercept to a zzau tracker, unless
 * touchDisabled is set. The tracker is built from the layout's context and given the ad id,
 * referrer URL and config JSON. Interception always returns false, so child views still receive
 * every event.
 */
package ads.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.util.zzau;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class AdTouchLayout extends RelativeLayout {

    @VisibleForTesting
    public final zzau touchTracker;

    @VisibleForTesting
    public boolean touchDisabled;

    public AdTouchLayout(
        final Context context,
        final String adId,
        final String referrerUrl,
        final String configJson
    ) {
        super(context);

        final zzau touchTracker = new zzau(context);
        touchTracker.c = adId;
        this.touchTracker = touchTracker;

        touchTracker.e = referrerUrl;
        touchTracker.d = configJson;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (!touchDisabled) {
            touchTracker.a(ev);
        }

        // Do not intercept the event
        return false;
    }
}
