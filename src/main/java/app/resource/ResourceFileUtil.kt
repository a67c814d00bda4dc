/*
 * Sets up two storage roots under filesDir, copies bundled assets onto disk, looks up an unpacked
 * resource by type id and name to describe it as a LocalResource, and writes text to a numbered
 * file. initPaths must run before any path property is read, since both roots are lateinit and
 * throw UninitializedPropertyAccessException until set.
 */
package app.resource

import android.content.Context
import com.calnonex.component.base.component.res.LocalResource
import com.calnonex.component.base.component.res.bean.ResType
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ResourceFileUtil {
    val instance: ResourceFileUtil get() = this

    lateinit var downloadRootPath: String
    lateinit var assetsRootPath: String

    val ASSETS_ROOT_PATH: String
        get() = assetsRootPath

    val DOWNLOAD_ROOT_PATH: String
        get() = downloadRootPath

    fun initPaths(context: Context) {
        val applicationContext = context.applicationContext
        // The roots' names are the other way round: downloads unpack under assetsRootPath, which the
        // app reads as filesDir/download/, and copied assets go under downloadRootPath.
        downloadRootPath = context.filesDir.absolutePath + "/assets/"
        assetsRootPath = context.filesDir.absolutePath + "/download/"
    }

    /**
     * Recursive: paths are joined to child names with no separator, so directory paths need a
     * trailing slash, e.g. "fonts/" plus "a.ttf" gives "fonts/a.ttf". An entry whose listing is
     * empty is copied as a single file; any error is printed and the copy stops there.
     */
    fun copyAssets(context: Context, oldPath: String, newPath: String) {
        try {
            val fileNames = context.assets.list(oldPath)!!
            if (fileNames.isNotEmpty()) {
                val file = File(newPath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                for (fileName in fileNames) {
                    copyAssets(context, "$oldPath$fileName", "$newPath$fileName")
                }
                return
            }
            val `is` = context.assets.open(oldPath)
            val fos = FileOutputStream(File(newPath))
            val buffer = ByteArray(1024)
            while (true) {
                val byteCount = `is`.read(buffer)
                if (byteCount == -1) {
                    break
                }
                fos.write(buffer, 0, byteCount)
            }
            fos.flush()
            `is`.close()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findLocalResource(resTypeId: Int, resName: String?): LocalResource? {
        // E.g. type 3 and name "abc" give filesDir/download/3/abc.
        val file = File(ASSETS_ROOT_PATH + resTypeId + "/" + resName)
        if (file.exists()) {
            // Compares the file name's suffix
            val endsWithJson = file.name.endsWith(".json")
            // Names ending in .json, missing paths and empty or unlistable directories all yield
            // null.
            if (!endsWithJson) {
                if (file.isDirectory) {
                    file.listFiles() ?: return null
                    if (file.listFiles()!!.isEmpty()) {
                        return null
                    }
                }
                var thumbPath = ""
                if (file.isDirectory) {
                    val listFiles = file.listFiles()
                    if (listFiles != null) {
                        for (childFile in listFiles) {
                            // Any child name containing "thumb" qualifies; when several do, the
                            // last one listed wins, and a plain file keeps an empty thumb path.
                            if (childFile.name.contains("thumb")) {
                                thumbPath = childFile.absolutePath
                            }
                        }
                    }
                }
                var name = file.name
                if (resTypeId == ResType.FONT.id) {
                    // Font names lose their extension, so "Sans.ttf" becomes "Sans"; a name with
                    // no dot stays whole.
                    name = name.substringBeforeLast(".")
                }
                val json = JSONObject()
                json.put("", name)
                json.put("", name)
                val localResource = LocalResource()
                localResource.resTypeId = resTypeId
                localResource.resShowName = json.toString()
                localResource.path = file.absolutePath
                localResource.v1PreviewUrl = thumbPath
                return localResource
            }
        }
        return null
    }

    fun saveTextToFile(context: Context, content: String, fileName: Int) {
        // The int becomes the file name directly under filesDir, e.g. 7 gives filesDir/7.
        val filePath = context.filesDir.toString() + "/" + fileName
        var outputStream: FileOutputStream? = null
        try {
            val file = File(filePath)
            file.deleteOnExit()
            file.createNewFile()
            outputStream = FileOutputStream(file)
            outputStream.write(content.toByteArray())
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Covers the path where the write throws before the close above; closing an
                // already closed stream again does nothing.
                outputStream?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
    }
}
