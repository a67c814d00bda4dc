package download.queue

import android.text.TextUtils
import android.util.Log
import app.cache.resource.ServerRequestManager
import app.component.ComponentFactory
import app.resource.ResourceStateManager
import app.util2.Logger2
import com.calnonex.component.base.component.res.ResourceDownloadState
import model.ResourceModel
import net.Call

/**
 * 请求队列管理器
 */
class RequestQueueManager private constructor() {

    /**
     * One shared instance for the process, created when the companion is first loaded.
     */
    companion object {
        private val instance = RequestQueueManager()
        fun getInstance() = instance
    }

    /**
     * Guards pendingRequests and requestsByName. Every change to either list is made while holding
     * it.
     */
    private val lock = Any()

    // 等待的请求队列
    private val pendingRequests = mutableListOf<DownloadRequest>()

    // 当前正在进行的请求
    private val requestsByName = mutableMapOf<String, Call<ResourceModel>>()

    // 并行请求数限制
    private var maxActiveRequests = 5

    // 排队请求数限制
    private var maxQueuedRequests = 10

    private var paused = false

    /**
     * 优先队列：新增下载请求插入队列头部
     */
    fun insertPriorityRequest(request: DownloadRequest) {
        synchronized(lock) {
            // When the queue is full (10 by default), the tail entry is dropped before inserting,
            // so the size never goes above maxQueuedRequests. The dropped request gets no
            // callback.
            if (pendingRequests.size >= maxQueuedRequests) {
                Log.d("RequestQueueManager","insertPriorityRequest: removeAt last")
                pendingRequests.removeAt(pendingRequests.size - 1) // 移除队尾（最不紧急）
            }
            pendingRequests.add(0, request) // 插入队头，优先下载
            Log.d("RequestQueueManager","insertPriorityRequest: insert")
        }
    }

    /**
     * Frees the active slot for name. An unknown name removes nothing but can still start a
     * pending request.
     */
    fun removeRequest(name: String) {
        synchronized(lock) {
            requestsByName.remove(name)
            // Example: with 5 active, removing one leaves 4, which is below 5, so one pending
            // request starts.
            if (requestsByName.size < maxActiveRequests) {
                startNextRequest()
            }
        }
    }

    fun startNextRequest(){
        if(pendingRequests.isNotEmpty()){
            synchronized(lock){
                // Takes from the head, so the most recently inserted priority request runs first.
                val nextRequest = pendingRequests.removeFirst()
                startRequest(nextRequest)
            }
        }
    }


    /**
     * Runs outside the queue lock and does not add the call to requestsByName.
     */
    fun startRequest(request: DownloadRequest) {
        Log.d("RequestQueueManager","startRequest: startRequest")
        // An empty name fails at once with PARAMS_ERROR. The state is recorded under an empty name
        // because there is no usable one.
        if (TextUtils.isEmpty(request.resName)) {
            ResourceStateManager.getInstance().updateDownloadState(
                request.context, "", ResourceDownloadState.PARAMS_ERROR
            )
            request.downloadListener?.onFail(ResourceDownloadState.PARAMS_ERROR, "resName parse error")
            return
        }

        val component = ComponentFactory.getInstance().getResComponent()
        // With no resource component, nothing is downloaded and no callback is made.
        component?.let {

            // A null or empty URL is first resolved from the server using type, name and package
            // level.
            if(TextUtils.isEmpty(request.downloadUrl)){
                ServerRequestManager.getInstance().loadResourceList(
                    context = request.context,
                    businessId = request.resTypeId,
                    resName = request.resName,
                    packageLevel = request.packageLevel,
                    callback = { errorMsg ->
                        Logger2.debug("RequestQueueManager", "downloadRes fail:$errorMsg")
                        ResourceStateManager.getInstance().updateDownloadState(
                            request.context,request.resName, ResourceDownloadState.NETWORK_ERROR
                        )
                        request.downloadListener?.onFail(
                            ResourceDownloadState.NETWORK_ERROR, "network error"
                        )
                    },
                    successBlock = { resUrl ->
                        if(TextUtils.isEmpty(resUrl)){
                            // An empty resolved URL is reported as RESOURCE_NOT_EXIST. The
                            // download state is not updated on this path.
                            request.downloadListener?.onFail(
                                ResourceDownloadState.RESOURCE_NOT_EXIST, "network error"
                            )
                        }else{
                            Logger2.debug("RequestQueueManager", "downloadRes success:$resUrl")
                            // resUrl was checked non-empty just above, so the non-null assertion
                            // holds.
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
                // downloadUrl was checked non-empty above, so the non-null assertion holds.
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
