/*
 * Turns the result of one theme's multi-font download into the theme's downloadState and
 * downloadProgress, then passes the theme to the optional callback. The weight decides who
 * reports. At 100 the fonts are the only download, so progress and the result are reported here.
 * At 50 a theme package download runs alongside. In that case success waits for the view model's
 * downloadFinished flag and for the package on disk, and failure is held back while the theme's
 * own state is LOADING.
 */
package quote.motivation.affirm.viewmodels

import android.util.Log
import app.component.ComponentFactory
import app.media.DownloadStatus
import app.resource.ResourceStateManager
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceState
import app.theme.Theme
import app.util2.FileUtils

/**
 * One instance serves one downloadFonts call and mutates the given theme in place, so every
 * callback invocation passes that same object.
 */
class FontDownloadCallback(
    private val theme: Theme,
    private val weight: Int,
    private val callback: ((Theme) -> Unit)?,
    private val viewModel: ThemeResViewModel,
    private val component: IResComponent
) : IMultiDownloadCallback {
    override fun onStart() {
        // 可以在这里处理下载开始的逻辑
    }

    override fun onProgress(resName: String, progress: Int) {
        // Font progress is forwarded only when fonts are the sole download; at weight 50 the
        // ThemeDownloadCallback forwards progress instead.
        if (weight == 100) {
            // 在这里处理下载字体进度的回调
            theme.downloadProgress = progress
            callback?.invoke(theme)
        }
    }

    override fun onFinish(resStates: List<ResourceState>?) {
        // 下载结束后的回调，可以在这里处理下载完成的逻辑
        Log.d("ThemeViewModel", "font download onFinish:" + theme.id)
        // A null or empty result list counts as a failed batch.
        if (resStates == null || resStates.isEmpty()) {
            if (weight == 100) {
                theme.downloadState = DownloadStatus.FAILED
                theme.downloadProgress = 0
                callback?.invoke(theme)
            }
            if (weight == 50){
                val themeState = ResourceStateManager.getResourceState(viewModel.appContext, theme.id.toString())?.state
                // While the theme package is still LOADING, the failure is not reported and the
                // theme keeps its current state.
                if (themeState != ResourceDownloadState.LOADING) {
                    theme.downloadState = DownloadStatus.FAILED
                    theme.downloadProgress = 0
                    callback?.invoke(theme)
                }
            }

        } else {
            // 遍历所有资源状态，检查是否有下载失败的资源
            var parseSuccessCount = 0

            for (resState in resStates) {
                if (resState != null) {
                    val fontPath = component.getRemoteFontPath(viewModel.appContext, resState.resTypeId, resState.resName)
                    // A font passes only if its resolved path is non-empty, the file exists and
                    // its state is ZIP_SUCCESS. Null entries are skipped but still count in
                    // resStates.size. For example, 3 states with 2 passing gives 2 != 3, which
                    // takes the failure branch.
                    val fontState = resState.let { !fontPath.isNullOrEmpty() && FileUtils.exists(fontPath) && it.state == ResourceDownloadState.ZIP_SUCCESS }
                    if (fontState) {
                        parseSuccessCount++
                    }
                }
            }
            // 所有字体都解析成功才算下载成功
            if (resStates.size == parseSuccessCount){
                if (weight == 100) {
                    theme.downloadState = DownloadStatus.SUCCESS
                    theme.downloadProgress = 100
                    callback?.invoke(theme)
                    Log.e("decrypt", "font finishCallback 100")
                }

                if (theme != null && weight == 50){
                    // ThemeDownloadCallback sets downloadFinished when the package finishes or
                    // fails; until then, this returns without reporting and leaves the result to
                    // that callback's own font check.
                    if (!viewModel.downloadFinished){
                        return
                    }
                    val resourceComponent = ComponentFactory.instance.resComponent ?: return
                    // 检查主题是否已下载
                    val themePath = resourceComponent.getRemoteResPath(viewModel.appContext, theme.resTypeId, theme.id.toString())
                    val themeState = ResourceStateManager.getResourceState(viewModel.appContext, theme.id.toString())
                    // Success also needs the theme package on disk with state ZIP_SUCCESS;
                    // otherwise nothing is reported from here.
                    var hasThemeDownload =  !themePath.isNullOrEmpty() && FileUtils.exists(themePath) && themeState?.state == ResourceDownloadState.ZIP_SUCCESS
                    Log.e("ThemeViewModel", "font hasThemeDownload: " + hasThemeDownload + " resourceFontState?.state：" + themeState?.state)
                    if (hasThemeDownload){
                        theme.downloadState = DownloadStatus.SUCCESS
                        theme.downloadProgress = 100
                        theme.path = themePath
                        callback?.invoke(theme)
                        Log.e("decrypt", "font finishCallback 50")
                        Log.e("ThemeViewModel", "font finishCallback")
                    }


                }

            } else {
                // 下载失败，处理下载失败的逻辑
                if (weight == 100) {
                    theme.downloadState = DownloadStatus.FAILED
                    theme.downloadProgress = 0
                    callback?.invoke(theme)
                }
                if (weight == 50){
                    val themeState = ResourceStateManager.getResourceState(viewModel.appContext, theme.id.toString())
                    if (themeState?.state == ResourceDownloadState.LOADING ){

                    } else {
                        theme.downloadState = DownloadStatus.FAILED
                        theme.downloadProgress = 0
                        callback?.invoke(theme)
                    }
                }

            }
        }
    }
}
