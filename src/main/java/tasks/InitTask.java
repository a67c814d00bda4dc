/*
 * run checks VIP status on whatever thread runs the task. For a non-VIP user it posts a block to
 * the main looper, and that block initializes the SDK with an InitCallback bound to the same
 * activity. The task keeps its activity reference until the posted block has run.
 */
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.minovik.sdk.MinovikSdk;

import app.actions.AppLifecycleCallbacks;
import app.core.AppSpUtils;
import callbacks.InitCallback;

/**
 * Runs on the background executor when an activity comes to the foreground before the ad SDK is
 * ready (kind 2): for non-VIP users it starts the SDK init on the main thread, as a newly created
 * activity does.
 */
public final class InitTask implements Runnable {
    public final AppLifecycleCallbacks callbacks;
    public final Activity activity;
    public final int kind;

    public InitTask(AppLifecycleCallbacks callbacks, Activity activity, int kind) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A VIP user returns here, so no SDK init is ever posted for them.
        if (AppSpUtils.Companion.isVip(false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Both checks run when the main thread reaches the posted block, not when run was
                // called. An SDK initialized in between, or an activity that began finishing in
                // between, is therefore skipped.
                if (!MinovikSdk.isInit() && !activity.isFinishing()) {
                    MinovikSdk.initializeSdk(activity, new InitCallback(activity));
                }
            }
        });
    }
}
