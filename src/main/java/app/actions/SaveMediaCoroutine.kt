/*
 * Copies the file named by the activity's pendingThemeName into a newly created image or video
 * file, then copies that file to the DCIM storage path and, if that copy gives a result, shares
 * it. The disk work runs on the IO dispatcher, and open or write failures are rethrown as
 * RuntimeException.
 */
package app.actions

import app.media.ShareTarget
import app.media.copyToExternal
import app.media.createImageFile
import app.media.createVideoFile
import app.media.getDcimStoragePath
import app.util2.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.MainActivity

suspend fun saveMedia(activity: MainActivity, target: ShareTarget) {
    withContext(Dispatchers.IO) {
        // pendingThemeName must be set before the call; a name ending in .mp4 selects a video file
        // and any other name selects an image file.
        val isVideo = activity.pendingThemeName!!.endsWith(".mp4")
        var destPath = if (isVideo) activity.createVideoFile()
        else activity.createImageFile()

        var fin: FileInputStream? = null
        try {
            fin = FileInputStream(activity.pendingThemeName)
        } catch (e: FileNotFoundException) {
            throw RuntimeException("FileNotFoundException occurred. ", e)
        }

        val dstFile = if (destPath != null) File(destPath) else null

        var out: OutputStream? = null
        try {
            FileUtils.createParentDirs(dstFile!!.absolutePath)

            out = FileOutputStream(dstFile, false)

            var read = 0
            val bytes = ByteArray(1024)
            // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte file
            // takes writes of 1024, 1024 and 452 bytes.
            do {
                read = fin!!.read(bytes)
                if (read == -1) {
                    break
                }
                out.write(bytes, 0, read)
            } while (true)
            out.flush()
        } catch (exception: FileNotFoundException) {
            throw RuntimeException("FileNotFoundException occurred. ", exception)
        } catch (exception: IOException) {
            throw RuntimeException("IOException occurred. ", exception)
        } finally {
            // Errors while closing are swallowed so they do not replace an exception already
            // thrown by the copy.
            try {
                out?.close()
                fin?.close()
            } catch (ignored: IOException) {
            }
        }

        val dstPath = activity.getDcimStoragePath()
        val dst = activity.copyToExternal(destPath, dstPath)

        if (dst != null) {
            // Sharing touches the UI, so it switches back to the main dispatcher, and only when
            // the external copy produced a result.
            withContext(Dispatchers.Main) {
                activity.shareImage(target, dst, isVideo)
            }
        }
    }
}
