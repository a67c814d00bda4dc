/*
 * Handles the reply to a resource-list request. A good reply is read and parsed off the main
 * thread, and each resource is marked as remote. The list is then written out with Gson through
 * ResourceFileUtil under the given type, and only after that is the category list handed to
 * successCallback on the main thread. A transport failure, a non-200 HTTP or body code, or an
 * exception while reading ends in errorCallback instead; both callbacks are optional and skipped
 * when null.
 */
package app.cache.resource

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import json.JsonParser
import app.resource.ResourceFileUtil
import app.util2.Logger2
import com.google.gson.Gson
import com.calnonex.component.base.component.res.news.Category
import com.calnonex.component.base.component.res.news.ResourceGroupListBeanNew
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val LOG_TAG = "ServerRequestManager"

/**
 * errorCallback receives either the throwable's text or the fixed message "request error"; type is
 * only passed through to ResourceFileUtil.saveTextToFile.
 */
class ResourceListCallback(
	private val errorCallback: ((String) -> Unit)?,
	private val context: Context,
	private val type: Int,
	private val successCallback: ((List<Category>?) -> Unit)?
) : Callback<ResponseBody> {

	override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
		Logger2.debug(LOG_TAG, "loadResourceListDataFromServer fail:$t")
		Log.d(LOG_TAG, "loadResourceListDataFromServer fail:$t")
		// Transport failures pass the throwable's text, unlike every other error path here, which
		// passes the fixed "request error".
		errorCallback?.invoke(t.toString())
	}

	override fun onResponse(
		call: Call<ResponseBody>, response: Response<ResponseBody>
	) {

		Logger2.debug("edit_param", "onResponse thread :" + Thread.currentThread().name)
		Log.d(LOG_TAG, "loadResourceListDataFromServer onResponse")

		if (response.isSuccessful) {
			// isSuccessful accepts any 2xx code, so this narrows it to exactly 200; a 204, for
			// example, falls to the error branch below.
			if (response.raw().code() == 200) {
				response.body()?.let { it ->
					CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
						Log.d(LOG_TAG, "loadResourceListDataFromServer onResponse read fail:$e")
						// The exception handler runs on the IO thread, so the error is posted to
						// the main looper to reach errorCallback on the same thread as the success
						// path.
						Handler(Looper.getMainLooper()).post { errorCallback?.invoke("request error") }
					}).launch {
						// bytes() reads the whole body into memory and closes it, which is why
						// this work runs on Dispatchers.IO.
						val bytes = it.bytes()
						val jsonStr = bytes.toString(Charsets.UTF_8)
						Log.d(
								LOG_TAG,
								"loadResourceListDataFromServer onResponse jsonStr:$jsonStr"
						)
						val resourceGroupListBeanNew = JsonParser.fromJson(
							jsonStr,
							ResourceGroupListBeanNew::class.java
						)
						Log.d(
								LOG_TAG,
								"loadResourceListDataFromServer onResponse after gson parse"
						)
						// A second status check applies to the parsed body: a null parse result or
						// any c other than 200 is treated as an error even though the HTTP code
						// was 200.
						if (resourceGroupListBeanNew != null && resourceGroupListBeanNew.c == 200) {
							Log.d(
								LOG_TAG, "loadResourceListDataFromServer onResponse code 200"
							)
							// Everything delivered by the server is tagged as a remote resource
							resourceGroupListBeanNew.resourceCategoryList?.forEach { category ->
								category.groupList.forEach { group ->
									group.resourceList.forEach { resource ->
										resource.origin = "REMOTE"
									}
								}
							}
							Log.d(
									LOG_TAG,
									"loadResourceListDataViaServer onResponse get grouplist"
							)
							// Serialized after the tagging loop, so the saved file keeps origin
							// "REMOTE" on each resource, and it is saved before the callback, so
							// the file already exists when listeners are told.
							val groupListJson = Gson().toJson(
								resourceGroupListBeanNew, ResourceGroupListBeanNew::class.java
							)
							ResourceFileUtil.saveTextToFile(
								context, groupListJson, type
							)
							Log.d(
									LOG_TAG,
									"loadResourceListDataViaServer onResponse save grouplist"
							)
							// An IllegalStateException thrown by the listener becomes an error
							// callback; other exceptions leave the coroutine and reach the handler
							// above.
							withContext(Dispatchers.Main) {
								successCallback?.let {
									try {
										Log.d(
											LOG_TAG,
											"loadResourceListDataViaServer success data"
										)
										it.invoke(resourceGroupListBeanNew.resourceCategoryList)
									} catch (ex: IllegalStateException) {
										Log.d(
											LOG_TAG,
												"loadResourceListDataViaServer IllegalStateException：${ex.cause}"
										)
										errorCallback?.invoke("request error")
									}
								}
							}
						} else {
							withContext(Dispatchers.Main) {
									Log.d(
											LOG_TAG,
											"loadResourceListDataViaServer onResponse code error${resourceGroupListBeanNew?.c ?: ""}"
									)
								errorCallback?.invoke("request error")
							}
						}

					}
				}
			} else {
				Log.d(
						LOG_TAG,
						"loadResourceListDataViaServer onResponse request error"
				)
				errorCallback?.invoke("request error")
			}
		} else {
			Log.d(
					LOG_TAG,
					"loadResourceListDataViaServer onResponse request error"
			)
			errorCallback?.invoke("request error")
		}
	}
}
