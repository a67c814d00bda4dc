/*
 * Android media helpers: copying a local image or mp4 into the shared MediaStore collections,
 * creating timestamped temp files under the app's external pictures or movies folder, formatting
 * epoch milliseconds, and reading a RecyclerView's top item. copyToExternal does its work on the
 * IO dispatcher and switches to Main only to send the media-scan broadcast on API 29 and below.
 * The file-creation helpers return a hard-coded path string when createTempFile throws, so the
 * returned path may not exist.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.FileUtils
import app.util2.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Closes the receiver if it is non-null. An IOException from close is printed and swallowed, so
 * this can run in finally blocks after the streams were already closed.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ioe: IOException) {
        ioe.printStackTrace()
    }
}

/**
 * Returns the inserted content Uri, or null when insert returns null. If an IOException happens
 * after the insert, it is printed and the Uri is still returned.
 */
suspend fun Context.copyToExternal(sourcePath: String, destDir: String) = withContext(Dispatchers.IO) {
    val name = File(sourcePath).name
    val galleryName = File(destDir).name
    // Only a lowercase .mp4 suffix counts as video. Every other name is stored as image/jpeg.
    val isVideo = name.endsWith(".mp4")

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

        // On API 30 and up the file is placed by RELATIVE_PATH using only the last segment of
        // destDir, so "/x/Holiday" gives Pictures/Holiday/, or Movies/Holiday/ for video.
        if (Build.VERSION.SDK_INT > 29) {
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "${if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES}${File.separator}${galleryName}${File.separator}"
            )
        } else {
            // On API 29 and below the absolute DATA path is used, and a separator is added only
            // when missing, so "/a/b" and "/a/b/" both give "/a/b/name".
            @Suppress("DEPRECATION")
            put(MediaStore.MediaColumns.DATA, if (destDir.endsWith(File.separator)) "$destDir$name"  else "$destDir/$name")
            FileUtils.createParentDirs(destDir)
        }
    }

    var uri: Uri? = null
    var inputStream: BufferedInputStream? = null
    var outputStream: BufferedOutputStream? = null
    try {
        val contentUri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        uri = contentResolver.insert(contentUri, values)
        // This exits the whole IO block; the finally still runs, but no stream has been opened
        // yet.
        if (uri == null) return@withContext null

        inputStream = BufferedInputStream(FileInputStream(File(sourcePath)))
        outputStream = BufferedOutputStream(contentResolver.openOutputStream(uri))

        val buffer = ByteArray(4096)
        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) break
            outputStream.write(buffer, 0, read)
        }

        // The streams are flushed and closed before the scan broadcast so the file is complete
        // when it is indexed. The finally block closes them again quietly.
        outputStream.flush()
        outputStream.close()
        inputStream.close()

        // The scan broadcast is sent only on the versions that used the DATA path above, and it
        // builds that path the same way.
        if (Build.VERSION.SDK_INT <= 29) {
            withContext(Dispatchers.Main) {
                val path = if (destDir.endsWith(File.separator)) "${destDir}${name}" else  "${destDir}/${name}"
                // Ask the media scanner to index the copied file
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                intent.data = Uri.fromFile(File(path))
                this@copyToExternal.sendBroadcast(intent)
            }
        }
    } catch (ioe: IOException) {
        ioe.printStackTrace()
    } finally {
        inputStream.closeQuietly()
        outputStream.closeQuietly()
    }
    return@withContext uri
}

// Function to create an empty image
fun Context.createImageFile(): String {

    // The timestamp has second resolution, and createTempFile adds a random number before the
    // suffix, so two calls in the same second still get distinct names.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val storageDir: File? = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"TrueMe")
    // getExternalFilesDir can return null, in which case File(null, "TrueMe") is a relative path.
    // The mkdirs result is only logged.
    if (storageDir?.exists() != true) {
        val created = storageDir?.mkdirs()
        Logger2.error("mira","createDir $storageDir $created")
    }

    return try {
        val image = File.createTempFile(
            "Image_$timeStamp", /* prefix */
            ".jpeg", /* suffix */
            storageDir, /* directory */
        )
        image.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        "/sdcard/${Environment.DIRECTORY_PICTURES}/TrueMe/Image_$timeStamp.jpeg"
    }
}

// Function to create an empty video file
fun Context.createVideoFile(): String {

    // Same steps as createImageFile, but under the movies directory with a Video_ prefix and an
    // .mp4 suffix.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    val storageDir: File? = File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),"TrueMe")
    if (storageDir?.exists() != true) {
        val created = storageDir?.mkdirs()
        Logger2.error("mira","createDir $storageDir $created")
    }

    return try {
        val image = File.createTempFile(
            "Video_$timeStamp", /* prefix */
            ".mp4", /* suffix */
            storageDir, /* directory */
        )
        image.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        "/sdcard/${Environment.DIRECTORY_MOVIES}/TrueMe/Video_$timeStamp.mp4"
    }
}

/**
 * Formats epoch milliseconds in the device time zone with a US locale. The default pattern gives
 * year/month/day and 24-hour hours:minutes.
 */
fun Long.formatDate(pattern: String = "yyyy/MM/dd HH:mm"): String {
	val sdf = SimpleDateFormat(pattern, Locale.US)
	return sdf.format(Date(this))
}

/**
 * Uses DCIM/TrueMe under the primary external storage root and creates it if missing. A mkdirs
 * failure is only logged, and the path is returned either way.
 */
fun Context.getDcimStoragePath(): String {
	val targetPath = File(
		Environment.getExternalStorageDirectory().absolutePath + "/DCIM/TrueMe"
	)
	if (targetPath?.exists() != true) {
		val created = targetPath?.mkdirs()
		Logger2.error("mira","createDir $targetPath $created")
	}
	return targetPath.absolutePath
}

/**
 * Returns the adapter position of child 0 and that child's top in pixels, or (0, 0) when the
 * manager is not a LinearLayoutManager or no children are attached. The top is negative when the
 * first item is partly scrolled off.
 */
fun getFirstVisibleItemAndOffset(recyclerView: RecyclerView): Pair<Int, Int> {
	var firstVisibleItemPosition = 0
	var firstVisibleItemOffset = 0

	if (recyclerView.layoutManager is LinearLayoutManager &&
		recyclerView.childCount > 0) {
		// Get the first visible child view (topmost visible item)
		val firstChild = recyclerView.getChildAt(0)
		if (firstChild != null) {
			// Get the position of the first visible item
			firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).getPosition(firstChild)

			// Calculate the offset (distance from the top of the view to the top of the first visible item)
			firstVisibleItemOffset = firstChild.top
		}
	}
	return firstVisibleItemPosition to firstVisibleItemOffset
}

/**
 * Matches by suffix only and ignores case, so "photo.JPG" matches, and so does a name ending in
 * "xjpeg" with no dot.
 */
fun String.isImageFile(): Boolean {
	return endsWith("jpeg", true) || endsWith("jpg", true) ||
			endsWith("png", true) || endsWith("webp", true)
}
