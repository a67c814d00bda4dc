/*
 * Holds the static state that drives ad configuration startup and retries. `initAdConfig` runs
 * `AdConfigLoader.ZERO` on an io thread and delivers its Boolean to `ThreadInfoAdapter.FIRST` on
 * the main thread. Stream errors go to `BinaryImageAdapter.ZERO`. A false result or an error leads
 * to `retryInit`, which reports the first failure, then schedules another attempt after a doubling
 * delay. The loaders parse JSON into `ServerConfigurations` and pass it to
 * `MinovikManager.initManagers`.
 */
package ad.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.minovik.sdk.InitCallback;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.AdModelDataSource;
import com.minovik.sdk.server.AdModelDataSourceImpl;
import com.minovik.sdk.server.ServerConfigurations;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.SpUtils;
import com.minovik.sdk.utils.Utils;

import app.util3.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdInitManager {
    /**
     * Cleared by `retryInit` and set by `ThreadInfoAdapter` after a successful load.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean initializing = new AtomicBoolean(false);
    public static InitCallback initCallback;
    /**
     * When true, `AdConfigLoader` skips server and cache and reads the bundled asset.
     */
    public static boolean loaded = false;
    public static int adSlot = 0;
    public static String packageName;
    public static String configKey;
    /**
     * A value of 0 or less makes every load request the server.
     */
    public static long cacheExpiryMillis = 0;
    public static final AdModelDataSource dataSource = new AdModelDataSourceImpl();
    /**
     * Set on the first `retryInit` call, so only that first failure reaches
     * `initCallback.onError`.
     */
    public static boolean retrying = false;
    /**
     * Counts `retryInit` calls. It sets the backoff exponent and the number in logged event names.
     */
    public static int failedCount = 0;

    public static void initAdConfig() {
        AdConfigLoader configLoader = AdConfigLoader.ZERO;
        Observable source = Observable.create(configLoader);
        // Throws `NullPointerException` before anything is subscribed if the session state is not
        // ready.
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        Observable subscribed = source.subscribeOn(Schedulers.io());
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler == null");
        // Successful values go to `ThreadInfoAdapter.FIRST` and stream errors to
        // `BinaryImageAdapter.ZERO`.
        subscribed.observeOn(mainScheduler).subscribe(ThreadInfoAdapter.FIRST, BinaryImageAdapter.ZERO, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public static void retryInit(com.minovik.sdk.utils.Error error) {
        AdLog.LogD("retryInit onError = " + error.toString());
        // Only the first failure clears `initialized` and notifies the callback. Later failures
        // log a re-init failure event numbered with the count before it is incremented.
        if (!retrying) {
            retrying = true;
            initialized.set(false);
            if (initCallback != null) {
                initCallback.onError(error);
            }
        } else {
            AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_reinit_fail_%sth", String.valueOf(failedCount)));
        }
        AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_start_reinit_%sth", String.valueOf(failedCount)));
        // Exponential backoff: 2s, 4s, 8s, ...
        double delay = Math.pow(2, failedCount) * 1000;
        // The increment comes after the delay is computed, so the first retry uses exponent 0.
        failedCount++;
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        Scheduler ioScheduler = Schedulers.io();
        // The timer uses twice the computed delay. With `failedCount` 0 that is 1000 × 2 = 2000
        // ms, and with `failedCount` 2 it is 4000 × 2 = 8000 ms.
        Observable<Long> timer = Observable.timer((long) (delay * 2), TimeUnit.MILLISECONDS, ioScheduler);
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        // When the timer fires on the io scheduler, `TypedCallback.RETRY` receives the tick and
        // `IndexedCallback.RETRY_ERROR` receives any error.
        timer.observeOn(ioScheduler).subscribe(TypedCallback.RETRY, IndexedCallback.RETRY_ERROR, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Builds a new `Gson` per call. Any parsing exception is logged and turned into null, so
     * callers only need a null check.
     */
    public static <T> T parseJson(String body, Class<T> type) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(body, type);
        } catch (Exception ex) {
            AdLog.LogE("Minovik InitImp", "parseObject Exception = " + ex);
            return null;
        }
    }

    /**
     * Returns true only when the stored string parses and managers are initialised. An empty or
     * unparsable value falls through to the bundled asset, and that result is returned.
     */
    public static boolean loadCachedConfig() {
        AdLog.LogD("Minovik InitImp", "start load cache ad config.");
        String configStr = SpUtils.getAdConfig();
        if (!TextUtils.isEmpty(configStr)) {
            ServerConfigurations body = parseJson(configStr, ServerConfigurations.class);
            if (body != null) {
                MinovikManager.getInstance().initManagers(body);
                return true;
            } else {
                AdLog.LogD("Minovik InitImp", "cache body is null.");
                return loadLocalConfig();
            }
        }
        AdLog.LogD("Minovik InitImp", "cache configStr is null.");
        return loadLocalConfig();
    }


    /**
     * Joins the lines of `AdConfig.json` without separators. Because JSON ignores whitespace
     * between tokens, the parse is unaffected.
     */
    public static boolean loadLocalConfig() {
        AdLog.LogD("Minovik InitImp", "start load local ad config.");
        String file = "";
        try {
            // Needs a non-null context. A null one throws `NullPointerException`, which the
            // `IOException` handler below does not catch.
            InputStream is = MediationUtil.getContext().getResources().getAssets().open("AdConfig.json");
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                file += line;
            }
        } catch (IOException e) {
            AdLog.LogD("Minovik InitImp", "load local ad exception: " + e);
            e.printStackTrace();
        }

        // A null parse leaves the managers untouched and reports false to the caller.
        ServerConfigurations body = parseJson(file, ServerConfigurations.class);
        if (body != null) {
            MinovikManager.getInstance().initManagers(body);
            return true;
        }
        return false;
    }
}
