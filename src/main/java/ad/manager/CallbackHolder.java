/*
 * One object that fills four callback roles for a single owner: RxJava load source,
 * activity-result handler, error consumer with a cached-config fallback, and event-tracking
 * failure listener. Each method casts owner to the type its role needs. An instance therefore
 * works only in the role that matches its owner: an AdLoadCallback for subscribe, a MainActivity
 * for onActivityResult and an ObservableEmitter for accept.
 */
package ad.manager;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;

import app.core.AppSpUtils;
import app.util2.Logger2;
import app.util3.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.viewmodels.MainViewModel;
import app.viewmodel.async.ReInitDataJob;

public final class CallbackHolder implements ObservableOnSubscribe, Consumer,
        OnEventTrackingFailedListener, ActivityResultCallback<ActivityResult> {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }

    /**
     * Calls onLoadSuccess on the subscribing thread, then emits TRUE and completes. Anything
     * onLoadSuccess throws reaches the subscriber's error consumer.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        ((AdInstance.AdLoadCallback) owner).onLoadSuccess();
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity activity = (MainActivity) owner;

        // Any other result code leaves the selection unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String selectClassify = data == null ? null : data.getStringExtra("select_classify");
            // Throws when a successful result lacks "select_classify". A missing "select_group" is
            // stored as null.
            kotlin.jvm.internal.Intrinsics.checkNotNull(selectClassify);
            Intent data1 = result.getData();
            String selectGroup = data1 == null ? null : data1.getStringExtra("select_group");
            activity.currentCategoryName = selectClassify;
            activity.currentGroup = selectGroup;
            AppSpUtils.Companion companion1 = AppSpUtils.Companion;
            companion1.setSelectedCategory(selectClassify);
            // The category goes through setSelectedCategory, while the group is written straight
            // to prefs under "selected_group".
            companion1.getPrefs().putString("selected_group", selectGroup);
            activity.needsReportShow = false;
            activity.themeChanged = false;
            MainViewModel mainViewModel = activity.getMainViewModel();
            mainViewModel.getClass();
            // Starts ReInitDataJob in the view model's scope so the data is rebuilt for the new
            // selection.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(mainViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ReInitDataJob(mainViewModel).invoke(continuation));
        }
    }

    @Override
    public void accept(Object o) {
        // Handles a failed config request. It logs and reports the error, falls back to the cached
        // config, and emits whether that load succeeded. The subscriber therefore gets a value and
        // completion instead of an error.
        ObservableEmitter emitter = (ObservableEmitter) owner;
        Throwable throwable = (Throwable) o;
        AdLog.LogE("Minovik InitImp", "requestConfig onFailure: " + throwable.getMessage());
        AppUtils.logEventWithParam(MediationUtil.getContext(), "request_config_error", "errorReason", throwable.getMessage());
        Boolean cachedConfigLoaded = AdInitManager.loadCachedConfig();
        emitter.onNext(cachedConfigLoaded);
        emitter.onComplete();
    }

    @Override
    public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
        // Logs only a fixed message; the failure details are not included.
        Logger2.error("AdjustStat", "Adjust: TrackingFailed: ");
    }

}
