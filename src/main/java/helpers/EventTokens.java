/*
 * A static-only wrapper that turns a token into a new AdjustEvent and hands it to Adjust.
 */
package helpers;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * Sends an Adjust event by its token.
 */
public final class EventTokens {
    private EventTokens() {
    }

    public static void track(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }
}
