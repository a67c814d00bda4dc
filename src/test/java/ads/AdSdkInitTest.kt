/*
 * Robolectric test of where the SDK gets its placements, in order: a local AdConfigServer, then
 * the copy cached through SpUtils, then the bundled asset. startServer publishes the server's host
 * in the minovik.host system property, and tearDown clears that property and closes the server.
 * init waits up to waitFor's default ten seconds for onSuccess. placements sorts the manager keys,
 * so assertions don't depend on map order.
 */
package ads

import ad.manager.AdInitManager
import ad.manager.MinovikManager
import adserver.AdConfigServer
import com.minovik.sdk.InitCallback
import com.minovik.sdk.MinovikSdk
import com.minovik.sdk.utils.Error
import com.minovik.sdk.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splash.SplashAdManager
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AdSdkInitTest {
    /**
     * Nullable so that tearDown closes a server only when the test started one.
     */
    private var server: AdConfigServer? = null

    @Before
    fun setUp() = AdSdkTestSupport.reset()

    @After
    fun tearDown() {
        server?.close()
        System.clearProperty("minovik.host")
    }

    private fun startServer(): AdConfigServer {
        // The server's placements: the ones of stubs/adserver/placements.json plus "500", which
        // neither the cache written before the server existed nor the asset carries.
        val json = File("stubs/adserver/placements.json").readText().replace(
            "\n]}", ",\n {\"adSlotId\":\"500\",\"adType\":\"\\u63d2\\u5c4f\\u5e7f\\u544a\",\"inventory\":1,\"maxConcurrent\":1}\n]}")
        val file = Files.createTempFile("placements", ".json")
        Files.write(file, json.toByteArray())
        // The file is written before the server is built from it, and the host is published before
        // any init reads it.
        return AdConfigServer(0, file).also { server = it; System.setProperty("minovik.host", it.host()) }
    }

    /** initializeSdk as AppLifecycleCallbacks calls it; true once the SDK reports success. */
    private fun init(): Boolean {
        var ok = false
        // setHost gets a fixed address, yet the first assertions expect the request at the local
        // server whose host startServer put in minovik.host.
        MinovikSdk.setHost("https://cpi.adserver.example")
        MinovikSdk.setVersion(1)
        MinovikSdk.initializeSdk(AdSdkTestSupport.activity(), object : InitCallback {
            override fun onSuccess() { ok = true }
            // Errors are ignored, so a failed init leaves ok false and waitFor returns false after
            // its timeout.
            override fun onError(error: Error) {}
        })
        return AdSdkTestSupport.waitFor { ok }
    }

    private fun placements() = MinovikManager.getInstance().managers.keys.toSortedSet().toList()

    @Test
    fun initFetchesThePlacementsAndCachesThemThenFallsBackToTheCacheThenToTheAsset() {
        val server = startServer()
        assertTrue(init())
        assertEquals(1, server.queries.size)
        // The query carries the app package, platform 0 and the version 1 set in init.
        assertTrue(server.queries[0].startsWith(AdConfigServer.NEW_PATH + "?packageName=quote.motivation.affirm&platform=0&version=1"))
        assertEquals(listOf("409", "410", "500"), placements())
        assertTrue(MinovikManager.getInstance().getManager("409") is SplashAdManager)
        assertTrue(SpUtils.getAdConfig().contains("\"500\""))
        assertTrue(SpUtils.getLastRequestTime() > 0)

        // Server stopped: the cached copy in MMKV minovik_data is used.
        server.close()
        // reset clears the managers and init flags but not the MMKV contents, so with the server
        // closed the placements can only come from the cache.
        AdSdkTestSupport.reset()
        assertTrue(init())
        assertEquals(listOf("409", "410", "500"), placements())

        // No cache either: the asset AdConfig.json.
        SpUtils.putAdConfig("")
        AdSdkTestSupport.reset()
        assertTrue(init())
        // Without "500" this list can only have come from the asset, not from the server or the
        // cache.
        assertEquals(listOf("409", "410"), placements())
        // After the fallback init, initialized is set and initializing is cleared, so no init is
        // left half-done.
        assertTrue(AdInitManager.initialized.get())
        assertFalse(AdInitManager.initializing.get())
    }
}
