/*
 * Throttles resource downloads: a submission starts at once while fewer than maxActiveRequests
 * names sit in requestsByName, otherwise it goes onto the head of pendingRequests, which is capped
 * at maxQueuedRequests by dropping its tail. Requests are added and taken at the head, so the
 * newest waiting request starts first. Removing a finished name frees a slot and pulls the next
 * waiting request into startRequest. startRequest checks the name, fetches a URL from
 * ServerRequestManager when none was given, and hands the download to the component from
 * ComponentFactory.
 */
package download.queue

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.cache.resource.ServerRequestManager
import app.component.ComponentFactory
import app.resource.ResourceStateManager
import app.util2.Logger2
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 请求队列管理器
 */
class RequestQueueManager private constructor() {

    companion object {
        /**
         * Created eagerly with the companion; the private constructor leaves getInstance as the
         * only way to reach it.
         */
        private val instance = RequestQueueManager()
        fun getInstance() = instance
    }

    /**
     * Public monitor, so outside code can synchronize with the queue and map changes made here.
     */
    val lock = Any()

    // 等待的请求队列
    private val pendingRequests = mutableListOf<DownloadRequest>()

    // 当前正在进行的请求
    val requestsByName = mutableMapOf<String, Call<ResponseBody>>()

    // 并行请求数限制
    var maxActiveRequests = 5

    // 排队请求数限制
    var maxQueuedRequests = 10

    // set once the app has applied its limits
    var configured = false

    /**
     * While true, every submission is queued rather than started.
     */
    private var paused = false

    /**
     * Starts the download now while fewer than maxActiveRequests run, else queues it at the head.
     */
    fun submitOneResJob(
        context: Context,
        resName: String,
        resTypeId: Int,
        packageLevel: Int,
        downloadUrl: String?,
        downloadListener: IDownloadCallback?
    ) {
        val request = DownloadRequest(context, resName, resTypeId, packageLevel, downloadUrl, downloadListener)
        synchronized(lock) {
            // With the default limit of 5, a sixth submission while five names are in
            // requestsByName is queued instead of started.
            if (paused || requestsByName.size >= maxActiveRequests) {
                insertPriorityRequest(request)
                return
            }
        }
        // Starting happens after the lock is released.
        startRequest(request)
    }

    /**
     * Drops the waiting requests and cancels the running ones.
     */
    fun release() {
        synchronized(lock) {
            pendingRequests.clear()
            requestsByName.values.forEach { it.cancel() }
            requestsByName.clear()
        }
    }

    /**
     * 优先队列：新增下载请求插入队列头部
     */
    fun insertPriorityRequest(request: DownloadRequest) {
        synchronized(lock) {
            // At the cap the tail is dropped first, so with 10 waiting and a limit of 10 the queue
            // stays at 10 and the oldest entry is lost.
            if (pendingRequests.size >= maxQueuedRequests) {
                Log.d("RequestQueueManager","insertPriorityRequest: removeAt last")
                pendingRequests.removeAt(pendingRequests.size - 1) // 移除队尾（最不紧急）
            }
            pendingRequests.add(0, request) // 插入队头，优先下载
            Log.d("RequestQueueManager","insertPriorityRequest: insert")
        }
    }

    fun removeRequest(name: String) {
        synchronized(lock) {
            requestsByName.remove(name)
            // Removing an absent name leaves the map unchanged, but the slot check still runs and
            // may start a waiting request.
            if (requestsByName.size < maxActiveRequests) {
                startNextRequest()
            }
        }
    }

    fun startNextRequest(){
        if(pendingRequests.isNotEmpty()){
            synchronized(lock){
                // Head removal pairs with head insertion, giving last-in, first-out order among
                // waiting requests.
                val nextRequest = pendingRequests.removeFirst()
                startRequest(nextRequest)
            }
        }
    }


    fun startRequest(request: DownloadRequest) {
        Log.d("RequestQueueManager","startRequest: startRequest")
        // A null or empty name fails at once and is recorded under an empty name.
        if (TextUtils.isEmpty(request.resName)) {
            ResourceStateManager.instance.updateDownloadState(
                request.context, "", ResourceDownloadState.PARAMS_ERROR
            )
            request.downloadListener?.onFail(ResourceDownloadState.PARAMS_ERROR, "resName parse error")
            return
        }

        val component = ComponentFactory.instance.getResComponent()
        // When getResComponent returns null the block is skipped and the listener gets no callback
        // at all.
        component?.let {

            // No URL given: packageLevel is passed on as needFilterCntLimit for the lookup.
            if(TextUtils.isEmpty(request.downloadUrl)){
                ServerRequestManager.instance.loadResourceUrl(
                    context = request.context,
                    resId = request.resTypeId,
                    resName = request.resName,
                    needFilterCntLimit = request.packageLevel,
                    errorBlock = { errorMsg ->
                        Logger2.debug("RequestQueueManager", "downloadRes fail:$errorMsg")
                        ResourceStateManager.instance.updateDownloadState(
                            request.context,request.resName, ResourceDownloadState.NETWORK_ERROR
                        )
                        request.downloadListener?.onFail(
                            ResourceDownloadState.NETWORK_ERROR, "network error"
                        )
                    },
                    successBlock = { resUrl ->
                        if(TextUtils.isEmpty(resUrl)){
                            // An empty fetched URL is reported only to the listener;
                            // ResourceStateManager is not updated here.
                            request.downloadListener?.onFail(
                                ResourceDownloadState.RESOURCE_NOT_EXIST, "network error"
                            )
                        }else{
                            Logger2.debug("RequestQueueManager", "downloadRes success:$resUrl")
                            // The non-null assertion holds because isEmpty was false, which also
                            // rules out null.
                            it.downloadResLimited(
                                url = resUrl!!,
                                context = request.context,
                                resName = request.resName,
                                resTypeId = request.resTypeId,
                                callback = request.downloadListener
                            )
                        }

                    }
                )
            }else{
                // A caller-supplied URL skips the server lookup entirely.
                it.downloadResLimited(
                    url = request.downloadUrl!!,
                    context = request.context,
                    resName = request.resName,
                    resTypeId = request.resTypeId,
                    callback = request.downloadListener
                )
            }
        }
    }
}
