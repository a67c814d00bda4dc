package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android), which the registry here does
 * not serve.
 * It sends nothing; it records what it is given: the config passed to onCreate, the tracked events
 * and whether an activity is resumed. Only the members the app calls are here.
 */
public final class Adjust {

    public static AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents =
            Collections.synchronizedList(new ArrayList<>());
    public static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        // Only recorded here; the Adjust SDK queues the event and sends it.
        trackedEvents.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
