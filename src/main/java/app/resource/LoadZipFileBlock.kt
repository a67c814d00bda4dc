/*
 * Acts as the success handler for a zip download: when it is invoked with the HTTP response, it
 * starts loadZipFileCoroutine with the captured resource details and returns without waiting.
 */
package app.resource

import android.content.Context
import android.util.Log
import com.calnonex.component.base.component.res.IDownloadCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class LoadZipFileBlock(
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
        // GlobalScope is bound to no lifecycle and the returned Job is dropped, so the save and
        // unzip work outlives the caller and nothing here can cancel it.
        GlobalScope.launch {
            loadZipFileCoroutine(resType,resName,context,responseFlow,dirName,callback,manager,targetPath
            )
        }
    }
}
