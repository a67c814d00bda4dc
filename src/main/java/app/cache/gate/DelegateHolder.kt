/*
 * Adapts one holder object to several callback and supplier interfaces by casting the single
 * delegate field to whatever type each method needs, so a delegate of the wrong type fails at the
 * cast when that method is called. The three connection callbacks take the coordinator's lock,
 * update its hint, result or suspend flag, call a static coordinator helper and unlock in a
 * finally block. The supplier method checks the delegate and then returns the remote config
 * singleton.
 */
package app.cache.gate

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.ConnectionCoordinator
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.zzag
import com.google.android.gms.internal.ads.zzal
import com.google.android.gms.internal.ads.zzcde
import com.google.android.gms.measurement.internal.zzkn
import com.google.firebase.perf.config.RemoteConfigManager
import o8.ResultCallback
import pg.Supplier
import sb.PerformanceModule
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * Forwards each interface's calls to [delegate], cast to the type that call expects.
 */
internal open class DelegateHolder(@JvmField var delegate: Any?) :
    zzag, zabz, ResultCallback,
    Supplier {

    /**
     * Any depth other than 4 starts with an empty ConcurrentHashMap as the delegate; depth 4
     * leaves it null, so every forwarding method would then fail on its cast.
     */
    constructor(depth: Int) : this(if (depth != 4) ConcurrentHashMap<Any?, Any?>() else null)

    override fun handleEvent(event: zzal) {
        (delegate as zzcde).handle(event)
    }

    override fun logEvent(name: String, code: Int, error: Throwable?, data: ByteArray?, headers: Map<*, *>?) {
        (delegate as zzkn).handleResponse(name, code, error, data, headers)
    }

    override fun onConnected(bundle: Bundle?) {
        (delegate as ConnectionCoordinator)
            .lock
            .lock()
        try {
            (delegate as ConnectionCoordinator)
                .apply {
                    // Merges the hint: the first non-null bundle is stored as given, later bundles
                    // are added into it with putAll, and a null bundle leaves it unchanged.
                    val hint = connectionHint
                    if (hint == null) {
                        connectionHint = bundle
                    } else if (bundle != null) {
                        hint.putAll(bundle)
                    }
                }
            (delegate as ConnectionCoordinator).connectionResult = ConnectionResult.RESULT_SUCCESS
            // The result is set to success before this call, so the check sees this connection as
            // succeeded while the lock is still held.
            ConnectionCoordinator.checkConnectionResults(delegate as ConnectionCoordinator)
        } finally {
            (delegate as ConnectionCoordinator)
                .lock
                .unlock()
        }
    }

    override fun onConnectionSuspended(cause: Int, flag: Boolean) {
        (delegate as ConnectionCoordinator)
            .lock
            .lock()
        try {
            when {
                // The suspension goes straight to callbacks only when it was not already forwarded
                // and the other result is a success; setting the flag sends a repeat call to the
                // else branch, which clears the flag and suspends through the coordinator.
                !(delegate as ConnectionCoordinator).suspendForwarded &&
                    (delegate as ConnectionCoordinator).otherConnectionResult != null &&
                    (delegate as ConnectionCoordinator).otherConnectionResult?.isSuccess == true -> {
                    (delegate as ConnectionCoordinator).suspendForwarded = true
                    (delegate as ConnectionCoordinator).callbacks.onConnectionSuspended(cause)
                }
                else -> {
                    (delegate as ConnectionCoordinator).suspendForwarded = false
                    ConnectionCoordinator.suspendConnection(delegate as ConnectionCoordinator, cause, flag)
                }
            }
        } finally {
            (delegate as ConnectionCoordinator)
                .lock
                .unlock()
        }
    }

    override fun get(): Any? {
        // Throws NullPointerException if delegate is null; the cast also fails when it is not a
        // PerformanceModule.
        Objects.requireNonNull(delegate as PerformanceModule)
        return Objects.requireNonNull(
            RemoteConfigManager.getInstance(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (delegate as ConnectionCoordinator)
            .lock
            .lock()
        try {
            (delegate as ConnectionCoordinator).connectionResult = result
            // Stores the failure result under the lock and runs the same check as onConnected.
            ConnectionCoordinator.checkConnectionResults(delegate as ConnectionCoordinator)
        } finally {
            (delegate as ConnectionCoordinator)
                .lock
                .unlock()
        }
    }
}
