/*
 * Stores a downloaded archive body in a temp file and then extracts it with SevenZUtils, recording
 * each stage in ResourceStateManager and reporting progress or failure to the caller. saveZip runs
 * first, and the File it returns is the downTempFile passed to unzip. A private constructor with a
 * holder object leaves instance as the only ZipDownloader.
 */
package app.resource

import android.content.Context
import android.util.Log
import com.cydelor.common.utils.SevenZUtils
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import app.util2.FileUtils

private const val TAG = "VibeZipFileManager"

internal class ZipDownloader private constructor() {

    companion object {
        val instance: ZipDownloader = Holder.holder
    }

    private object Holder {
        val holder = ZipDownloader()
    }

    /**
     * Streams the body into "temp_" plus the target name beside filePath, reporting progress.
     * Returns null when the body is null or saving fails.
     */
    fun saveZip(
        context: Context,
        fileName: String,
        response: Response<ResponseBody>,
        filePath: String,
        url: String,
        callback: IDownloadCallback?
    ): File? {
        // The parent directory is created first so FileOutputStream can open the temp file inside
        // it; for /a/b/res.7z the temp file is /a/b/temp_res.7z.
        val file = File(filePath)
        val unZipFile = File(file.parent)
        if (!unZipFile.exists()) {
            unZipFile.mkdirs()
        }
        val tempFile = File(file.parent, "temp_" + file.name)

        val body = response.body()
        // handle resource content empty or download failed
        if (body == null) {
            ResourceStateManager.instance.updateDownloadState(context, fileName, ResourceDownloadState.SAVE_ZIP_FAILED)
            Log.d(TAG, "Save Zip body is null : $fileName")
            callback?.onFail(ResourceDownloadState.SAVE_ZIP_FAILED, "Save Zip body is null : $fileName")
            return null
        }
        var total: Long = 0
        // The progress percentage divides the running total by this size: 2048 bytes read of 8192
        // reports 25.
        val fileSize = body.contentLength()
        val input = body.source().inputStream()
        var os: FileOutputStream? = null

        Log.d(TAG, "Start save Zip : $fileName")
        // FileNotFoundException is caught before its parent IOException so it gets its own
        // message; any other exception type propagates with no state update or callback.
        try {
            os = FileOutputStream(tempFile)
            val bytes = ByteArray(1024 * 4)
            var len: Int
            while (input.read(bytes).also { len = it } != -1) {
                total += len.toLong()
                callback?.onProgress(((total * 100) / fileSize).toInt())
                os.write(bytes, 0, len)
                Log.d(TAG, "save zip length: $len ")
            }
            // handle resource download success, and then set resource state to unzip
            ResourceStateManager.instance.updateDownloadState(context, fileName, ResourceDownloadState.UN_ZIP)
            Log.d(TAG, "Save Zip Success: $fileName")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ResourceStateManager.instance.updateDownloadState(
                context,
                fileName,
                ResourceDownloadState.SAVE_ZIP_FAILED
            )
            Log.d(TAG, "Save Zip FileNotFoundException : $fileName")
            callback?.onFail(
                ResourceDownloadState.SAVE_ZIP_FAILED,
                "Save Zip FileNotFoundException : $fileName"
            )
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            ResourceStateManager.instance.updateDownloadState(
                context,
                fileName,
                ResourceDownloadState.SAVE_ZIP_FAILED
            )
            Log.d(TAG, "Save Zip IOException : $fileName")
            callback?.onFail(ResourceDownloadState.SAVE_ZIP_FAILED, "Save Zip IOException : $fileName")
            return null
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only when copying succeeded, because both catch blocks return null.
        ResourceStateManager.instance.updateDownloadState(context, fileName, ResourceDownloadState.UN_ZIP)
        return tempFile
    }

    fun unzip(
        context: Context,
        fileName: String,
        downTempFile: File,
        saveUnzipFile: File,
        onFail: (ResourceDownloadState, String) -> Unit,
        onSuccess: (String) -> Unit
    ) {
        // The parameter is copied into a var so it can be replaced by its first listed entry
        // further down.
        var downTempFile = downTempFile
        Log.d(TAG, "downTempFile: $downTempFile");

        ResourceStateManager.instance.updateDownloadState(context, fileName, ResourceDownloadState.ZIP_ING)
        val srcFilePath = downTempFile.absolutePath
        val parentFile = saveUnzipFile.parent
        // Extraction targets the path of saveUnzipFile rebuilt from its parent and name, and
        // mkdirs makes sure that directory exists before extract7z writes into it.
        val unZipFile = File(parentFile, "/" + saveUnzipFile.name)
        Log.d(TAG, "unZpFile path: ${unZipFile.absoluteFile}");

        unZipFile.mkdirs()
        Log.d(TAG, "unZpFile srcFilePath: $srcFilePath");
        val unzip7z = SevenZUtils.extract7z(srcFilePath, unZipFile.absolutePath, false)
        Log.d(TAG, "Unzip result $unzip7z")
        // The temp archive is deleted before the result is checked, so the success path and the
        // failure path both remove it.
        FileUtils.deleteRecursively(downTempFile.absolutePath)
        // handle resource unzip error
        if (unzip7z != 0) {
            Log.d(TAG, "UnZip failed: $fileName")
            ResourceStateManager.instance.updateDownloadState(context, fileName, ResourceDownloadState.ZIP_FAILED)
            onFail.invoke(ResourceDownloadState.ZIP_FAILED, "UnZip failed")
            return
        }
        // handle resource unzip success
        val listFiles = downTempFile.listFiles()
        if (!listFiles.isNullOrEmpty()) {
            downTempFile = listFiles[0]
        }
        Log.d(TAG, "Unzip downTempFile $downTempFile");
        // The rename result is only logged, and onSuccess is called whether or not the rename
        // worked.
        val renameTo: Boolean = downTempFile.renameTo(saveUnzipFile)
        Log.d(TAG, "renameTo $downTempFile,$renameTo");

        // notify the caller
        onSuccess.invoke(fileName)
    }
}
