/*
 * Three process-wide concurrent maps, keyed by resource name. Registering under a name that
 * already has a listener replaces it, and unregister removes the single-download listener so its
 * forwarder no longer finds one.
 */
package app.core

import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * The screens' download listeners, keyed by resource name. The component is handed a forwarder
 * (ThemeDownloadCallback, ResourceDownloadObserver) that looks the listener up here, so a listener
 * replaced or cleared while its download runs no longer hears from it.
 */
object DownloadRegistry {
    /** Single downloads (themes). */
    val singleCallbacks: MutableMap<String, IDownloadCallback> = ConcurrentHashMap()

    /** The forwarders of multi downloads. */
    val multiCallbacks: MutableMap<String, IMultiDownloadCallback> = ConcurrentHashMap()

    /** The listeners of multi downloads (fonts). */
    val concurrentMultiCallbacks: MutableMap<String, IMultiDownloadCallback> = ConcurrentHashMap()

    /**
     * Keeps callback under resName and returns the forwarder to pass to the download.
     */
    fun registerThemeDownloadCallback(resName: String, callback: IDownloadCallback): IDownloadCallback {
        singleCallbacks[resName] = callback
        // Each call returns a new forwarder that holds only the name. When a callback fires, it
        // reaches whichever listener is registered under that name at that moment.
        return ThemeDownloadCallback(resName)
    }

    fun unregister(key: String) {
        singleCallbacks.remove(key)
    }
}
