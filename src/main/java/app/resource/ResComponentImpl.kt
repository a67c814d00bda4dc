/*
 * Connects a resource component interface to shared static state: two root paths kept in
 * ResourceFileUtil, the request settings and api service in ServerRequestManager, and per-name
 * download records in ResourceStateManager. Local lookups build paths as root + resType + "/" +
 * name and check the file system. Remote listings hand the caller's callbacks to the api service
 * or to ServerRequestManager. A download first checks the stored record, then marks the name
 * LOADING and queues an HTTP call whose handlers unpack the zip or record the failure. The root
 * setters and init must run first, because every path and request reads that shared state.
 */
package app.resource

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.IResConfig
import com.calnonex.component.base.component.res.LocalResource
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceGroup
import com.calnonex.component.base.component.res.ResourceState
import com.calnonex.component.base.component.res.bean.ResType
import com.calnonex.component.base.component.res.news.Category
import app.util2.FileUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import download.queue.RequestQueueManager
import app.cache.resource.ResourceListCallback
import app.cache.resource.ResourceResponseCallback
import app.cache.resource.ZipDownloadCallback
import app.cache.resource.ServerRequestManager
import app.util2.DeviceInfo
import app.util2.Logger2

/**
 * Keeps no fields of its own, so separate instances share the same roots, configuration and
 * download records.
 */
class ResComponentImpl : IResComponent {

    /**
     * No separator is added between a root and resType, so each root must already end with one for
     * the joined paths to resolve.
     */
    override fun setLocalRootPath(rootPath: String) {
        ResourceFileUtil.assetsRootPath = rootPath
    }

    override fun setDownloadRootPath(rootPath: String) {
        ResourceFileUtil.downloadRootPath = rootPath
    }
    /**
     * Stores the config before the two-argument init runs, so the later requests can read ifCdn
     * and ifTran from it.
     */
    override fun init(context: Context, host: String, config: IResConfig) {
        ServerRequestManager.resConfig = config
        this@ResComponentImpl.init(context, host)
    }
    /**
     * Sets the api host before ResourceFileUtil works out its paths from the context.
     */
    override fun init(context: Context, host: String) {
        ServerRequestManager.init(host)
        ResourceFileUtil.instance.initPaths(context)
    }

    /**
     * With downloadRootPath "/r/", type 3 and name "a", it checks "/r/3/a". A directory comes back
     * with a trailing separator and a plain file without one; a missing path gives null.
     */
    override fun getLocalResPath(context: Context, resType: Int, resName: String): String? {
        val filePath =
            ResourceFileUtil.downloadRootPath + resType + "/" + resName
        val file = File(filePath)
        return if (file.exists()) if (file.isDirectory) file.absolutePath + File.separator else file.absolutePath else null
    }

    override fun getLocalResource(resType: Int, resName: String): LocalResource? {
        return ResourceFileUtil.instance.findLocalResource(resType, resName)
    }

    /**
     * Each entry in the type folder is passed to findLocalResource by name, and only entries it
     * returns non-null for are kept. A missing or unreadable folder gives an empty list, never
     * null.
     */
    override fun getLocalResourceList(resType: Int): List<LocalResource> {
        val fileUtil = ResourceFileUtil.instance
        val list = ArrayList<LocalResource>()
        val dir = File(ResourceFileUtil.downloadRootPath + resType + "/")
        if (dir.exists() && dir.isDirectory && dir.listFiles() != null) {
            if (dir.listFiles()!!.isNotEmpty()) {
                for (file in dir.listFiles()!!) {
                    val resource = fileUtil.findLocalResource(resType, file.name)
                    if (resource != null) {
                        list.add(resource)
                    }
                }
            }
        }
        return list
    }

    /**
     * Copies the given assets path into the download folder for the type, which is where
     * getLocalResPath and getLocalResourceList look.
     */
    override fun registerLocalResource(context: Context, resType: Int, assetsPath: String) {
        val localPath = ResourceFileUtil.downloadRootPath + resType + "/"
        ResourceFileUtil.instance.copyAssets(context, assetsPath, localPath)
    }

