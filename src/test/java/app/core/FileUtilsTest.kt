/*
 * Robolectric tests of FileUtils.decryptFilesIn on a theme folder inside a temporary folder. Files
 * are written through xor, and the tests read them back after decoding. The first test covers a
 * nested file and a video; the second checks that the callback runs once, after every file,
 * including one in a subfolder, has been decoded.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * XOR with 255 flips all eight bits, so applying it twice restores the input: 0x61 becomes
     * 0x9E and back.
     */
    private fun xor(text: String) = text.toByteArray().map { (it.toInt() xor 255).toByte() }.toByteArray()

    @Test
    fun aDownloadedThemeFolderIsDecodedWhereTheAppReadsIt() {
        val theme = folder.newFolder("1250", "7")
        File(theme, "config.json").writeBytes(xor("{\"version\":\"2.0\"}"))
        File(theme, "thumbs").mkdir()
        File(theme, "thumbs/cover.jpg").writeBytes(xor("jpeg"))
        File(theme, "bgVideo.mp4").writeBytes(xor("video"))
        var finished = 0
        FileUtils.decryptFilesIn(theme.path) { finished++ }
        assertEquals("{\"version\":\"2.0\"}", FileUtils.readFileText(File(theme, "config.json").path))
        assertEquals("jpeg", File(theme, "thumbs/cover.jpg").readText())
        // Only the video is read with isXor = true; the other two are expected to be plain after
        // decryptFilesIn.
        assertEquals("video", FileUtils.readFileText(File(theme, "bgVideo.mp4").path, isXor = true))
        // Requires only that the callback ran at least once.
        assertEquals(true, finished > 0)
    }

    @Test
    fun aThemeFolderWithASubfolderFinishesOnceAfterEveryFileIsDecoded() {
        val theme = folder.newFolder("1250", "8")
        File(theme, "thumbs").mkdir()
        File(theme, "thumbs/cover.jpg").writeBytes(xor("jpeg"))
        File(theme, "config.json").writeBytes(xor("{\"version\":\"2.0\"}"))
        val seen = mutableListOf<String?>()
        FileUtils.decryptFilesIn(theme.path) {
            seen.add(FileUtils.readFileText(File(theme, "config.json").path) + " " + File(theme, "thumbs/cover.jpg").readText())
        }
        // A single entry proves a single callback, and its text shows both files were already
        // decoded when it ran.
        assertEquals(listOf("{\"version\":\"2.0\"} jpeg"), seen)
    }
}
