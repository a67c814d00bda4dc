/*
 * Loads the font list for the theme resources view model, preferring a cached home_font.json and
 * normally going to the network once per day. The status and path of each cached entry are
 * re-derived from files on disk on the IO dispatcher. When the cache is empty or the saved date is
 * stale and the device is online, resource groups are requested from resComponent, turned into
 * FontEntry items, written back to the cache and dated. Branches that end with fonts add them to
 * fontItems and call mergeFontsIntoThemes(false); branches with none set progressLiveData to 1.
 */
package app.viewmodel.async

import android.util.Log
import app.component.ComponentFactory
import app.core.AppSpUtils
import app.core.FileUtils
import app.media.DownloadStatus
import app.resource.ResourceStateManager
import app.theme.FontEntry
import app.core.NetworkUtils
import com.calnonex.component.base.component.res.ResourceDownloadState
import app.util2.FileUtils as FileChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import json.JsonParser
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class RequestFontResourceJob(private val viewModel: ThemeResViewModel) {

    suspend fun invoke() {
        // Clearing first makes each call rebuild fontItems instead of appending to the results of
        // an earlier call.
        viewModel.fontItems.clear()
        val cachedFonts = withContext(Dispatchers.IO) {
            val json = FileUtils.readFileText("${viewModel.appContext.cacheDir}${java.io.File.separator}home_font.json")
            val fontList = JsonParser.parseList(json, FontEntry::class.java).toMutableList()
            
            // 检查缓存中字体的实际下载状态
            val fonts = fontList as List<FontEntry>
            val resComponent = ComponentFactory.instance.resComponent
            if (resComponent != null) {
                // Statuses read from the JSON are overwritten by checking for the file on disk.
                // When resComponent is null, the parsed statuses and paths are kept exactly as
                // read.
                fonts.forEach { font ->
                    val fontPath = resComponent.getRemoteResPath(viewModel.appContext, font.resTypeId, "${font.name}")
                    if (fontPath.isNullOrEmpty() || !FileChecker.exists(fontPath)) {
                        // 字体文件不存在，更新状态为失败
                        font.status = DownloadStatus.FAILED
                        font.path = null
                    } else {
                        // 字体文件存在，更新状态和路径
                        font.status = DownloadStatus.SUCCESS
                        font.path = fontPath
                    }
                }
            }
            
            fonts
        }
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
        // The stored string is compared with today's yyyy-MM-dd string. Any difference, including
        // an empty value before the first successful fetch, forces a network request.
        val needUpdate = AppSpUtils.getStringOrEmpty("save_font_date") != currentDate
        if (cachedFonts.isEmpty() || needUpdate) {
            val context = viewModel.appContext
            if (NetworkUtils.isConnected(context)) {
                // This is the finisher shared by the failure and success callbacks. A null or
                // empty list falls back to the cached fonts, or sets progress to 1 when there is
                // no cache; otherwise the fetched list is used.
                val processFontList = processFontList@{ fontList: List<FontEntry>? ->
                    if (fontList.isNullOrEmpty()) {
                        if (cachedFonts.isNotEmpty()) {
                            viewModel.fontItems.addAll(cachedFonts)
                            viewModel.mergeFontsIntoThemes(false)
                        } else {
                            viewModel.progressLiveData.value = 1
                        }
                    } else {
                        viewModel.fontItems.addAll(fontList)
                        viewModel.mergeFontsIntoThemes(false)
                    }
                }

                val resComponent = ComponentFactory.instance.resComponent
                resComponent?.getRemoteResGroupList(
                    viewModel.appContext,
                    1061,
                    1,
                    AppSpUtils.getCountryCode().orEmpty(),
                    {
                        // On a failed request, passing null routes into the cache fallback of
                        // processFontList.
                        processFontList(null)
                        Unit
                    },
                    onSuccess@{ groups ->
                        val targetList = ArrayList<FontEntry>()
                        // A null groups value leaves targetList empty. That empty list is still
                        // written to the cache and dated, and processFontList then treats it as a
                        // failure and falls back to the cached fonts.
                        groups?.forEach { group ->
                            group.resourceList.forEach { resource ->
                                val fontEntry = FontEntry(
                                    resource.resId,
                                    resource.resTypeId,
                                    resource.resName,
                                    resource.packageUrl
                                )
                                val fontLocalPath = resComponent.getRemoteFontPath(
                                    viewModel.appContext, resource.resTypeId, "${resource.resName}"
                                )
                                // True only when the local path is non-empty and a file exists
                                // there.
                                val isPathValid = !(fontLocalPath.isNullOrEmpty() || !FileChecker.exists(fontLocalPath))
                                val shouldUpdate = resComponent.isUpdateRes(
                                    viewModel.appContext, resource.packageUrl ?: "",
                                    resource.resTypeId, "${resource.resName}"
                                )
                                Log.e("devtester", "font shouldUpdate:$shouldUpdate---resName:${resource.resName}")
                                
                                // There are three outcomes. A local file that needs an update gets
                                // its download state reset to EMPTY, an empty path and FAILED. A
                                // local file that is current gets SUCCESS with its path. A missing
                                // file gets FAILED, with the path left as the constructor set it.
                                if (isPathValid) {
                                    if (shouldUpdate) {
                                        // 资源需要更新，重置下载状态
                                        ResourceStateManager.updateDownloadState(
                                            viewModel.appContext,
                                            "${resource.resName}",
                                            ResourceDownloadState.EMPTY
                                        )

                                        fontEntry.path = ""
                                        fontEntry.status = DownloadStatus.FAILED
                                    } else {

                                        // 资源不需要更新，使用现有路径
                                        fontEntry.path = fontLocalPath
                                        fontEntry.status = DownloadStatus.SUCCESS
                                    }
                                } else {
                                    // 资源不存在，标记为失败状态
                                    fontEntry.status = DownloadStatus.FAILED
                                }
                                targetList.add(fontEntry)
                            }
                        }

                        // The fetched list overwrites the same cache file read at the start, so
                        // the next call reads these entries and rechecks them on disk.
                        val filePath =
                            viewModel.appContext.cacheDir.toString() + File.separator + "home_font.json"

                        val json = JsonParser.toJson(targetList)

                        var fos: FileOutputStream? = null
                        try {
                            val file = File(filePath)
                            file.deleteOnExit()
                            file.createNewFile()
                            fos = FileOutputStream(file)
                            fos.write(json.toByteArray(Charsets.UTF_8))
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        val currentDateNow =
                            SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
                        // Write errors are caught above, so the date is saved even when writing
                        // the cache failed.
                        AppSpUtils.saveDate("save_font_date", currentDateNow)

                        processFontList(targetList)
                    }
                )
            } else if (cachedFonts.isEmpty()) {
                // Offline with no cache, progress is set to 1; offline with a stale cache, the
                // cached fonts are used.
                viewModel.progressLiveData.value = 1
            } else {
                viewModel.fontItems.addAll(cachedFonts)
                viewModel.mergeFontsIntoThemes(false)
            }
        } else {
            // The cache is present and today's date is already stored, so the cached fonts are
            // used without a network request.
            viewModel.fontItems.addAll(cachedFonts)
            viewModel.mergeFontsIntoThemes(false)
        }
    }
}
