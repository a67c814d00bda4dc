/*
 * Connects a Retrofit resource request to download-state tracking. A failure reports NETWORK_ERROR
 * to resultHandler and marks the resource LOAD_FAILED. A response is recorded as LOAD_SUCCESS on
 * an IO coroutine, and onComplete then runs on the main thread.
 */
package app.cache.resource

import android.content.Context
import android.util.Log
import app.resource.ResourceStateManager
import com.calnonex.component.base.component.res.ResourceDownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResourceResponseCallback(
    private val resultHandler: (ResourceDownloadState, String) -> Unit?,
    private val context: Context,
    private val resourceName: String,
    private val onComplete: (Response<ResponseBody>) -> Unit,
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultHandler.invoke(ResourceDownloadState.NETWORK_ERROR, t.toString())
        ResourceStateManager.updateDownloadState(context, resourceName, ResourceDownloadState.LOAD_FAILED)
        Log.d("ServerRequestManager", "Load Fail $resourceName")
    }

    /**
     * Any HTTP response reaches this method, error codes included, and each one is recorded as
     * success.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        CoroutineScope(Dispatchers.IO).launch {
            ResourceStateManager.updateDownloadState(context, resourceName, ResourceDownloadState.LOAD_SUCCESS)
            // Switching to Main only after the state update lets onComplete see the stored success
            // state.
            withContext(Dispatchers.Main) {
                onComplete(response)
                Log.d("ServerRequestManager", "Load Success $resourceName")
            }
        }
    }

}
