/*
 * Runs on an executor as a Callable: call passes the request to the IResComponent with a
 * DownloadTaskCallback that carries the result list, the pending counter and this entry, and
 * returns resName without waiting for the download. The list and counter come in Ref.ObjectRef
 * holders and are passed on as they are, so the callback sees whatever the holders point to when
 * it runs.
 */
package app.resource

import android.content.Context
import android.util.Pair
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.ResourceState
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * One entry of a multi download: the entry's value pairs the resource type id with its package
 * url, and the batch's type is sent as the package level. Returns once the request is queued.
 */
internal class ResourceDownloadRunnable(
    private val component: IResComponent,
    private val context: Context,
    private val resName: String,
    private val resource: Map.Entry<String, Pair<Int, String>>,
    private val packageLevel: Int,
    private val multiCallback: IMultiDownloadCallback?,
    private val resultList: Ref.ObjectRef<MutableList<ResourceState>>,
    private val pendingCount: Ref.ObjectRef<AtomicInteger>
) : Callable<Any> {

    override fun call(): Any {
        // Argument order: the resource type id from the pair's first, then packageLevel, then the
        // package url from the pair's second.
        component.requestRemoteRes(
            context, resName, resource.value.first, packageLevel, resource.value.second,
            DownloadTaskCallback(multiCallback, resName, context, resultList, pendingCount, resource)
        )
        return resName
    }
}
