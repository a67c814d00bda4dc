/*
 * Wraps one target object, and the interface through which it is called decides its role. As an
 * ObservableOnSubscribe with an ActivityTracker target, it calls onForeground on every listener
 * and emits TRUE. As a Consumer with an ObservableEmitter target, it applies a received server
 * configuration and emits TRUE, or, when the configuration is null, the result of loading the
 * local config. The tracking callback only logs.
 */
package ad.manager;

import app.guide.ExitDialog;
import app.util2.Logger2;
import app.util3.AppUtils;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.google.gson.Gson;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.ServerConfigurations;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.SpUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class ResponseCallback implements ObservableOnSubscribe, Consumer, OnEventTrackingSucceededListener,
        ExitDialog.ExitListener {
    /**
     * Its real type depends on the role: subscribe casts it to ActivityTracker and accept casts it
     * to ObservableEmitter.
     */
    public final Object target;

    public ResponseCallback(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        ObservableEmitter emitter = (ObservableEmitter) this.target;
        ServerConfigurations configurations = (ServerConfigurations) o;
        AdLog.LogD("Minovik InitImp", "requestConfig onResponse: " + configurations);
        Boolean result;
        // A non-null configuration initializes the managers and is stored as JSON together with
        // the request time, so a later fallback can read it back.
        if (configurations != null) {
            MinovikManager.getInstance().initManagers(configurations);
            SpUtils.putAdConfig(new Gson().toJson(configurations));
            SpUtils.putRequestTime(System.currentTimeMillis());
            result = Boolean.TRUE;
        } else {
            AppUtils.logEventWithParam(MediationUtil.getContext(), "request_config_error", "errorReason", "body null");
            result = AdInitManager.loadLocalConfig();
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Runs on the io thread chosen in ActivityTracker.onActivityStarted, and every listener is
        // called before TRUE is emitted.
        for (ActivityTracker.ForegroundListener listener : ((ActivityTracker) target).listeners) {
            listener.onForeground();
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    @Override
    public void onFinishedEventTrackingSucceeded(AdjustEventSuccess success) {
        Logger2.debug("AdjustStat", "Adjust: TrackingSucceeded: ");
    }

}
