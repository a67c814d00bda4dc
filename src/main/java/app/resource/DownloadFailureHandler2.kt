/*
 * Turns a download failure into a two-argument function: it records the error code as the
 * resource's state through the manager, then passes the code and message on to the optional
 * callback.
 */
package app.resource

import android.content.Context
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState

class DownloadFailureHandler2(
    private val manager: ResourceStateManager,
    private val context: Context,
    private val resName: String,
    private val callback: IDownloadCallback?
) : Function2<ResourceDownloadState, String, Unit?> {
    override fun invoke(errCode: ResourceDownloadState, errInfo: String): Unit? {
        // The state is stored before the callback runs, so it is saved even when callback is null
        // and invoke returns null.
        manager.updateDownloadState(context,resName,errCode)
        return callback?.onFail(errCode,errInfo)
    }
}
