/*
 * Holds the theme and font lists for the theme resource screen and starts their downloads.
 * startLoading launches the two loaders with this view model. mergeFontsIntoThemes attaches
 * matching fonts to each theme once and publishes the list through themesLiveData. downloadTheme
 * checks what is already on disk, then starts a package download, a font batch or both, wiring
 * ThemeDownloadCallback and FontDownloadCallback with weight 100 or 50. downloadFinished is reset
 * before each download and read by those callbacks.
 */
package quote.motivation.affirm.viewmodels

import android.app.Application
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.component.ComponentFactory
import app.core.DownloadRegistry
import app.core.ResourceDownloadObserver
import app.core.ToastUtils
import app.media.DownloadStatus
import app.resource.ResourceStateManager
import app.util2.FileUtils
import app.viewmodel.async.RequestFontResourceJob
import app.viewmodel.async.ThemeResourceLoader
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.ResourceDownloadState
import download.queue.RequestQueueManager
import app.theme.FontEntry
import app.theme.Theme
import kotlinx.coroutines.launch
import quote.motivation.affirm.R
import quote.motivation.affirm.base.BaseViewModel

/**
 * 主题素材管理页面模型类
 * @param appContext 应用程序上下文
 */
class ThemeResViewModel(val appContext: Application) : BaseViewModel(appContext) {
    // 标记字体是否已经附加到主题
    private var fontsAttached: Boolean = false
    // 标记主题下载是否完成
    var downloadFinished: Boolean = false
    // 主题商店的LiveData，用于观察主题商店的变化
    val themesLiveData = MutableLiveData<List<Theme>>()
    // 进度条的LiveData，用于观察进度条的变化
    val progressLiveData = MutableLiveData<Int>()

    // 字体条目列表
    val fontItems: MutableList<FontEntry> = mutableListOf()
    // 主题条目列表
    val themeItems: MutableList<Theme> = mutableListOf()

    /**
     * 清理回调，用于释放资源
     */
    override fun onCleared() {
        // 清空主题监听器和字体监听器
        DownloadRegistry.singleCallbacks.clear()
        // concurrentMultiCallbacks holds FontDownloadCallback instances, each keeping a reference
        // to this view model; they are cleared here together with the request queue.
        DownloadRegistry.concurrentMultiCallbacks.clear()
        RequestQueueManager.getInstance().release()
        
        Log.e("devtag", "onCleared")
    }

    // ============================ 下载相关方法 ============================
    fun downloadFonts(list: List<FontEntry>, theme: Theme, weight: Int, callback: ((Theme) -> Unit)?) {
        // fontMap receives only the fonts still missing, keyed by name (or id when the name is
        // null) and mapped to type id and URL.
        val fontMap = LinkedHashMap<String, Pair<Int, String>>()
        // The batch key joins every font in list, ready or not. For example, Roboto and Lato give
        // "font__Roboto_Lato", so the same list in the same order always yields the same key.
        var fontsName = "font_"
        for (fontEntry in list) {
            fontsName += "_" + (fontEntry.name ?: fontEntry.id.toString())
        }
        val resourceComponent: IResComponent? = ComponentFactory.instance.resComponent
        if (resourceComponent != null) {
            for (fontEntry in list) {
                val fontPath = resourceComponent.getRemoteFontPath(appContext, fontEntry.resTypeId, fontEntry.name.toString())
                val fontState = ResourceStateManager.getResourceState(appContext, fontEntry.name.toString())

                // A font counts as present only if its path is non-empty, the file exists and its
                // state is ZIP_SUCCESS; downloadTheme and both callbacks apply the same test.
                val hasDownload = !fontPath.isNullOrEmpty() && FileUtils.exists(fontPath) && fontState?.state == ResourceDownloadState.ZIP_SUCCESS

                // 如果字体未下载成功，则添加到下载列表
                if (!hasDownload) {
                    fontMap[fontEntry.name ?: fontEntry.id.toString()] = Pair(fontEntry.resTypeId, fontEntry.url)
                }
            }

            // 创建字体下载回调函数
            val fontDownloadCallback = FontDownloadCallback(
                theme = theme,
                weight = weight,
                callback = callback,
                viewModel = this@ThemeResViewModel,
                component = resourceComponent
            )
            // 使用辅助类管理回调
            val callbackProviders = DownloadRegistry.multiCallbacks
            // The observer is created once per key and reused. The FontDownloadCallback under that
            // key in concurrentMultiCallbacks is replaced on every call, so the latest theme and
            // weight are the ones stored.
            if (!callbackProviders.containsKey(fontsName)) {
                callbackProviders[fontsName] = ResourceDownloadObserver(fontsName)
            }

            // 将字体下载的回调函数添加到监听器中
            DownloadRegistry.concurrentMultiCallbacks[fontsName] = fontDownloadCallback
            // 从回调列表中获取对应的回调函数
            val multiDownloadCallback = callbackProviders[fontsName]!!

            // 获取资源组件并开始下载
            ComponentFactory.instance.resComponent?.requestMultieRemoteRes(
                appContext,
                1, fontMap, multiDownloadCallback
            )
        }
    }

