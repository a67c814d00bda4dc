/*
 * Completion listener for the review-flow request. On success it launches the Play review card
 * over the stored activity, using the same manager that made the request.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * 应用内评价开始回调
 */
public final class ReviewFlowCallback implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager manager;
    public final Activity activity;

    public ReviewFlowCallback(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull Task<ReviewInfo> task) {

        ReviewManager manager = this.manager;
        Activity activity = this.activity;

        // An unsuccessful task falls through with no log, retry or user message.
        if (task.isSuccessful()) {
            // We got the ReviewInfo object
            Log.d("RateUtil", "request success.");

            // getResult is read only after isSuccessful, since it throws on a failed task.
            ReviewInfo reviewInfo = task.getResult();
            // Play shows its review card over the activity; its outcome is not reported back.
            manager.launchReviewFlow(activity, reviewInfo);
        }
    }

}
