package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /** The image file at path, or null when it is missing or not an image. */
    fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
