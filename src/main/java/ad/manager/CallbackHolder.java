package ad.manager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AppSpUtils;
import app.util2.Logger2;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.viewmodels.MainViewModel;
import app.viewmodel.async.ReInitDataJob;

/**
 * One holder object serves many callback interfaces; each method casts owner to the type it
 * expects, so an instance must only be registered for the interface matching its owner.
 */
public final class CallbackHolder implements ag.i_2, dg.b_2, y5.m_2.b_2, c6.h0_2.e_2, OnFailureListener,
        OnEventTrackingFailedListener, z5.a_2.a_3, oa.a_2, SuccessContinuation, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }

    /**
     * Notifies the load callback first, then emits TRUE and completes the emitter; owner must be
     * an AdLoadCallback.
     */
    @Override
    public void f(ag.h_2 emitter) {
        ((AdInstance.AdLoadCallback) owner).onLoadSuccess();
        jg.b_2.a_2 obj = (jg.b_2.a_2) emitter;
        obj.c(Boolean.TRUE);
        obj.a();
    }

    @Override
    public Object m() {
        x5.n_2 initializer = (x5.n_2) owner;
        // Marks every key returned by M() with value 1 through the initializer's c.
        for (t5.i_2 key : initializer.b.M()) initializer.c.b(key, 1);
        return null;
    }

    @Override
    public Object apply(Object o) {
        // Groups cursor rows by column 0; a new set is created the first time an id is seen, and
        // duplicate rows collapse in the set.
        Map<Long, Set<y5.m_2.c_2>> map = (Map) owner;
        Cursor result = (Cursor) o;

        while (result.moveToNext()) {
            long id = result.getLong(0);
            Set<y5.m_2.c_2> set = map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }

            set.add(new y5.m_2.c_2(
                    result.getString(1),
                    result.getString(2),
                    null));
        }

        return null;
    }

    @Override
    public Task h(Object unused_object) {
        dc.b_2 remoteConfig = (dc.b_2) owner;
        Task<ec.f_2> content = remoteConfig.c.b();
        Task<ec.f_2> ownvieImpl = remoteConfig.d.b();
        // Waits for both fetched tasks before building the result on executor b, so neither config
        // is read half-loaded.
        return Tasks.f(content, ownvieImpl)
                .h(remoteConfig.b, new dc.a_2(remoteConfig, content, ownvieImpl));
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        MainActivity activity = (MainActivity) owner;

        // -1 is Activity.RESULT_OK; any other result code leaves the selection unchanged.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            // The result intent may be null, in which case the category and group are stored as
            // null.
            String selectClassify = data == null ? null : data.getStringExtra("select_classify");
            kotlin.jvm.internal.Intrinsics.checkNotNull(selectClassify);
            Intent data1 = result.getData();
            String selectGroup = data1 == null ? null : data1.getStringExtra("select_group");
            activity.currentCategoryName = selectClassify;
            activity.currentGroup = selectGroup;
            AppSpUtils.Companion companion1 = AppSpUtils.Companion;
            companion1.setSelectedCategory(selectClassify);
            companion1.getPrefs().putString("selected_group", selectGroup);
            // Flags are cleared before reloading so the reinitialized data is not treated as a
            // theme change.
            activity.needsReportShow = false;
            activity.themeChanged = false;
            MainViewModel mainViewModel = activity.getMainViewModel();
            mainViewModel.getClass();
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(mainViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ReInitDataJob(mainViewModel).invoke(continuation));
        }
    }

    @Override
    public void c(Exception exception) {
        RemoteConfigManager.b((RemoteConfigManager) owner, exception);
    }

    /**
     * On config request failure, logs and reports the reason, then falls back to the cached config
     * and emits whether that load succeeded.
     */
    @Override
    public void b(Object o) {
        ag.h_2 call = (ag.h_2) owner;
        Throwable throwable = (Throwable) o;
        AdLog.LogE("Minovik InitImp", "requestConfig onFailure: " + throwable.getMessage());
        p4.a_2.b(MediationUtil.getContext(), "request_config_error", "errorReason", throwable.getMessage());
        Boolean bln = AdInitManager.loadCachedConfig();
        jg.b_2.a_2 ret = (jg.b_2.a_2) call;
        ret.c(bln);
        ret.a();
    }

    @Override
    public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
        Logger2.error("AdjustStat", "Adjust: TrackingFailed: ");
    }

    @Override
    public void d(String s, Bundle bundle) {
        ((ma.a_2) owner).b.d(s, bundle);
    }
}
