/*
 * Keeps resource download states in a memory map keyed by resource name, backed by
 * ResourceStateStore for persistence, and post-processes downloaded files by decoding them in
 * place. Reads fall back from the map to the store, putResourceState writes to both, and
 * updateDownloadState edits each copy separately. Only the two download-state methods are
 * synchronized on the object.
 */
package app.resource

import android.content.Context
import android.util.Log
import app.util2.Logger2
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceState
import app.util2.FileUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

object ResourceStateManager {
    val instance: ResourceStateManager get() = this

    /**
     * LinkedHashMap keeps insertion order; entries are added only by putResourceState.
     */
    val resourceStates: MutableMap<String, ResourceState> = LinkedHashMap()

    fun getResourceState(context: Context, fileName: String): ResourceState? {
        return if (resourceStates.containsKey(fileName)) {
            resourceStates[fileName]
        } else {
            // A state loaded from the store is returned but not put into the map.
            ResourceStateStore.loadResourceState(context, fileName)
        }
    }

    @Synchronized
    fun getResourceDownloadState(fileName: String): ResourceDownloadState {
        var downloadState: ResourceDownloadState? = null
        val resourceState = resourceStates[fileName]
        if (resourceState != null) {
            downloadState = resourceState.state
        }
        if (downloadState == null) {
            downloadState = ResourceDownloadState.EMPTY
        }
        Log.d("ResourceStateManager", "ResourceState: $downloadState")
        return downloadState
    }

    fun putResourceState(context: Context, resourceState: ResourceState) {
        resourceStates[resourceState.resName] = resourceState
        ResourceStateStore.saveResourceState(context, resourceState)
    }

    @Synchronized
    fun updateDownloadState(context: Context, fileName: String, downloadState: ResourceDownloadState) {
        if (resourceStates.containsKey(fileName)) {
            val resourceState = resourceStates[fileName]
            resourceState!!.state = downloadState
        }
        // The stored copy is a separate object loaded again; a name never saved leaves the store
        // untouched even if the map entry changed.
        val resourceState = ResourceStateStore.loadResourceState(context, fileName)
        if (resourceState != null) {
            resourceState.state = downloadState
            ResourceStateStore.saveResourceState(context, resourceState)
        }
    }

    fun decryptMediaFile(path: String?) {
        Log.d("ResourceStateManager", "decryptMediaFile path:$path")
        if (path != null) {
            val mediaFiles = ArrayList<File>()
            FileUtils.collectMediaFiles(File(path), mediaFiles)
            val iterator: Iterator<File> = mediaFiles.iterator()
            while (iterator.hasNext()) {
                val mediaFile = iterator.next()
                // Each file is decoded into a temp_ sibling, which is then renamed over the
                // original.
                val tempPath: String = mediaFile.parent + "/temp_" + mediaFile.name
                val tempFile = File(tempPath)
                FileUtils.decryptFile(mediaFile, tempFile)
                tempFile.renameTo(mediaFile)
            }
            val mp4List = ArrayList<File>()
            FileUtils.collectMp4Files(File(path), mp4List)
            Logger2.debug("ResourceStateManager", "mp4List size:" + mp4List.size)
            for (file in mp4List) {
                // One fixed temp.mp4 name per folder is reused, since files are handled one after
                // another.
                val tempFile = File(file.parent + "/temp.mp4")
                FileUtils.decryptFile(file, tempFile)
                val renameTo = tempFile.renameTo(file)
                Logger2.debug("ResourceStateManager", file.absolutePath + ",rename:" + renameTo)
            }
        }
    }

    fun renameFontFile(renameFile: File, prefix: String) {
        // The prefix keeps temp names apart, e.g. prefix "a" gives atemp.font beside the file.
        val file = File(renameFile.parent + "/" + prefix + "temp.font")
        FileUtils.decryptFile(renameFile, file)
        val renameTo = file.renameTo(renameFile)
        Log.d("ResourceStateManager", "renameTo $file,$renameTo")
    }
}
