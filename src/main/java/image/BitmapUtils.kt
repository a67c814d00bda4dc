/*
 * Loads a Bitmap from a file path for callers that accept null when the file cannot be read.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileInputStream
import java.io.IOException

object BitmapUtils {
    /** The image file at path, or null when it is missing or not an image. */
    fun loadBitmap(path: String): Bitmap? = try {
        // use closes the stream even when decoding throws.
        FileInputStream(path).use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}
