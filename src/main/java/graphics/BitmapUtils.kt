/*
 * Thin wrappers over BitmapFactory and Bitmap. decode turns a null result into an exception, and
 * scale always filters while resizing to the exact size given.
 */
package graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /** Decodes the file; throws when it is not an image. */
    @JvmStatic
    fun decode(path: String, options: BitmapFactory.Options?): Bitmap =
        BitmapFactory.decodeFile(path, options) ?: throw IllegalArgumentException("cannot decode $path")

    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)
}
