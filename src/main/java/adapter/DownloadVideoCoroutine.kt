/*
 * Downloads a video into a local file unless it already exists there, and reports the outcome
 * through the callback as a pair of the video URL and either the local file path or null.
 * Existence checks, writing and deleting run on the IO dispatcher, while the Retrofit request is
 * awaited directly. saveResponseToFile streams the body into a ".part" file and renames it only
 * once every byte is written. On any failure the caller is told first, and then any file under the
 * final name is removed.
 */
package adapter

import android.util.Log
import app.progress.DownloadApiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend fun downloadVideoCoroutine(
    path: String,
    callback: (Pair<String, String?>) -> Unit,
    videoUrl: String,
    videoName: String
) {
    // The cached path is built by plain concatenation while the saved file uses File(path,
    // videoName), so the two only match when path ends with a separator.
    val hasDownload = withContext(Dispatchers.IO) {
        File(path + videoName).exists()
    }
    Log.e("devlog", "path---$path")
    if (hasDownload) {
        callback.invoke(Pair(videoUrl, path + videoName))
    } else {
        try {
            // Exceptions from the request or the save, including a null body, land in the catch
            // below.
            val response =
                DownloadApiHolder.retrofitServiceForDownloader.downloadFile(videoUrl)
            if (response.isSuccessful()) {
                val saveRet =
                    withContext(Dispatchers.IO) {
                        saveResponseToFile(
                            response,
                            videoName,
                            path
                        )
                    }
                Log.e("devlog", "save----${saveRet != null}")
                if (saveRet != null) {
                    callback.invoke(Pair(videoUrl, path + videoName))
                } else {
                    // The callback fires before cleanup, so the caller learns of the failure
                    // first; only the final name is deleted, not the ".part" file.
                    callback.invoke(Pair(videoUrl, null))
                    withContext(Dispatchers.IO) {
                        val fileToDel = File(path + videoName)
                        if (fileToDel.exists() && fileToDel.isFile) {
                            fileToDel.delete()
                        }
                    }
                }
            } else {
                callback.invoke(Pair(videoUrl, null))
                withContext(Dispatchers.IO) {
                    val fileToDel = File(path + videoName)
                    if (fileToDel.exists() && fileToDel.isFile) {
                        fileToDel.delete()
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("TestPlayer", "downloadVideo: videoUrl = $videoUrl, message = ${e.message}")
            callback.invoke(Pair(videoUrl, null))
            withContext(Dispatchers.IO) {
                val fileToDel = File(path + videoName)
                if (fileToDel.exists() && fileToDel.isFile) {
                    fileToDel.delete()
                }
            }
        }
    }
}

/**
 * Returns the finished file, or null when writing or renaming fails.
 */
private fun saveResponseToFile(
    response: Response<ResponseBody>,
    videoName: String,
    path: String
): File? {
    // A null body throws here, outside the IOException handler, so it reaches the caller's catch
    // block.
    val inputStream = response.body()!!.source().inputStream()
    val file = File(path)
    // If path not exists, create it.
    if (file.exists().not()) {
        file.mkdirs()
    }
    var outputStream: FileOutputStream? = null
    try {
        val result = File(path, videoName)
        val partFile = File(path, "$videoName.part")
        outputStream = FileOutputStream(partFile)
        val buf = ByteArray(4096)
        var len: Int
        // read returns -1 at end of stream; also assigns the byte count so only the filled part of
        // buf is written.
        while (inputStream.read(buf).also { len = it } != -1) {
            outputStream.write(buf, 0, len)
        }
        // Closing before the rename flushes all bytes first; the second close in finally then does
        // nothing.
        outputStream.close()
        // A failed rename leaves the ".part" file in place and yields null.
        if (!partFile.renameTo(result)) {
            return null
        }
        return result
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            if (outputStream != null) {
                outputStream.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // Reached only after an IOException was caught.
    return null
}