    /**
     * If ServerRequestManager has no api service, no request is made and neither callback is ever
     * called. Both callbacks may be null; the wrappers below turn a null callback into a no-op.
     */
    override fun getRemoteResCategoryGroupList(context: Context, resType: Int, page: Int,
                                               onError: ((errInfo: String) -> Unit)?,
                                               onSuccess: ((categories: List<Category>?) -> Unit)?
    ) {

        val errorCallback: (String) -> Unit = { errInfo -> onError?.invoke(errInfo) }
        val successCallback: (List<Category>?) -> Unit = { resourceList -> onSuccess?.invoke(resourceList) }
        val appName = context.packageName
        val appVersion = DeviceInfo.getVersionCode(context).toString()
        val cp = context.packageName
        // With no config set, ifCdn is false.
        val ifCdn = ServerRequestManager.resConfig?.ifCdn ?: false
        // ifTran is 0 only when a config exists and its ifTran is false; with no config it is 1.
        val ifTran = if (ServerRequestManager.resConfig?.ifTran == false) 0 else 1
        val service = ServerRequestManager.apiService
        if (service != null) {
            // An InternalError thrown while building the call is logged and reported as "request
            // error", and nothing is queued.
            val call = try {
                service.fetchCategoryResources(appName, appVersion, cp, "1", ifCdn, ifTran, page, resType, true)
            } catch (e: InternalError) {
                Logger2.debug(
                    "ServerRequestManager",
                    "loadResourceListDataFromServer InternalError fail:${e.cause}"
                )
                errorCallback("request error")
                return
            }
            // ResourceListCallback gets the context and resType along with both callbacks and
            // delivers the parsed categories or the error.
            call.enqueue(ResourceListCallback(errorCallback, context, resType, successCallback))
        }
    }

    /**
     * Works like getLocalResPath but looks under assetsRootPath, the same root the download
     * methods use for unpacked resources.
     */
    override fun getRemoteResPath(context: Context, resType: Int, resName: String): String? {
        val filePath =
            ResourceFileUtil.assetsRootPath + resType + "/" + resName
        val file = File(filePath)
        return if (file.exists()) {
            if (file.isDirectory) {
                file.absolutePath + File.separator
            } else {
                file.absolutePath
            }
        } else {
            null
        }
    }

    /**
     * Only builds the path string; it does not check that the file exists.
     */
    override fun getLocalResGroupJsonPath(resType: Int, fileName: String): String {
        return ResourceFileUtil.downloadRootPath + resType + "/" + fileName
    }

    /**
     * Returns the entry names in the type folder under assetsRootPath, or null when that folder is
     * missing or cannot be listed.
     */
    override fun getRemoteResGroupList(resType: Int): List<String>? {
        val filePath =
            ResourceFileUtil.assetsRootPath + resType + "/"
        val file = File(filePath)
        if (file.exists() && file.isDirectory) {
            val list = file.list()
            return list?.toList()
        }
        return null
    }

    /**
     * Wraps the single type in a list and passes it to the same loader as the multi-type overload.
     */
    override fun getRemoteResGroupList(context: Context, resType: Int, page: Int, country: String, onError: ((errInfo: String) -> Unit)?, onSuccess: ((categories: List<ResourceGroup>?) -> Unit)?) {
        ServerRequestManager.instance.loadResourceList(
            context,
            arrayListOf(resType), { errInfo -> onError?.invoke(errInfo) }, { resourceList -> onSuccess?.invoke(resourceList) }, page, country
        )
    }

    override fun getRemoteResGroupList(context: Context, resTypeIds: ArrayList<Int>, page: Int, country: String, onError: ((errInfo: String) -> Unit)?, onSuccess: ((categories: List<ResourceGroup>?) -> Unit)?) {
        ServerRequestManager.instance.loadResourceList(
            context,
            resTypeIds, { errInfo -> onError?.invoke(errInfo) }, { resourceList -> onSuccess?.invoke(resourceList) }, page, country
        )
    }

