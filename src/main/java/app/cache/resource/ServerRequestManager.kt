/*
 * Fetches resource group lists and single download links from a resource server through Retrofit,
 * and reports each outcome through success and error callbacks supplied by the caller. init must
 * run first: it sets baseUrl, letting a host override win, and creates apiService; until then both
 * load methods do nothing and invoke no callback. loadResourceList parses the reply on an IO
 * coroutine, tags every resource as remote, saves the re-serialized list to a file and calls back
 * on the main thread. loadResourceUrl returns one link and upgrades http to https unless a host
 * override is active. All calls share the companion's retrofit, apiService, baseUrl and resConfig.
 */
package app.cache.resource

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.calnonex.component.base.component.res.IResConfig
import com.calnonex.component.base.component.res.ResourceGroup
import com.calnonex.component.base.component.res.ResourceGroupListBean
import com.calnonex.res.component.request.BaseResponseModel
import json.JsonParser
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import app.resource.ResourceFileUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.util2.DeviceInfo
import app.util2.Logger2

/**
 * Has a private constructor, so the one shared object is the companion's instance, created by
 * InstanceHolder.
 */
class ServerRequestManager private constructor() {
    companion object {
        /**
         * Built once by the first init call; later init calls never rebuild it.
         */
        private lateinit var retrofit: Retrofit
        /**
         * Null until init runs; both load methods check it with a safe call and return quietly
         * while it is null.
         */
        internal var apiService: ResourceApi? = null
        /**
         * Replaced by init with the override host or the url passed in.
         */
        var baseUrl: String = "https://resource-api.example"
        /**
         * When null, ifCdn is sent as false and ifTran as 1.
         */
        var resConfig: IResConfig? = null
        val instance: ServerRequestManager = InstanceHolder.instance

        /**
         * Points a run at another resource server (e.g. the stand-in, http://127.0.0.1:8080) in
         * place of the host given to init; its http links are then kept as they are.
         */
        val hostOverride: String? get() = System.getProperty("affirm.res.host")

        /**
         * A fresh client is built on every call, but it is used only the first time, because
         * retrofit is created once. Later calls still update baseUrl, while apiService keeps the
         * first base URL.
         */
        fun init(url: String) {
            val interceptor = RequestInterceptor.INSTANCE
            val httpClient = OkHttpClient.Builder().apply {
                addInterceptor(interceptor)
                connectTimeout(20, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
            }.build()
            baseUrl = hostOverride ?: url
            if (!::retrofit.isInitialized) {
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl + File.separator)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, as Retrofit gives them on a device.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .client(httpClient).build()
                apiService = retrofit.create(ResourceApi::class.java)
            }
        }
    }

