package ad.manager;

import android.util.Log;

import androidx.appcompat.widget.s0_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.minovik.sdk.utils.AdLog;

import ads.BannerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import qa.d0_2;
import qa.t0_2;

/**
 * `type` picks the branch in a(Task); the other methods always cast target to one fixed class.
 */
public final class TaskContinuation implements dg.b_2, ag.i_2, Continuation, SuccessContinuation, pd.d_2.d_3 {

    public final int type;
    public final Object target;

    public TaskContinuation(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public void b(Object object) {
        BaseAdLoader baseAdLoader = (RetryAdLoader) target;
        Throwable throwable = (Throwable) object;
        // A null target throws here, so nothing is logged.
        Objects.requireNonNull(baseAdLoader);
        AdLog.LogE("Minovik RetryLoadAdInfo", " startLoad error =  " + throwable.getMessage() + " PlacementId = " + baseAdLoader.placement.getId());
    }

    @Override
    public Object a(Task task) {
        boolean bl = true;
        switch (type) {
            case 2: {
                t0_2 coordinator = (t0_2) target;
                Objects.requireNonNull(coordinator);
                // Session files are deleted only after the report is enqueued; on failure they are
                // kept and false is returned.
                if (task.m()) {
                    d0_2 report = (d0_2) task.j();
                    String message = s0_2.c("Crashlytics report successfully enqueued to DataTransport: ").append(report.b())
                            .toString();
                    // Level 3 is Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    va.e_2 persistence = coordinator.b_4;
                    String sessionId = report.b();
                    Objects.requireNonNull(persistence);
                    va.b_2 sessionFilter = new va.b_2(sessionId);
                    // Removes every file for this session from the three persistence directories.
                    for (File file : (ArrayList<File>) (ArrayList) va.e_2.a(va.e_2.e(persistence.c, sessionFilter),
                            va.e_2.e(persistence.e, sessionFilter), va.e_2.e(persistence.d, sessionFilter))) {
                        file.delete();
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
                    bl = false;
                }
                return bl;
            }
            default: {
                dc.b_2 remoteConfig = (dc.b_2) target;
                Objects.requireNonNull(remoteConfig);
                // On success the cached activated configs are reset to a completed null task and
                // the stored file is deleted before experiments are applied.
                if (task.m()) {
                    ec.e_2 activatedConfigs = remoteConfig.c;
                    synchronized (activatedConfigs) {
                        activatedConfigs.c = Tasks.d(null);
                    }
                    ec.j storageClient = activatedConfigs.b;
                    synchronized (storageClient) {
                        storageClient.a.deleteFile(storageClient.b);
                    }
                    if (task.j() != null) {
                        JSONArray jSONArray = ((ec.f_2) task.j()).d;
                        if (remoteConfig.a != null) {
                            try {
                                // Parse or ABT failures are only logged; the method still returns
                                // true.
                                List<Map<String, String>> list = dc.b_2.b(jSONArray);
                                remoteConfig.a.c(list);
                            } catch (JSONException jSONException) {
                                Log.e((String) "FirebaseRemoteConfig", (String) "Could not parse ABT experiments from the JSON response.", (Throwable) jSONException);
                            } catch (AbtException abtException) {
                                Log.w((String) "FirebaseRemoteConfig", (String) "Could not update ABT experiments.", (Throwable) abtException);
                            }
                        }
                    } else {
                        Log.e((String) "FirebaseRemoteConfig", (String) "Activated configs written to disk are null.");
                    }
                } else {
                    // A failed task leaves the cached configs and the stored file untouched.
                    bl = false;
                }
                return bl;
            }
        }
    }

    @Override
    public void f(ag.h_2 adEvent) {
        BannerManager bannerManager = (BannerManager) target;
        // The listener is notified before the sink receives TRUE and completes.
        bannerManager.bannerListener.onBannerAdImpression();
        jg.b_2.a_2 sink = (jg.b_2.a_2) adEvent;
        sink.c(Boolean.TRUE);
        sink.a();
    }

    @Override
    public Task h(Object object) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        ec.f_2 container = (ec.f_2) object;
        int[] ignored = com.google.firebase.remoteconfig.internal.a_2.k;
        // The container and the table are not used; the result is always a completed task holding
        // target.
        return Tasks.d(response);
    }
}
