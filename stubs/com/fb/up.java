package com.fb;

import android.app.Activity;

/**
 * Stand-in for an SDK hook (Facebook-SDK-like startup, not served under this name) that
 * MainActivity calls before super.onResume; it does nothing here.
 */
public final class up {
    private up() {
    }

    public static void process(Activity activity) {
    }
}