    /**
     * Compares fontName with each file name up to its first dot, so "Serif.Bold.ttf" matches
     * "Serif". The first match in listing order wins; no match, or a missing folder, gives null.
     */
    override fun getRemoteFontPath(context: Context, resType: Int, fontName: String): String? {
        val filePath =
            ResourceFileUtil.assetsRootPath + resType
        val file = File(filePath)
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            var targetFile: File? = null
            if (files != null) {
                for (nFile in files) {
                    val n = nFile.name
                    val index = n.indexOf(".")
                    val s = if (index != -1) {
                        n.substring(0, index)
                    } else {
                        n
                    }

                    if (s == fontName) {
                        targetFile = nFile
                        break
                    }
                }
            }
            return if (targetFile != null) {
                targetFile.absolutePath
            } else {
                null
            }
        }
        return null
    }

    /**
     * Returns false only when a stored record exists, its url md5 equals md5(downloadUrl) and its
     * state is ZIP_SUCCESS; any other case, including a new url for the same name, means an update
     * is needed.
     */
    override fun isUpdateRes(context: Context, downloadUrl: String, resType: Int, resName: String): Boolean {
        val resourceState = ResourceStateManager.instance.getResourceState(context, resName)
        return !(resourceState != null && FileUtils.md5(downloadUrl) == resourceState.urlMd5 && resourceState.state == ResourceDownloadState.ZIP_SUCCESS)
    }

    override fun downloadRes(
        url: String, context: Context,
        resName: String, resType: Int, callback: IDownloadCallback?
    ) {
        // A finished download is reused only when it came from the same url, compared by md5.
        var resourceState = ResourceStateManager.instance.getResourceState(context, resName)
        if (resourceState != null && FileUtils.md5(url) == resourceState.urlMd5) {
            if (resourceState.state == ResourceDownloadState.ZIP_SUCCESS) {
                // Resources are reported as folders ending in "/", except fonts, which are
                // reported without it; type 5, name "a" gives assetsRootPath + "5/a/".
                var localPath = ResourceFileUtil.assetsRootPath + resType + "/" + resName + "/"
                if (resType == ResType.FONT.id) {
                    localPath = ResourceFileUtil.assetsRootPath + resType + "/" + resName
                }
                callback?.onFinish(localPath)
                Logger2.debug("ResComponent", "local is latest")
                if (resourceState.state != ResourceDownloadState.ZIP_SUCCESS) {
                    ResourceStateManager.instance.updateDownloadState(
                        context,
                        resName,
                        ResourceDownloadState.ZIP_SUCCESS
                    )
                }
                return
            }
        }
        // A name already in LOADING, LOAD_SUCCESS, UN_ZIP or ZIP_ING is refused with onFail, so
        // the same name is never downloaded twice at once.
        val loadDownloadState = ResourceStateManager.instance.getResourceDownloadState(resName)
        if (ResourceStateManager.resourceStates.containsKey(resName)
            && (loadDownloadState == ResourceDownloadState.LOADING ||
                    loadDownloadState == ResourceDownloadState.LOAD_SUCCESS ||
                    loadDownloadState == ResourceDownloadState.UN_ZIP ||
                    loadDownloadState == ResourceDownloadState.ZIP_ING)
        ) {
            callback?.onFail(loadDownloadState, "resource is loading")
            return
        }
        // A new EMPTY record with the url md5 replaces any earlier one; a later call compares
        // against this md5 to decide whether the result is current.
        val downloadUrlMD5 = FileUtils.md5(url)
        ResourceStateManager.instance.putResourceState(
            context,
            ResourceState(resName, resType, downloadUrlMD5, ResourceDownloadState.EMPTY)
        )
        // The unpacked zip goes under assetsRootPath for its type, the same place the ZIP_SUCCESS
        // shortcut above reports.
        val downloadPreviousFolder = ResourceFileUtil.assetsRootPath + resType

        callback?.onStart()
        // The failure handler updates this name's record and informs the callback; the success
        // handler unpacks the downloaded zip into the type folder.
        val failHandler = DownloadFailureHandler(ResourceStateManager.instance, context, resName, callback)
        val successHandler = LoadZipFileBlock(
            ResourceStateManager.instance, resType, resName,
            context, url, callback, downloadPreviousFolder
        )
        // The download always goes over https and carries the package name
        val newZipUrl = "${if (url.startsWith("http://") && ServerRequestManager.hostOverride == null) url.replace("http://", "https://") else url}?cp=${context.packageName}&platform=1"
        val loadState = ResourceStateManager.instance.getResourceDownloadState(resName)
        Log.d("ServerRequestManager", "Load State: $loadState")
        if (ResourceStateManager.resourceStates.containsKey(resName)
            && (loadState == ResourceDownloadState.LOADING ||
                    loadState == ResourceDownloadState.LOAD_SUCCESS ||
                    loadState == ResourceDownloadState.UN_ZIP ||
                    loadState == ResourceDownloadState.ZIP_ING)
        ) {
            failHandler(loadState, "resource is loading")
        } else {
            Log.d("ServerRequestManager", "Start Loading: $resName")
            // LOADING is set before the call is queued, so a second request for this name made
            // after this point is refused by the check above.
            ResourceStateManager.instance.updateDownloadState(
                context,
                resName,
                ResourceDownloadState.LOADING
            )
            val service = ServerRequestManager.apiService
            // With no api service nothing is queued; the state is set to NETWORK_ERROR and the
            // failure is reported to the callback.
            if (service != null) {
                // ResourceResponseCallback passes the response to successHandler or the error to
                // failHandler.
                service.fetchResourceByUrl(newZipUrl).enqueue(
                    ResourceResponseCallback(failHandler, context, resName, successHandler)
                )
            } else {
                failHandler(ResourceDownloadState.NETWORK_ERROR, "network error")
            }
        }
    }

    /**
     * Follows the same steps as downloadRes, but with DownloadFailureHandler2,
     * LoadZipFileLimitedBlock and ZipDownloadCallback, and the call is registered before it is
     * queued.
     */
    override fun downloadResLimited(
        url: String,
        context: Context,
        resName: String,
        resType: Int,
        callback: IDownloadCallback?
    ) {
        var resourceState = ResourceStateManager.instance.getResourceState(context, resName)
        if (resourceState != null && FileUtils.md5(url) == resourceState.urlMd5) {
            if (resourceState.state == ResourceDownloadState.ZIP_SUCCESS) {
                var localPath = ResourceFileUtil.assetsRootPath + resType + "/" + resName + "/"
                if (resType == ResType.FONT.id) {
                    localPath = ResourceFileUtil.assetsRootPath + resType + "/" + resName
                }
                callback?.onFinish(localPath)
                Logger2.debug("ResComponent", "local is latest")
                if (resourceState.state != ResourceDownloadState.ZIP_SUCCESS) {
                    ResourceStateManager.instance.updateDownloadState(
                        context,
                        resName,
                        ResourceDownloadState.ZIP_SUCCESS
                    )
                }
                return
            }
        }
        val loadDownloadState = ResourceStateManager.instance.getResourceDownloadState(resName)
        if (ResourceStateManager.resourceStates.containsKey(resName)
            && (loadDownloadState == ResourceDownloadState.LOADING ||
                    loadDownloadState == ResourceDownloadState.LOAD_SUCCESS ||
                    loadDownloadState == ResourceDownloadState.UN_ZIP ||
                    loadDownloadState == ResourceDownloadState.ZIP_ING)
        ) {
            callback?.onFail(loadDownloadState, "resource is loading")
            return
        }
        val downloadUrlMD5 = FileUtils.md5(url)
        ResourceStateManager.instance.putResourceState(
                context,
                ResourceState(resName, resType, downloadUrlMD5, ResourceDownloadState.EMPTY)
        )
        val downloadPreviousFolder = ResourceFileUtil.assetsRootPath + resType

        callback?.onStart()
        val failHandler = DownloadFailureHandler2(ResourceStateManager.instance, context, resName, callback)
        val successHandler = LoadZipFileLimitedBlock(
                ResourceStateManager.instance, resType, resName,
                context, url, callback, downloadPreviousFolder
        )
        // The download always goes over https and carries the package name
        val newZipUrl = "${if (url.startsWith("http://") && ServerRequestManager.hostOverride == null) url.replace("http://", "https://") else url}?cp=${context.packageName}&platform=1"
        val loadState = ResourceStateManager.instance.getResourceDownloadState(resName)
        Log.d("ServerRequestManager", "Load State: $loadState")
        if (ResourceStateManager.resourceStates.containsKey(resName)
            && (loadState == ResourceDownloadState.LOADING ||
                    loadState == ResourceDownloadState.LOAD_SUCCESS ||
                    loadState == ResourceDownloadState.UN_ZIP ||
                    loadState == ResourceDownloadState.ZIP_ING)
        ) {
            failHandler(loadState, "resource is loading")
        } else {
            Log.d("ServerRequestManager", "Start Loading: $resName")
            ResourceStateManager.instance.updateDownloadState(
                    context,
                    resName,
                    ResourceDownloadState.LOADING
            )
            val service = ServerRequestManager.apiService
            if (service != null) {
                val call = service.fetchResourceByUrl(newZipUrl)
                // The call is registered in the request queue under the md5 of its url
                val queueManager = RequestQueueManager.getInstance()
                val callKey = FileUtils.md5(newZipUrl)
                // The map is written only while holding the queue manager's lock, so other code
                // using that lock sees a consistent map.
                synchronized(queueManager.lock) {
                    queueManager.requestsByName[callKey] = call
                }
                // ZipDownloadCallback also gets the final url, the same value whose md5 was used
                // as the key above.
                call.enqueue(
                        ZipDownloadCallback(newZipUrl, failHandler, context, resName, successHandler)
                )
            } else {
                failHandler(ResourceDownloadState.NETWORK_ERROR, "network error")
            }
        }
    }

    /**
     * Either downloads from the given url at once, or first asks the server for the url of this
     * name and type.
     */
    override fun requestRemoteRes(context: Context, resName: String, resType: Int, page: Int, downloadUrl: String?, callback: IDownloadCallback?) {
        if (TextUtils.isEmpty(resName)) {
            // With no name there is nothing to key the record by, so PARAMS_ERROR is stored under
            // the empty name.
            ResourceStateManager.instance.updateDownloadState(context, "", ResourceDownloadState.PARAMS_ERROR)
            callback?.onFail(ResourceDownloadState.PARAMS_ERROR, "resName parse error")
            return
        }
        // A null or empty downloadUrl starts a server lookup; its error path stores NETWORK_ERROR
        // for the name before calling onFail.
        if (TextUtils.isEmpty(downloadUrl)) {
            ServerRequestManager.instance.loadResourceUrl(
                context, resType, resName, page,
                errorBlock = {
                    Logger2.debug("ResComponent", "downloadRes fail:$it")
                    ResourceStateManager.instance.updateDownloadState(
                        context,
                        resName,
                        ResourceDownloadState.NETWORK_ERROR
                    )
                    callback?.onFail(ResourceDownloadState.NETWORK_ERROR, "network error")
                },
                successBlock = {
                    if (TextUtils.isEmpty(it)) {
                        // An empty url from the server is reported as RESOURCE_NOT_EXIST, and no
                        // record is written.
                        callback?.onFail(ResourceDownloadState.RESOURCE_NOT_EXIST, "network error")
                    } else {
                        Logger2.debug("ResComponent", "downloadRes success:$it")
                        downloadRes(it!!, context, resName, resType, callback)
                    }

                })
        } else {
            // isEmpty returned false, so downloadUrl is non-null here.
            downloadRes(downloadUrl!!, context, resName, resType, callback)
        }
    }

    /**
     * Blocks the calling thread until every entry's task has finished. Each map key is a resource
     * name, and all tasks share one result list and one countdown that starts at the map size.
     */
    override fun requestMultieRemoteRes(
        context: Context,
        resType: Int,
        resourceMap: Map<String, Pair<Int, String>>,
        callback: IMultiDownloadCallback?
    ) {
        // Wrapping the list and the counter in Ref holders gives every task a reference to the
        // same objects.
        val resultList = Ref.ObjectRef<MutableList<ResourceState>>().apply {
            this.element = arrayListOf()
        }
        val completeCount = Ref.ObjectRef<AtomicInteger>()
        completeCount.element = AtomicInteger(resourceMap.size)
        // With an empty map, onFinish(null) is called at once; no tasks are submitted, so the wait
        // loop below ends immediately.
        if (completeCount.element.get() == 0) {
            callback?.onFinish(null)
        }

        // Each call makes its own cached pool, which is shut down in finally once the wait ends or
        // fails.
        val executor = Executors.newCachedThreadPool()

        try {
            val service = ExecutorCompletionService<Any>(executor)
            val futureList = ArrayList<Future<*>>()

            for (entry in resourceMap.entries) {
                val mapKey = entry.key
                // The runnable gets this component, so each entry can be downloaded through this
                // class's own methods.
                val task = ResourceDownloadRunnable(this, context, mapKey, entry, resType, callback, resultList, completeCount)
                val future = service.submit(task)
                futureList.add(future)
            }
            // Wait until every submitted task has completed
            var i = 0
            // One take() per submitted future returns only after that many tasks have completed;
            // their results are not used.
            while (i < futureList.size) {
                service.take()
                i++
            }
        } catch (e: Exception) {
            // An exception while submitting or waiting is only printed and is not passed to the
            // callback.
            e.printStackTrace()
        } finally {
            executor.shutdown()
        }
    }

    /**
     * Always returns null, even after init received a config; that config is held only in
     * ServerRequestManager.resConfig.
     */
    override fun getConfig(): IResConfig? = null
}
