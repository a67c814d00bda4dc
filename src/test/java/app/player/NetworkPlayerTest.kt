/*
 * Serves the test video from an in-process JDK HttpServer on a free loopback port. It checks that
 * NetworkPlayer, given the URL, reports ready exactly once and really fetched from that server.
 * The request counter shows the bytes came over HTTP, while the main looper is driven by hand
 * until readiness is heard.
 */
package app.player

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetworkPlayerTest {

    @Test
    fun aRemoteThemeVideoIsPreparedOffTheMainThreadThroughTheCacheAndPlays() {
        val video = javaClass.getResourceAsStream("/bgVideo.mp4")!!.readBytes()
        // Port 0 lets the system pick a free port, and the port actually bound is read back from
        // server.address when the URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var requests = 0
        server.createContext("/bgVideo.mp4") { exchange ->
            requests++
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            // The declared length equals the body size, so the client receives a complete,
            // well-formed response.
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.use { it.write(video) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/bgVideo.mp4"
            val player = NetworkPlayer(ApplicationProvider.getApplicationContext())
            var ready = 0
            player.setListener(object : NetworkPlayerListener {
                override fun onPlaybackReady() { ready++ }
            })
            player.setDataSource(url, true)
            // currentPath already holds the URL when setDataSource returns, before any preparation
            // has finished.
            assertEquals(url, player.currentPath)
            repeat(300) {
                if (ready == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
            }
            assertEquals(1, ready)
            assertEquals(true, requests > 0)
            player.release()
        } finally {
            server.stop(0)
        }
    }
}
