package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Google Mobile Ads stand-in (see StandIn): init answers at once on the main looper. */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The status it passes holds no adapter states.
            StandIn.post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    /**
     * Always reports this fixed version, whatever is linked.
     */
    public static VersionInfo getVersion() {
        return new VersionInfo(22, 6, 0);
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
