package app.core

import android.util.Log
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.ResourceState

/**
 * Forwards events to the callback registered under resName. onFinish clears both registries for
 * that name.
 */
class ResourceDownloadObserver(private val resName: String) : IMultiDownloadCallback {
    override fun onStart() {
        DownloadRegistry.concurrentMultiCallbacks[resName]?.onStart()
    }

    override fun onFinish(resItemList: List<ResourceState>?) {
        DownloadRegistry.concurrentMultiCallbacks[resName]?.onFinish(resItemList)
        Log.d("ResDownloadObserve", "unregisterListener: resName = $resName")
        if (DownloadRegistry.multiCallbacks.containsKey(resName)) {
            DownloadRegistry.multiCallbacks.remove(resName)
        }

        if (DownloadRegistry.concurrentMultiCallbacks.containsKey(resName)) {
            DownloadRegistry.concurrentMultiCallbacks.remove(resName)
        }
    }

    /**
     * The parameter shadows the constructor's resName: the listener is looked up under this
     * observer's name and told which resource of the batch moved.
     */
    override fun onProgress(resName: String, resProcess: Int) {
        DownloadRegistry.concurrentMultiCallbacks[this.resName]?.onProgress(resName, resProcess)
    }
}