    fun loadResourceList(
        context: Context,
        resTypeIds: ArrayList<Int>,
        errorBlock: ((String) -> Unit)?,
        successBlock: ((List<ResourceGroup>?) -> Unit)?,
        page: Int,
        needFilterCntLimit: String
    ) {
        // The package name is sent both as bundleId and as cp.
        val bundleId = context.packageName
        val versionCode = DeviceInfo.getVersionCode(context).toString()
        val cp = context.packageName
        val ifCdn = resConfig?.ifCdn ?: false
        // Translation is requested unless the config explicitly disables it
        val ifTran = if (resConfig?.ifTran != false) 1 else 0
        apiService?.let {
            // Joins the type IDs with commas and no trailing comma, so [3, 7, 9] becomes "3,7,9"
            // and an empty list becomes "".
            val typeIds = StringBuffer()
            for ((index, value) in resTypeIds.withIndex()) {
                typeIds.append(value)
                if (resTypeIds.size != index + 1) {
                    typeIds.append(",")
                }
            }
            // If building the call throws InternalError, errorBlock gets "request error" and
            // nothing is enqueued.
            val call = try {
                it.fetchResources(
                    bundleId,
                    versionCode,
                    cp,
                    "1",
                    needFilterCntLimit,
                    ifCdn,
                    ifTran,
                    page,
                    typeIds.toString(),
                    true
                )
            } catch (e: InternalError) {
                Logger2.debug("ServerRequestManager", "loadResourceListDataViaServer InternalError fail:" + e.cause)
                errorBlock?.invoke("request error")
                return
            }
            // The callbacks below run on the main thread because of the callback executor set in
            // init.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger2.debug("ServerRequestManager", "loadResourceListDataViaServer fail:$t")
                    Log.d("ServerRequestManager", "loadResourceListDataViaServer fail:$t")
                    errorBlock?.invoke(t.toString())
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    Logger2.debug("edit_param", "onResponse thread :${Thread.currentThread().name}")
                    Log.d("ServerRequestManager", "loadResourceListDataViaServer onResponse")
                    response.let {
                        // Only HTTP 200 counts as success, so a 204 or any other 2xx goes to the
                        // error branch below.
                        if (it.isSuccessful && response.code() == 200) {
                            // A null body skips everything, and neither callback is invoked.
                            response.body()?.let { body ->
                                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                                    Log.d("ServerRequestManager", "loadResourceListDataViaServer onResponse read fail:$e")
                                    // Any exception thrown in the coroutine lands here and is
                                    // posted to the main thread as "request error". That covers
                                    // the read, the parse and the file save, plus any
                                    // non-IllegalStateException thrown by successBlock.
                                    Handler(Looper.getMainLooper()).post { errorBlock?.invoke("request error") }
                                }).launch {
                                    // bytes() reads the whole body, which is why this runs on
                                    // Dispatchers.IO and not on the main thread; Kotlin decodes it
                                    // as UTF-8.
                                    val jsonStr = String(body.bytes())
                                    Log.d(
                                        "ServerRequestManager",
                                        "loadResourceListDataViaServer onResponse jsonStr:$jsonStr"
                                    )
                                    val jsonData = JsonParser.fromJson(
                                        jsonStr,
                                        ResourceGroupListBean::class.java
                                    )
                                    Log.d(
                                        "ServerRequestManager",
                                        "loadResourceListDataViaServer onResponse after gson parse"
                                    )
                                    // A parsed reply passes only when its own c field is 200; HTTP
                                    // 200 with another c, or a body that parses to null, ends in
                                    // the error branch.
                                    if (jsonData != null && jsonData.c == 200) {
                                        Log.d(
                                            "ServerRequestManager",
                                            "loadResourceListDataViaServer onResponse code 200"
                                        )
                                        // The origin is set before serialization, so the saved
                                        // file also records "REMOTE" for each resource.
                                        jsonData.resourceGroupList?.forEach { item ->
                                            for (resourceInfo in item.resourceList) {
                                                resourceInfo.origin = "REMOTE"
                                            }
                                        }
                                        Log.d(
                                            "ServerRequestManager",
                                            "loadResourceListDataViaServer onResponse get grouplist"
                                        )
                                        val json = Gson()
                                        val jsonStrOfList = json.toJson(
                                            jsonData,
                                            ResourceGroupListBean::class.java
                                        )
                                        // Saves the list under the first type ID only; an empty
                                        // resTypeIds makes this throw, and the exception handler
                                        // turns that into "request error".
                                        ResourceFileUtil.instance.saveTextToFile(
                                            context,
                                            jsonStrOfList,
                                            resTypeIds[0]
                                        )
                                        Log.d(
                                            "ServerRequestManager",
                                            "loadResourceListDataViaServer onResponse save grouplist"
                                        )
                                        // Callers receive their callbacks on the main thread, the
                                        // same as the Retrofit callbacks.
                                        withContext(Dispatchers.Main) {
                                            successBlock?.let { onSuccess ->
                                                try {
                                                    Log.d(
                                                        "ServerRequestManager",
                                                        "loadResourceListDataViaServer success data"
                                                    )
                                                    onSuccess(jsonData.resourceGroupList)
                                                } catch (e: IllegalStateException) {
                                                    Log.d(
                                                        "ServerRequestManager",
                                                        "loadResourceListDataViaServer IllegalStateException：" + e.cause
                                                    )
                                                    errorBlock?.invoke("request error")
                                                }
                                            }
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            // Falls back to an empty string only so the log line
                                            // below has a value when parsing returned null.
                                            val code = jsonData?.c ?: ""
                                            Log.d(
                                                "ServerRequestManager",
                                                "loadResourceListDataViaServer onResponse code error$code"
                                            )
                                            errorBlock?.invoke("request error")
                                        }
                                    }
                                }
                            }
                        } else {
                            Log.d(
                                "ServerRequestManager",
                                "loadResourceListDataViaServer onResponse request error"
                            )
                            errorBlock?.invoke("request error")
                        }
                    }
                }
            })
        }
    }

    /**
     * Follows the same pattern as loadResourceList but with a typed response model, and it invokes
     * successBlock directly on the main thread instead of using a coroutine.
     */
    fun loadResourceUrl(
        context: Context,
        resId: Int,
        resName: String,
        needFilterCntLimit: Int,
        errorBlock: ((String?) -> Unit)?,
        successBlock: (String?) -> Unit
    ) {
        val bundleId = context.packageName
        val cp = context.packageName
        val ifCdn = resConfig?.ifCdn ?: false
        apiService?.let {
            val call = try {
                it.fetchDownloadResource(
                    bundleId,
                    cp,
                    "1",
                    resName,
                    resId,
                    ifCdn,
                    needFilterCntLimit,
                    true
                )
            } catch (e: InternalError) {
                // This failure path writes no log, unlike the one in loadResourceList.
                errorBlock?.invoke("request error")
                return
            }
            call.enqueue(object : Callback<BaseResponseModel<String?>> {
                override fun onFailure(
                    call: Call<BaseResponseModel<String?>>,
                    t: Throwable
                ) {
                    errorBlock?.invoke(t.toString())
                }

                override fun onResponse(
                    call: Call<BaseResponseModel<String?>>,
                    response: Response<BaseResponseModel<String?>>
                ) {
                    // A non-200 HTTP status, 2xx included, ends in "request error".
                    if (response.isSuccessful && response.code() == 200) {
                        try {
                            if (response.body() != null && response.body()!!.code == 200) {
                                // A null or empty data field gives null, and successBlock is still
                                // called with null, not errorBlock.
                                var responseUrl = response.body()?.let {
                                    if (!TextUtils.isEmpty(it.data)) {
                                        response.body()!!.data
                                    } else {
                                        null
                                    }
                                }
                                // Always hand out secure download links
                                if (responseUrl != null && responseUrl.startsWith("http://") && hostOverride == null) {
                                    responseUrl =
                                        responseUrl.replace("http://", "https://")
                                }
                                successBlock(responseUrl)
                                // The return keeps the error call below from firing after a
                                // success.
                                return
                            }
                            // Reached when the body is null or its code is not 200.
                            errorBlock?.invoke("request error")
                        } catch (e: IllegalStateException) {
                            errorBlock?.invoke("request error")
                        }
                    } else {
                        errorBlock?.invoke("request error")
                    }
                }
            })
        }
    }

    /**
     * Holds the single ServerRequestManager, which the companion exposes as instance.
     */
    private object InstanceHolder {
        val instance: ServerRequestManager =
            ServerRequestManager()
    }
}
