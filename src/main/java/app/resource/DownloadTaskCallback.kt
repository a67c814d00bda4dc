/*
 * Per-resource download listener for a batch. Several instances share one result list and one
 * pending counter. Each adds its resource's ResourceState on failure or completion, and whichever
 * brings the counter to zero reports the whole list to the batch callback, once.
 */
package app.resource

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceState
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

internal class DownloadTaskCallback(
    private val multiCallback: IMultiDownloadCallback?,
    private val resName: String,
    private val context: Context,
    private val resultList: Ref.ObjectRef<MutableList<ResourceState>>,
    private val pendingCount: Ref.ObjectRef<AtomicInteger>,
    private val resource: Map.Entry<String, Pair<Int, String>>
) : IDownloadCallback {

    override fun onStart() {}

    /**
     * With no stored state, builds one from the entry's pair, using the first part as the type id
     * and the second as the preview URL (a blank URL becomes ""), tagged with the error code.
     */
    override fun onFail(errcode: ResourceDownloadState, errInfo: String?) {
        var resourceState = ResourceStateManager.getResourceState(context, resName)
        if (resourceState == null) {
            val previewUrl = if (TextUtils.isEmpty(resource.value.second)) "" else resource.value.second
            resourceState = ResourceState(
                resName,
                resource.value.first as Int,
                previewUrl!!,
                errcode
            )
        }
        resultList.element.add(resourceState)
        // E.g. three resources start the counter at 3; only the third outcome drops it to 0 and
        // calls onFinish.
        if (pendingCount.element.decrementAndGet() == 0) {
            multiCallback?.onFinish(resultList.element)
        }
    }

    override fun onFinish(fLoc: String?) {
        val resourceState = ResourceStateManager.getResourceState(context, resName)!!
        resultList.element.add(resourceState)
        if (pendingCount.element.decrementAndGet() == 0) {
            multiCallback?.onFinish(resultList.element)
        }
    }

    override fun onProgress(progress: Int) {
        multiCallback?.onProgress(resName, progress)
    }
}
