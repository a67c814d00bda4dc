package app.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import ad.manager.AdConfigLoader;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

import holders.TaskSource;
import review.InAppReviewManager;
import review.ReviewResultReceiver;
import tasks.CompletionListenerEntry;
import tasks.ListenerExecutors;
import tasks.OnTaskCompleteListener;
import tasks.PlayTask;

/**
 * 应用内评价开始回调
 */
public final class ReviewFlowCallback implements OnTaskCompleteListener {

    public final InAppReviewManager manager;
    public final Activity activity;

    public ReviewFlowCallback(InAppReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(PlayTask task) {

        InAppReviewManager manager = this.manager;
        Activity activity = this.activity;

        // A failed ReviewInfo request is dropped here without any message or fallback.
        if (task.isSuccessful()) {
            // We got the ReviewInfo object
            Log.d("RateUtil", "request success.");

            Object obj = task.getResult();

            ReviewInfo reviewInfo = (ReviewInfo) obj;
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // The activity's current system UI visibility is passed along so the review overlay
            // keeps the same system bar state.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskSource waiter = new TaskSource(4);
            // The result receiver completes the waiter's task when the review flow finishes, which
            // then runs the listener added below.
            intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, waiter));

            activity.startActivity(intent);

            PlayTask launchTask = (PlayTask) waiter.task;

            AdConfigLoader callback = AdConfigLoader.SIX;

            Executor executor = ListenerExecutors.DEFAULT;
            launchTask.listeners.add(new CompletionListenerEntry<>(executor, callback));
            launchTask.notifyIfComplete();

        }
    }

}
