/*
 * Turns remote resource groups into theme entries, decides for each whether its downloaded folder
 * is usable, and persists the result. A theme is marked successful only when its folder exists and
 * no update is reported; outdated folders are reset and deselected. The list is then written to
 * home_theme.json, today's date is saved under save_theme_date, and the list goes to the callback,
 * which lets the loader reuse the cache for the rest of that day.
 */
package app.viewmodel.async

import android.text.TextUtils
import android.util.Log
import app.core.AppSpUtils
import app.media.DownloadStatus
import app.resource.ResourceStateManager
import app.theme.Theme
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceGroup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import json.JsonParser
import org.json.JSONException
import org.json.JSONObject
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import app.util2.FileUtils as PathUtils

class ThemeListBuilder(
    private val viewModel: ThemeResViewModel,
    private val callback: (List<Theme>) -> Unit,
    private val component: IResComponent,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        // Unchecked cast: a null payload skips all work, so the file, the saved date and the
        // callback are all left untouched.
        val group = p0 as List<ResourceGroup>?
        val onlineResList = ArrayList<Theme>()
        group?.let {
            for (resGroup in group) {
                Log.e("ThemeViewModel", "resourceList:" + resGroup.resourceList.size)
                for (resource in resGroup.resourceList) {
                    val path = component.getRemoteResPath(
                        viewModel.appContext,
                        resource.resTypeId,
                        "" + resource.resId
                    )
                    // Usable only when the component reports a non-empty path that exists on disk.
                    val useLocalResources = if (!path.isNullOrEmpty() && PathUtils.exists(path)) {
                        true
                    } else false
                    val shouldUpdate = component.isUpdateRes(
                        viewModel.appContext,
                        resource.packageUrl ?: "",
                        resource.resTypeId,
                        "" + resource.resId
                    )
                    Log.e(
                        "jdoe",
                        "theme shouldUpdate:" + shouldUpdate
                                + "---resId:" + resource.resId
                    )
                    // Example: chargeLevel "1" gives isLocked "0"; any other value, null included,
                    // gives "1".
                    val isLocked = if ("1" == resource.chargeLevel) "0" else "1"
                    val theme = Theme(
                        resource.v1PreviewUrl,
                        "#00ffffff",
                        isLocked,
                        resource.extraObject?.themeType ?: "0",
                        resource.videoPreviewUrl,
                        null,
                        null,
                        "",
                        id = resource.resId,
                        homeNav = 0,
                        resTypeId = resource.resTypeId,
                        themeName = getENLanguageName(resource.resName),
                        packageUrl = resource.packageUrl,
                        fontName = resource.extraObject?.fontName ?: "",
                        path = resource.extraObject?.path ?: ""
                    )
                    if (useLocalResources) {
                        // An outdated local copy is discarded: if its raw resName is the selected
                        // theme the selection is cleared, its stored download state becomes EMPTY,
                        // and the theme is marked failed with an empty path.
                        if (shouldUpdate) {
                            if (AppSpUtils.getSelectedTheme() == resource.resName) {
                                AppSpUtils.getPrefs().putString("selected_theme", "")
                            }
                            ResourceStateManager.instance.updateDownloadState(
                                viewModel.appContext,
                                resource.resId.toString(),
                                ResourceDownloadState.EMPTY
                            )
                            theme.path = ""
                            theme.downloadState = DownloadStatus.FAILED
                        } else {
                            theme.path = path
                            theme.downloadState = DownloadStatus.SUCCESS
                        }
                    } else {
                        // Without a local folder the path stays the extraObject path, or empty.
                        theme.downloadState = DownloadStatus.FAILED
                    }
                    onlineResList.add(theme)
                }
            }
            // This is the same file LocalThemeLoader parses on later loads.
            val json = JsonParser.toJson(onlineResList)
            val filePath =
                viewModel.appContext.cacheDir.toString() + File.separator + "home_theme.json"
            var stream: FileOutputStream? = null
            try {
                val file = File(filePath)
                // deleteOnExit schedules removal at JVM exit; createNewFile returns false for an
                // existing file, and FileOutputStream truncates it either way.
                file.deleteOnExit()
                file.createNewFile()
                stream = FileOutputStream(file)
                stream.write(json.toByteArray(Charsets.UTF_8))
                // Write failures are only printed, so the date is still saved and the callback
                // still runs.
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Stored as a yyyy-MM-dd string; ThemeResourceLoader compares it with today's
            // formatted date to decide whether to skip the remote request.
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
            AppSpUtils.saveDate(
                "save_theme_date",
                date
            )

            // Called even when no group held resources, passing an empty list.
            callback(onlineResList)
        }
    }

    // Prefers the "en" entry of a json-encoded name, else returns the name as is.
    private fun getENLanguageName(name: String?): String? {
        if (!name.isNullOrEmpty()) {
            try {
                // Example: {"en":"Ocean","fr":"Océan"} returns Ocean; plain text such as Ocean
                // throws JSONException and is returned unchanged; json without an en key also
                // throws, so the raw json comes back.
                val enName = JSONObject(name).getString("en")
                // An empty en value falls through to the raw name.
                if (!TextUtils.isEmpty(enName)) {
                    return enName
                }
            } catch (e: JSONException) {
                Log.e("StringUtils", "getENLanguageName JSONException:$e")
            }
        }
        return name
    }
}
