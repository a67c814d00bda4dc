/*
 * Writes progress and the outcome of one theme package download into the theme and passes it to
 * the optional callback. Finishing or failing sets the view model's downloadFinished flag, which a
 * parallel weight-50 FontDownloadCallback checks before reporting. At weight 100 the package is
 * the only download, so success is reported at once. At weight 50 success is reported only if
 * every entry in fonts is already on disk with state ZIP_SUCCESS.
 */
package quote.motivation.affirm.viewmodels

import android.text.TextUtils
import android.util.Log
import app.component.ComponentFactory
import app.core.EventTracker
import app.media.DownloadStatus
import app.resource.ResourceStateManager
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import app.theme.FontEntry
import app.theme.Theme
import app.util2.FileUtils

class ThemeDownloadCallback(private val theme: Theme, private val callback: ((Theme) -> Unit)?, private val weight: Int, private val viewModel: ThemeResViewModel, private val fonts: List<FontEntry>?) : IDownloadCallback {
    override fun onStart() {
        // 可以在这里处理下载开始的逻辑
    }

    /**
     * Progress is forwarded at both weights, so during a combined download the bar follows the
     * theme package.
     */
    override fun onProgress(progress: Int) {
        // 在这里处理下载模板进度的回调
        theme.downloadProgress = progress
        callback?.invoke(theme)
    }

    override fun onFail(errcode: ResourceDownloadState, errorInfo: String?) {
        // On this exact error text the method returns without setting downloadFinished, logging or
        // changing the theme.
        if (errorInfo == "resource is loading") {
            return
        }
        viewModel.downloadFinished = true
        // Empty or null values become "unknow" and "null", so every tracked event carries all four
        // parameters.
        val errorString = if (!TextUtils.isEmpty(errorInfo)) errorInfo!! else "unknow"
        val urlString = if (!TextUtils.isEmpty(theme.packageUrl)) theme.packageUrl!! else "null"
        val params = mapOf(
            "error" to errorString,
            "type" to theme.resTypeId.toString(),
            "name" to theme.id.toString(),
            "url" to urlString
        )
        EventTracker.logEventParams("resource_down_load_error", params)
        Log.d("ThemeViewModel", "theme onFail: " + theme.id + "  errorInfo:"+ errorInfo + "   ResourceDownloadState:" + errcode)
        theme.downloadProgress = 0
        theme.downloadState = DownloadStatus.FAILED
        callback?.invoke(theme)
    }

    override fun onFinish(path: String?) {
        // 下载结束后的回调，可以在这里处理下载完成的逻辑
        Log.d("ThemeViewModel", "theme download onFinish:" + theme.id + ", " + path + "  weight:" + weight)
        Log.e("devtag", "onFinish path---"+path);
        viewModel.downloadFinished = true
        // 主题下载完成的处理逻辑
        // 例如：更新主题的下载状态
        theme.path = path!!
        if (weight == 100) {
            theme.downloadProgress = 100
            theme.downloadState = DownloadStatus.SUCCESS
            callback?.invoke(theme)
            Log.e("decrypt", "theme finishCallback 100")
        }

        if (fonts != null  && weight == 50){
            val themeJudger = theme
            var downloadedFontsCount = 0
            for (font in fonts) {
                val resourceComponent = ComponentFactory.instance.resComponent
                if (resourceComponent != null) {
                    val fontPath = resourceComponent.getRemoteFontPath(viewModel.appContext, font.resTypeId, font.name.toString())
                    val fontState = ResourceStateManager.getResourceState(viewModel.appContext, font.name.toString())
                    if (!fontPath.isNullOrEmpty() && FileUtils.exists(fontPath) && fontState?.state == ResourceDownloadState.ZIP_SUCCESS) {
                        downloadedFontsCount++
                    }
                }
                Log.e("ThemeViewModel", "hasFontDownload: " + (fonts.size == downloadedFontsCount))
                // downloadedFontsCount can equal fonts.size only after the last iteration, so
                // success is reported at most once. For example, 2 ready fonts give 2 == 2 on the
                // second pass.
                if (fonts.size == downloadedFontsCount){
                    themeJudger.downloadProgress = 100
                    themeJudger.downloadState = DownloadStatus.SUCCESS
                    themeJudger.let { callback?.invoke(it) }
                    Log.e("decrypt", "theme finishCallback")
                    Log.e("ThemeViewModel", "theme finishCallback 500")
                }
            }
        }


    }

}
