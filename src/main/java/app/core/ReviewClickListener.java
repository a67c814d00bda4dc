package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.concurrent.Executor;

import holders.TaskSource;
import playcore.ComponentUtils;
import playcore.PlayLogger;
import playcore.ServiceTask;
import quote.motivation.affirm.R;
import review.InAppReviewManager;
import review.ReviewRequestException;
import review.ReviewServiceClient;
import tasks.CompletionListenerEntry;
import tasks.ListenerExecutors;
import tasks.PlayTask;

/**
 * On click, starts the Play in-app review flow when a network is available; otherwise it shows a
 * network error toast.
 */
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

            Context appContext = context.getApplicationContext();

            // 设置 PlayCoreDialogWrapperActivity 的启用状态为 COMPONENT_ENABLED_STATE_ENABLED(1)
            int wrapperVersion = PlayCoreDialogWrapperActivity.v;

            PackageManager packageManager = appContext.getPackageManager();
            ComponentName componentName = new ComponentName(
                    appContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
            // The Play wrapper activity is enabled (state 1) before the flow starts, because
            // ReviewFlowCallback later launches it.
            ComponentUtils.setComponentEnabledSetting(packageManager, componentName, 1);

            Context applicationContext = appContext.getApplicationContext();
            if (applicationContext != null) {
                appContext = applicationContext;
            }

            // 构造 ReviewManager
            InAppReviewManager manager = new InAppReviewManager(new ReviewServiceClient(appContext));

            // 生成应用内评分 ReviewInfo
            ReviewServiceClient helper = manager.service;
            PlayLogger logger = ReviewServiceClient.logger;

            logger.log(4, "requestInAppReview (%s)", new Object[]{helper.packageName});

            PlayTask task;
            // A null connection means the Play Store service cannot be bound, so the task fails
            // right away with ReviewRequestException.
            if (helper.connection == null) {
                logger.log(6, "Play Store app is either not installed or not the official version", new Object[0]);
                ReviewRequestException exception = new ReviewRequestException();
                task = new PlayTask<>();
                task.setException(exception);
            } else {
                // 通过服务连接提交请求
                TaskSource waiter = new TaskSource(4);
                helper.connection.submit(new ServiceTask(helper, waiter, waiter, 1));
                task = (PlayTask) waiter.task;
            }

            ReviewFlowCallback callback = new ReviewFlowCallback(manager, context);

            Executor executor = ListenerExecutors.DEFAULT;
            // notifyIfComplete is called after the listener is added so that a task which already
            // failed still reaches the callback.
            task.listeners.add(new CompletionListenerEntry<>(executor, callback));
            task.notifyIfComplete();

            // The dialog is dismissed and the flag cleared as soon as the request is sent,
            // whatever the review result turns out to be.
            builder.dismiss();

            AppSpUtils.Companion.getPrefs().putBoolean("show_rate_dialog", false);
        } else {
            com.google.gson.internal.h_2.u.p(context, context.getString(R.string.tips_network_error), 0);
        }
    }

}
