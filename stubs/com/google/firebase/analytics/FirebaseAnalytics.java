package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry here
 * does not serve. It sends nothing and only records what it is given: the logged events in order
 * and the user properties. Only the members the app calls are here.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Every logEvent call, in order; events arrive from the tracking thread. */
    public final List<Event> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    /** The last value set for each user property (null values included). */
    public final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only appends to loggedEvents; nothing is sent, and the name and params are not checked as
     * the library checks them.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Event(name, params));
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** One logged event: its name and the bundle it came with. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
