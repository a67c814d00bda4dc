/*
 * Click handler that checks the network first. When connected, it asks Play for an in-app review
 * flow, closes the dialog and stores false under show_rate_dialog. Offline, it only shows a
 * network error toast.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import quote.motivation.affirm.R;

public final class ReviewClickListener implements View.OnClickListener {

    public final Activity context;
    public final Dialog builder;

    /**
     * Google 评分
     */
    public ReviewClickListener(Activity context, Dialog builder) {
        this.context = context;
        this.builder = builder;
    }

    @Override
    public final void onClick(View view) {
        Activity context = this.context;
        if (NetworkUtils.isConnected(context)) {
            Log.d("RateUtil", "reviewFlow start.");

            // 构造 ReviewManager
            ReviewManager manager = ReviewManagerFactory.create(context);

            // 生成应用内评分 ReviewInfo; a failed request reaches the callback too.
            Task<ReviewInfo> task = manager.requestReviewFlow();
            // The callback gets the manager and the activity so it can launch the flow once the
            // request finishes.
            task.addOnCompleteListener(new ReviewFlowCallback(manager, context));

            // Dismissal does not wait for the request; the dialog closes as soon as the request is
            // sent.
            builder.dismiss();

            AppSpUtils.Companion.getPrefs().putBoolean("show_rate_dialog", false);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.tips_network_error), 0);
        }
    }

}
