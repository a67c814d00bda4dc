/*
 * A file on disk wins over an asset with the same path. A missing resource gives null, and every
 * flags argument is ignored.
 */
package resource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cydelor.render.provider.IResProvider
import java.io.File

/**
 * Stand-in for the Lurker effects engine's resource provider (native engine, cannot be had): the
 * engine reads effect resources through it, from files or else from the app's assets. Encoded
 * resources are not decoded here (the engine's decoding is native), and there is no filter table.
 */
class ResourceProvider(private val context: Context) : IResProvider {

    private fun open(path: String) =
        if (File(path).exists()) File(path).inputStream() else runCatching { context.assets.open(path) }.getOrNull()

    override fun isResExist(path: String): Boolean = open(path)?.use { true } ?: false

    override fun decodeStr(inputStr: String, flag: Int): String? = open(inputStr)?.use { it.reader().readText() }

    override fun decodeBitmap(path: String, flags: Int): Bitmap? = open(path)?.use { BitmapFactory.decodeStream(it) }

    override fun releaseBitmap(path: String) {}

    override fun findFilterFlag(lookupName: String): Int = 0

    override fun findFilterPath(lookupName: String): String? = null

    override fun decodeBitmapBuffer(inputStr: String, outDate: ByteArray, flags: Int): Bitmap? =
        BitmapFactory.decodeByteArray(outDate, 0, outDate.size)
}
