/*
 * Handles the result of a zip download for one template. Either way, the queued request keyed by
 * the MD5 of zipUrl is first removed from RequestQueueManager. A failure reports CANCEL or
 * NETWORK_ERROR to callback and records LOAD_FAILED for templateId. A response records
 * LOAD_SUCCESS on an IO coroutine and then passes the response to onLoaded on the main thread.
 */
package app.cache.resource

import android.content.Context
import android.util.Log
import app.resource.ResourceStateManager
import app.util2.FileUtils
import com.calnonex.component.base.component.res.ResourceDownloadState
import download.queue.RequestQueueManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val LOG_TAG = "ServerRequestManager"

class ZipDownloadCallback(
	private val zipUrl: String,
	private val callback: (ResourceDownloadState, String) -> Unit?,
	private val context: Context,
	private val templateId: String,
	private val onLoaded: (Response<ResponseBody>) -> Unit,
) : Callback<ResponseBody> {
	override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
		RequestQueueManager.getInstance().removeRequest(FileUtils.md5(zipUrl))
		// Cancellation also arrives through onFailure, so isCanceled is what separates a cancel
		// from a network error; the stored state is LOAD_FAILED in both cases.
		if (call.isCanceled) {
			callback(ResourceDownloadState.CANCEL, t.toString())
			ResourceStateManager.updateDownloadState(
				context,
				templateId,
				ResourceDownloadState.LOAD_FAILED
			)
			Log.d(LOG_TAG, "Load Fail $templateId")
		} else {
			callback(ResourceDownloadState.NETWORK_ERROR, t.toString())
			ResourceStateManager.updateDownloadState(
				context,
				templateId,
				ResourceDownloadState.LOAD_FAILED
			)
			Log.d(LOG_TAG, "Load Fail $templateId")
		}
	}

	override fun onResponse(
		call: Call<ResponseBody>, response: Response<ResponseBody>
	) {
		RequestQueueManager.getInstance().removeRequest(FileUtils.md5(zipUrl))
		CoroutineScope(Dispatchers.IO).launch {
			// The state is saved before onLoaded runs and whatever the HTTP status of the
			// response, so checking that status is left to onLoaded.
			ResourceStateManager.updateDownloadState(
				context,
				templateId,
				ResourceDownloadState.LOAD_SUCCESS
			)
			withContext(Dispatchers.Main) {
				onLoaded.invoke(response)
				Log.d(LOG_TAG, "Load Success $templateId")
			}
		}
	}
}
