/*
 * Records a failed download's error code in ResourceStateManager, then passes the code and message
 * on to an optional callback, acting as a two-argument function.
 */
package app.resource

import android.content.Context
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import kotlin.jvm.internal.Lambda

internal class DownloadFailureHandler(
    private val manager: ResourceStateManager,
    private val context: Context,
    private val resName: String,
    private val callback: IDownloadCallback?
) : Lambda<Unit?>(2), Function2<ResourceDownloadState, String, Unit?> {

    override fun invoke(errcode: ResourceDownloadState, errInfo: String): Unit? {
        // Saved before the callback runs, so state queries made from inside the callback already
        // see the error code.
        manager.updateDownloadState(context, resName, errcode)
        return callback?.onFail(errcode, errInfo)
    }
}
