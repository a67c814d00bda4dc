/*
 * Serves as the success handler for a zip download: invoking it with the HTTP response starts
 * loadZipFileLimitedCoroutine with the stored resource details and returns at once.
 */
package app.resource

import android.content.Context
import android.util.Log
import com.calnonex.component.base.component.res.IDownloadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class LoadZipFileLimitedBlock(
    private val manager: ResourceStateManager,
    private val resType: Int,
    private val resName: String,
    private val context: Context,
    private val dirName: String,
    private val callback: IDownloadCallback?,
    private val targetPath: String
) : Function1<Response<ResponseBody>, Unit> {
    override fun invoke(responseFlow: Response<ResponseBody>){
        Log.d("ResourceStateManager", "Download Success Block")
        // The scope is a new CoroutineScope on Dispatchers.IO, so the unzip work starts off the calling
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            // A fresh scope is created on each call and its Job is not kept, so each launch runs
            // independently and nothing here cancels it.
            loadZipFileLimitedCoroutine(resType,resName,context,responseFlow,dirName,callback,manager,targetPath
            )
        }
    }
}