    /**
     * Picks the work from what is on disk. If the theme and all fonts are present, it reports
     * SUCCESS at once. If only the theme is present, it fetches the fonts at weight 100; if only
     * the fonts are, it fetches the package at weight 100. If neither is present, it fetches both
     * at weight 50. An empty fontList never counts as present, so such a theme ends FAILED, with
     * the str_no_font toast unless silent.
     */
    fun downloadTheme(silent: Boolean, theme: Theme, callback: (Theme) -> Unit) {
        val resourceComponent = ComponentFactory.instance.resComponent
        var hasThemeDownload = false
        var hasFontDownload = false
        // Without a resource component both flags stay false and the download path is taken.
        if (resourceComponent != null) {
            // 检查主题是否已下载
            val themePath = resourceComponent.getRemoteResPath(appContext, theme.resTypeId, theme.id.toString())
            val themeState = ResourceStateManager.getResourceState(appContext, theme.id.toString())
            hasThemeDownload = !themePath.isNullOrEmpty() && FileUtils.exists(themePath) && themeState?.state == ResourceDownloadState.ZIP_SUCCESS
            if (hasThemeDownload) {
                theme.path = themePath
            }

            // 检查所有字体是否已下载
            if (theme.fontList.isNotEmpty()) {
                var downloadedFontsCount = 0
                for (font in theme.fontList) {
                    val fontPath = resourceComponent.getRemoteFontPath(appContext, font.resTypeId, font.name.toString())
                    val fontState = ResourceStateManager.getResourceState(appContext, font.name.toString())
                    if (!fontPath.isNullOrEmpty() && FileUtils.exists(fontPath) && fontState?.state == ResourceDownloadState.ZIP_SUCCESS) {
                        downloadedFontsCount++
                    }
                }
                hasFontDownload = downloadedFontsCount == theme.fontList.size
            }
        }

        if (silent) {
            val themeState = ResourceStateManager.getResourceState(appContext, theme.id.toString())
            // A silent request is dropped while the theme package is in any in-progress state, so
            // repeated background calls do not start it twice.
            if (themeState?.state == ResourceDownloadState.LOADING ||
                themeState?.state == ResourceDownloadState.LOAD_SUCCESS ||
                themeState?.state == ResourceDownloadState.UN_ZIP ||
                themeState?.state == ResourceDownloadState.ZIP_ING
            ) {
                return
            }
            if (theme.fontList.isNotEmpty()) {
                var isContainDataError = false
                for (fontEntry in theme.fontList) {
                    val fontState = ResourceStateManager.getResourceState(appContext, fontEntry.name.toString())

                    // Because && binds tighter than ||, a LOADING font blocks only when the theme
                    // is already on disk, while LOAD_SUCCESS, UN_ZIP or ZIP_ING block in every
                    // case.
                    if (hasThemeDownload && fontState?.state == ResourceDownloadState.LOADING
                        || fontState?.state == ResourceDownloadState.LOAD_SUCCESS
                        || fontState?.state == ResourceDownloadState.UN_ZIP
                        || fontState?.state == ResourceDownloadState.ZIP_ING
                    ) {
                        isContainDataError = true
                    }
                }
                if (isContainDataError) {
                    return
                }
            }
        }

        // The callback sees DOWNLOADING at progress 1 before any download starts; the FAILED
        // branches below then invoke it a second time.
        if (!hasThemeDownload || !hasFontDownload) {
            theme.downloadState = DownloadStatus.DOWNLOADING
            theme.downloadProgress = 1
            callback.invoke(theme)
        } else {
            theme.downloadState = DownloadStatus.SUCCESS
            theme.downloadProgress = 100
            callback.invoke(theme)
            return
        }
        Log.e("devtag", "downloadTheme:" + hasThemeDownload + "----" + hasFontDownload)
        // Reset before starting, so a weight-50 FontDownloadCallback only reports after this run's
        // package callback sets it again.
        this.downloadFinished = false
        if (hasThemeDownload){
            if (!hasFontDownload){
                if(theme.fontList.isNotEmpty()){
                    // 主题已下载但字体未完全下载
                    downloadFonts(theme.fontList, theme, 100, callback)
                } else {
                    theme.downloadState = DownloadStatus.FAILED
                    theme.downloadProgress = 1
                    callback.invoke(theme)
                    if (!silent){
                        ToastUtils.showToast(appContext, appContext.getString(R.string.str_no_font), 0)
                    }
                }
            }
        } else {
            // 主题未下载的情况
            if (hasFontDownload) {
                // 只有主题需要下载
                downloadThemeRes(theme, theme.fontList, 100, callback)
            } else {
                if (theme.fontList.isNotEmpty()){
                    // 主题和字体都需要下载
                    downloadThemeRes(theme, theme.fontList, 50, callback) // 权重减半
                    downloadFonts(theme.fontList, theme, 50, callback)
                } else{
                    theme.downloadState = DownloadStatus.FAILED
                    theme.downloadProgress = 1
                    callback.invoke(theme)
                    if (!silent){
                        ToastUtils.showToast(appContext, appContext.getString(R.string.str_no_font), 0)
                    }
                }
            }
        }
    }

