/*
 * Checks PlayerManager against a video copied from the test resources into a temporary folder.
 * start prepares that file path, and the listener hears ready exactly once. release then records
 * the position and play state before it drops both the player and the url. The main looper is
 * driven by hand because the test reads the readiness count from the test thread.
 */
package app.media

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.player.NetworkPlayerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aThemeVideoPlaysOnALoopAndResumesWhereItWasReleased() {
        val video = File(folder.root, "bgVideo.mp4")
        // The resource is written out to a real file because the manager is given a filesystem
        // path through url, not a stream.
        javaClass.getResourceAsStream("/bgVideo.mp4")!!.use { input -> video.outputStream().use { input.copyTo(it) } }
        var ready = 0
        val manager = PlayerManager(0L, true)
        manager.listener = object : NetworkPlayerListener {
            override fun onPlaybackReady() { ready++ }
        }
        manager.url = video.path
        manager.start(ApplicationProvider.getApplicationContext(), false)
        val exo = manager.player!!.player!!
        // Runs at most 200 rounds of 10 ms looper time plus a 5 ms sleep, and stops early once
        // ready is heard. If ready never comes, the assertion below fails with 0.
        repeat(200) {
            if (ready == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
        }
        assertEquals(1, ready)
        assertEquals(video.path, manager.player!!.currentPath)
        assertEquals(1, exo.repeatMode)
        assertTrue(exo.playWhenReady)

        // Pausing and seeking to 400 before release lets the test check that release saves exactly
        // this position and a false wasPlaying.
        exo.playWhenReady = false
        exo.seekTo(400)
        manager.release()
        assertNull(manager.player)
        assertNull(manager.url)
        assertEquals(400L, manager.position)
        assertEquals(false, manager.wasPlaying)
    }
}
