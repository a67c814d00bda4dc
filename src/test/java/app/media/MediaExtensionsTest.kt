/*
 * Robolectric test of saving a card image. createImageFile gives a .jpeg path, an 8×8 bitmap is
 * written there as JPEG, and copyToExternal runs inside runBlocking against the shadow
 * ContentResolver. The test checks the returned id, the MIME type and relative path of the single
 * insert, and that the bytes reaching the gallery equal the file's bytes.
 */
package app.media

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaExtensionsTest {

    @Test
    fun aSavedCardImageIsCopiedIntoTheGalleryAsAJpeg() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val imagePath = context.createImageFile()
        assertTrue(imagePath.endsWith(".jpeg") && imagePath.isImageFile())
        File(imagePath).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val gallery = ByteArrayOutputStream()
        val resolver = shadowOf(context.contentResolver)
        // A stream is registered for id 1 under the external images collection, the URI the insert
        // is expected to produce, so the copied bytes land in gallery.
        resolver.registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), gallery)

        val uri = runBlocking { context.copyToExternal(imagePath, context.getDcimStoragePath()) }

        // uri!! fails the test with a NullPointerException if the copy returns null.
        assertEquals(1L, android.content.ContentUris.parseId(uri!!))
        // single() also fails if the copy inserted anything other than exactly one row.
        val inserted: ContentValues = resolver.insertStatements.single().contentValues
        assertEquals("image/jpeg", inserted.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/TrueMe/", inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals(File(imagePath).readBytes().toList(), gallery.toByteArray().toList())
    }
}
