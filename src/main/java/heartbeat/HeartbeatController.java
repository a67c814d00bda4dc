/*
 * Decides on each call whether a heartbeat is due for a given tag, for the shared "fire-global"
 * tag, for both, or for neither. The store comes from a Lazy built on a ContextProvider. Both tags
 * are recorded with the same timestamp, and the two results are merged into one HeartbeatType.
 */
package heartbeat;

import android.content.Context;

import callback.Result;

import components.ContextProvider;
import components.Lazy;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatController implements HeartbeatInfo {
    public static final int DEFAULT_VALUE = 0;
    public Result<HeartbeatStore> store;

    public HeartbeatController(Context context, Set<HeartbeatConsumer> set) {
        Lazy lazyStore = new Lazy<>(new ContextProvider(context, 1));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartbeatThreadFactory.INSTANCE);
        this.store = lazyStore;
    }

    @Override // heartbeat.HeartbeatInfo
    public HeartbeatInfo.HeartbeatType getHeartbeatType(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean recordHeartbeat = this.store.get().recordHeartbeat(str, currentTimeMillis);
        HeartbeatStore heartbeatStore = this.store.get();
        boolean recordHeartbeat2;
        synchronized (heartbeatStore) {
            recordHeartbeat2 = heartbeatStore.recordHeartbeat("fire-global", currentTimeMillis);
        }
        // Example: the first call today for tag "x", after another tag has already fired today,
        // gives true and false, so SDK; the first call on a new day gives COMBINED.
        return (recordHeartbeat && recordHeartbeat2) ? HeartbeatInfo.HeartbeatType.COMBINED : recordHeartbeat2 ? HeartbeatInfo.HeartbeatType.GLOBAL : recordHeartbeat ? HeartbeatInfo.HeartbeatType.SDK : HeartbeatInfo.HeartbeatType.NONE;
    }
}
