/*
 * Loads the ad configuration and emits one Boolean result when an observable subscribes. The
 * `loaded` flag selects the bundled asset first. Otherwise, expiry settings and stored timestamps
 * decide whether to request a fresh copy from the server or reuse the stored one. The server path
 * hands the emitter to response and error handlers instead of emitting here. The numbered
 * constants differ only in `type`, which neither callback reads. `onComplete` only logs.
 */
package ad.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.SpUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdConfigLoader implements ObservableOnSubscribe, OnCompleteListener {
    public static final AdConfigLoader ZERO = new AdConfigLoader(0);
    public static final AdConfigLoader ONE = new AdConfigLoader(1);
    public static final AdConfigLoader TWO = new AdConfigLoader(2);
    public static final AdConfigLoader THREE = new AdConfigLoader(3);
    public static final AdConfigLoader FOUR = new AdConfigLoader(4);
    public static final AdConfigLoader FIVE = new AdConfigLoader(5);
    public static final AdConfigLoader SIX = new AdConfigLoader(6);
    public final int type;

    public AdConfigLoader(int n) {
        this.type = n;
    }

    @Override
    public void onComplete(Task task) {
        Log.d("RateUtil", "launchReviewFlow onComplete.");
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        AtomicBoolean initState = AdInitManager.initialized;
        // Runs on every subscription, before any config source is chosen.
        AdapterUtils.creatAdapter();
        // When `loaded` is true, the bundled asset wins even if a stored config exists. The
        // emitter then completes straight after its single value.
        if (AdInitManager.loaded) {
            Boolean result = AdInitManager.loadLocalConfig();
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            // Works as a flag: 1 means ask the server, 0 means use the stored config.
            int needsRequest;
            // Request fresh config only when the cached one is missing or older than the expiry window.
            if (AdInitManager.cacheExpiryMillis > 0) {
                long lastRequestTime = SpUtils.getLastRequestTime();
                String adConfig = SpUtils.getAdConfig();
                // A missing timestamp (0 or less) or an empty stored string counts as expired. For
                // example, with an expiry of 3600000 and a last request 1000 ms ago, the result is
                // false, so the stored config is used.
                boolean expired = lastRequestTime <= 0 || TextUtils.isEmpty(adConfig)
                        || System.currentTimeMillis() - lastRequestTime >= AdInitManager.cacheExpiryMillis;
                needsRequest = expired ? 1 : 0;
            } else {
                // An expiry of 0 or less turns caching off, so every subscription asks the server.
                needsRequest = 1;
            }
            // The request uses `configKey` when it is set and otherwise the three-argument
            // overload. In both cases the emitter goes to `ResponseCallback` and `CallbackHolder`,
            // so the result is emitted there rather than in this method.
            if (needsRequest != 0) {
                // The package name is filled in lazily and only when a context exists. Otherwise
                // the request goes out with whatever `packageName` already holds.
                if (TextUtils.isEmpty(AdInitManager.packageName) && MediationUtil.getContext() != null) {
                    AdInitManager.packageName = MediationUtil.getContext().getPackageName();
                }
                (TextUtils.isEmpty(AdInitManager.configKey)
                        ? AdInitManager.dataSource.getAllAdModelConfig(AdInitManager.packageName, 0, AdInitManager.adSlot)
                        : AdInitManager.dataSource.getAllAdModelConfig(AdInitManager.packageName, 0, AdInitManager.configKey, AdInitManager.adSlot))
                        .subscribe(new ResponseCallback(emitter), new CallbackHolder(emitter), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else {
                // Reaches the bundled asset through `loadCachedConfig` when the stored copy is
                // empty or unparsable.
                Boolean result = AdInitManager.loadCachedConfig();
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

}
