/*
 * Writes a downloaded zip response to disk, extracts it into targetPath and finishes the resource
 * according to its type. Extraction starts only if saveZip yields a file. Extraction failures go
 * straight to callback.onFail. On success, font files whose stem equals resName are renamed, and
 * other types have their directory decrypted. The download state then becomes ZIP_SUCCESS and
 * onFinish receives the result path.
 */
package app.resource

import android.content.Context
import android.util.Log
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.bean.ResType
import okhttp3.ResponseBody
import retrofit2.Response
import font.FontConfig
import java.io.File

suspend fun loadZipFileLimitedCoroutine(
    resType: Int,
    resName: String,
    context: Context,
    responseFlow: Response<ResponseBody>,
    dirName: String,
    callback: IDownloadCallback?,
    manager: ResourceStateManager,
    targetPath: String
){
    // For example, resType 5 and resName "x" build assetsRootPath followed by 5/x/. The path is
    // handed to saveZip only, while the archive is unpacked into targetPath.
    val downPath = ResourceFileUtil.assetsRootPath + resType+"/${resName}/"
    val tempFileOrigin =
        ZipDownloader.instance.saveZip(context, resName, responseFlow, downPath, dirName, callback)
    Log.d("ResourceStateManager", "downTempFile===> " + tempFileOrigin)
    // A null result from saveZip ends the function silently: no unzip, no onFinish and no unzip
    // failure callback.
    tempFileOrigin?.let { tempFile ->
        ZipDownloader.instance.unzip(
            context,
            resName,
            tempFile,
            File(targetPath),
            { resourceDownloadStateUnZip, info ->
                callback?.onFail(resourceDownloadStateUnZip, info)
            },
            { unzipFilePath ->
                Log.d("ResourceStateManager", "Unzip Success: $unzipFilePath")

                // For fonts the reported path has no trailing slash; every other type gets one.
                val resultPath = if (resType == ResType.FONT.id) {
                    "${ResourceFileUtil.assetsRootPath}${resType}/${resName}"
                } else {
                    ResourceFileUtil.assetsRootPath + resType + "/${resName}/"
                }
                // 下载资源解压 调用
                if (resType== ResType.FONT.id) {
                    val fontPath = ResourceFileUtil.assetsRootPath + resType
                    // 遍历fontPath目录下的所有文件
                    val fontFileList = File(fontPath).listFiles()
                    fontFileList?.forEach {
                        // substringBeforeLast removes only the final extension, so "font.v2.otf"
                        // yields "font.v2". A file without a dot keeps its full name for the
                        // comparison.
                        val fileNameWithoutExt = it.name.substringBeforeLast(".")
                        if (fileNameWithoutExt == resName) {
                            Log.d("ResourceStateManager", "handleFontFile: ${it.absoluteFile},${fileNameWithoutExt},${resName}")
                            manager.renameFontFile(it, resName)
                            // The registration in FontConfig.fontNames happens only for matched
                            // files whose absolute path includes FontConfig.fontDir.
                            if (it.absoluteFile.toString().contains(FontConfig.fontDir)) {
                                (FontConfig.fontNames as ArrayList<String>).add(resName)
                            }
                        }
                    }
                } else {
                    // This path is joined with File.separator and ends at resName, without the
                    // trailing slash used in downPath.
                    val dirPath = ResourceFileUtil.assetsRootPath + resType + File.separator +resName
                    manager.decryptMediaFile(dirPath)
                }

                // The state is recorded before onFinish fires, so code in the callback that reads
                // the state finds ZIP_SUCCESS.
                manager.updateDownloadState(context,resName,ResourceDownloadState.ZIP_SUCCESS)
                // 下载完成
                callback?.onFinish(resultPath)
            }
        )
    }
}