    /**
     * Registers the callback under "theme_" plus the theme name and hands the registry's returned
     * callback to the queue, which keys the job by theme id.
     */
    fun downloadThemeRes(theme: Theme, fonts : List<FontEntry>?, weight: Int, callback: ((Theme) -> Unit)?) {
        val resName = "theme_" + theme.getName()
        val themeDownloadCallback = ThemeDownloadCallback(theme, callback, weight, this, fonts)
        // 注册到管理器
        val downloadCallback = DownloadRegistry.registerThemeDownloadCallback(resName, themeDownloadCallback)
        RequestQueueManager.getInstance().submitOneResJob(
            appContext,
            theme.id.toString(),
            theme.resTypeId,
            1,
            theme.packageUrl,
            downloadCallback
        )
    }

    /**
     * 启动加载
     */
    fun startLoading() {
        // The loaders run as separate coroutines in viewModelScope, are cancelled with it and do
        // not wait for each other.
        viewModelScope.launch { ThemeResourceLoader(this@ThemeResViewModel).requestThemeResource() }
        viewModelScope.launch { RequestFontResourceJob(this@ThemeResViewModel).invoke() }
    }



    fun mergeFontsIntoThemes(useFonts: Boolean) {
        // useFonts picks which list must be non-empty; fontsAttached then limits the merge and
        // both LiveData posts to once per view model.
        if (useFonts && fontItems.isNotEmpty() || !useFonts && themeItems.isNotEmpty()) {
            if (!fontsAttached) {
                for (theme in themeItems) {
                    // fontName is a comma-separated list matched case-insensitively. For example,
                    // "Roboto, lato" matches entries named Roboto and Lato. An entry is skipped
                    // when fontList already holds one with exactly the same name.
                    val fontNames = theme.fontName?.split(",")?.filter { !it.isNullOrEmpty() }?.map { it.trim() }
                    for (fontEntry in fontItems) {
                        val temp = fontNames?.find { it.equals(fontEntry.name, true) }
                        if (!TextUtils.isEmpty(temp)) {
                            if (theme.fontList.none { it.name == fontEntry.name }) {
                                theme.fontList.add(fontEntry)
                            }
                        }
                    }
                }
                themesLiveData.postValue(themeItems)
                progressLiveData.postValue(0)
                fontsAttached = true
            }
        }
    }
}
