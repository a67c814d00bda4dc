/*
 * Forwards the SDK's init result into the app through a local broadcast.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minovik.sdk.utils.Error;

/**
 * The app's answer to the ad SDK init: on success it broadcasts "filter_minovik_init_success"
 * locally, which AppLifecycleCallbacks waits for to set up the splash and rewarded ads.
 */
public final class InitCallback implements com.minovik.sdk.InitCallback {
    public static final String ACTION_INIT_SUCCESS = "filter_minovik_init_success";

    /**
     * Used to reach the application context for the broadcast.
     */
    public final Activity activity;

    public InitCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // LocalBroadcastManager delivers only to receivers registered in this process. The
        // application context keeps the manager from being tied to the activity.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ACTION_INIT_SUCCESS));
    }

    @Override
    public void onError(Error error) {
        // On failure nothing is broadcast, so receivers waiting for the success action get no
        // signal.
        Log.d("LifecycleCallbacks", "init Minovik AD failed: " + error);
    }
}
