package app.resource

import android.content.Context
import android.util.Log
import com.google.gson.internal.h_2
import com.calnonex.component.base.component.res.IDownloadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ResourceModel
import network.ApiResponse

/**
 * Success handler that runs loadZipFileLimitedCoroutine in the background, starting from the
 * Dispatchers.IO dispatcher.
 */
class LoadZipFileLimitedBlock(
    private val manager: ResourceStateManager,
    private val resType: Int,
    private val resName: String,
    private val context: Context,
    private val dirName: String,
    private val callback: IDownloadCallback?,
    private val targetPath: String
) : Function1<ApiResponse<ResourceModel>, Unit> {
    override fun invoke(responseFlow: ApiResponse<ResourceModel>){
        Log.d("ResourceStateManager", "Download Success Block")
        // The scope comes from h_2.b with Dispatchers.IO, so the unzip work starts off the calling
        // thread.
        h_2.b(Dispatchers.IO).launch {
            loadZipFileLimitedCoroutine(resType,resName,context,responseFlow,dirName,callback,manager,targetPath
            )
        }
    }
}
