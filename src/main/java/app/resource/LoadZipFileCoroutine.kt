/*
 * Saves a downloaded zip response, unzips it into targetPath, then post-processes the result by
 * resource type before reporting completion. Unzip runs only when saveZip returns a file. One
 * lambda forwards unzip failures to the callback. The other renames matching font files or
 * decrypts media, sets the state to ZIP_SUCCESS and calls onFinish.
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

suspend fun loadZipFileCoroutine(
    resType: Int,
    resName: String,
    context: Context,
    responseFlow: Response<ResponseBody>,
    dirName: String,
    callback: IDownloadCallback?,
    manager: ResourceStateManager,
    targetPath: String
){
    // The path is assetsRootPath, then resType, then /resName/. For example, type 3 and name "abc"
    // give the root followed by 3/abc/. Only saveZip receives it; unzip writes into targetPath.
    val downPath = ResourceFileUtil.assetsRootPath + resType+"/${resName}/"
    val tempFileOrigin =
        ZipDownloader.instance.saveZip(context, resName, responseFlow, downPath, dirName, callback)
    Log.d("ResourceStateManager", "downTempFile===> " + tempFileOrigin)
    // If saveZip returns null, unzip is skipped and neither onFinish nor the unzip onFail is
    // called from this function.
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

                // Font paths omit the trailing slash that the other types keep.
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
                        // Only the last dot splits off the extension, so "a.b.ttf" matches resName
                        // "a.b". A name with no dot is compared whole.
                        val fileNameWithoutExt = it.name.substringBeforeLast(".")
                        if (fileNameWithoutExt == resName) {
                            Log.d("ResourceStateManager", "handleFontFile: ${it.absoluteFile},${fileNameWithoutExt},${resName}")
                            manager.renameFontFile(it, resName)
                            // The name is added to FontConfig.fontNames only when the matched
                            // file's absolute path contains FontConfig.fontDir.
                            if (it.absoluteFile.toString().contains(FontConfig.fontDir)) {
                                (FontConfig.fontNames as ArrayList<String>).add(resName)
                            }
                        }
                    }
                } else {
                    // Unlike downPath, this path uses File.separator and has no trailing
                    // separator.
                    val dirPath = ResourceFileUtil.assetsRootPath + resType + File.separator +resName
                    manager.decryptMediaFile(dirPath)
                }

                // The state is set before onFinish, so a state read inside the callback already
                // sees ZIP_SUCCESS.
                manager.updateDownloadState(context,resName,ResourceDownloadState.ZIP_SUCCESS)
                // 下载完成
                callback?.onFinish(resultPath)
            }
        )
    }
}
