/*
 * Rebuilds the cached theme list from home_theme.json and checks each entry against its resource
 * folder on disk. Entries with a folder are marked successful and refreshed from that folder's
 * config.json; entries without one are marked failed and lose their path.
 */
package app.viewmodel.async

import android.text.TextUtils
import app.component.ComponentFactory
import app.core.FileUtils
import app.media.DownloadStatus
import app.theme.Theme
import java.io.File
import json.JsonParser
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import app.util2.FileUtils as PathUtils

class LocalThemeLoader(private val viewModel: ThemeResViewModel) {

    /**
     * Reads the local json, parses it, and updates each theme's download state
     * and local path against what's actually on disk.
     */
    suspend fun load(): List<Theme> {
        val filePath = viewModel.appContext.cacheDir.toString() + File.separator + "home_theme.json"
        val json = FileUtils.readFileText(filePath)
        val themeList = JsonParser.parseList(json, Theme::class.java).toMutableList()
        // Without a res component the parsed entries come back with whatever state and path the
        // json stored.
        ComponentFactory.instance.resComponent?.let { comp ->
            for (resItem in themeList) {
                val resPath = comp.getRemoteResPath(viewModel.appContext, resItem.resTypeId, "" + resItem.id)
                if (resPath.isNullOrEmpty() || !PathUtils.exists(resPath)) {
                    resItem.downloadState = DownloadStatus.FAILED
                    resItem.path = null
                } else {
                    resItem.downloadState = DownloadStatus.SUCCESS
                    // The file name is appended with no separator, so it resolves inside the
                    // folder only when resPath ends with one.
                    val jsonContent = FileUtils.readFileText("${resPath}config.json")
                    val item = JsonParser.fromJson(jsonContent, Theme::class.java)
                    if (item != null && !TextUtils.isEmpty(jsonContent)) {
                        // Version "2.0" configs hold compound text parsed from the raw json; any
                        // other version supplies plain text only.
                        if (item.version == "2.0") {
                            item.parseCompoundText(jsonContent!!)
                            resItem.compoundText = item.compoundText
                        } else {
                            resItem.text = item.text
                        }
                        resItem.version = item.version
                    }
                    resItem.path = resPath
                }
            }
        }
        return themeList
    }
}
