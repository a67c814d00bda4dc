/*
 * Exercises the resource component end to end against StandIn.server. It covers queued theme
 * downloads, a batch font download and a lookup by name, then the failure paths for a stopped
 * server, a resource already loading and a body cut off midway. Each test first calls
 * StandIn.component() to reset shared state and bind the component to the local server. Because
 * results are posted through the main looper, each test then waits with StandIn.await. Outcomes
 * are read from Heard or inline listeners, from ResourceStateManager, and from the unpacked files,
 * which are compared byte for byte with the server's sample sources.
 */
package app.resource

import android.app.Application
import android.util.Pair
import androidx.test.core.app.ApplicationProvider
import app.cache.resource.ServerRequestManager
import app.core.DownloadRegistry
import app.core.ResourceDownloadObserver
import app.util2.FileUtils
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IMultiDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceState
import com.sun.net.httpserver.HttpServer
import download.queue.RequestQueueManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ResourceServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ResComponentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Reads the uncompressed sample a package was built from, so each unpacked file can be
     * compared with its source.
     */
    private fun sample(path: String) = File(StandIn.samples, path).readBytes()

    @Test
    fun aThemeFromTheQueueIsUnpackedAndDecodedForItsListener() {
        StandIn.component()
        val heard = Heard()
        // The registry returns a forwarding callback for the key. The last assertion checks that
        // finishing removes the key again.
        val forward = DownloadRegistry.registerThemeDownloadCallback("theme_Calm", heard)
        RequestQueueManager.getInstance()
            .submitOneResJob(app, "10", 1250, 1, StandIn.server.url() + "/package/1250/10.7z", forward)
        StandIn.await { heard.finished != null || heard.failed != null }

        // The finished path is download/1250/10 under filesDir with a trailing slash, and the
        // sample files are opened relative to it.
        assertEquals(File(app.filesDir, "download/1250/10").path + "/", heard.finished)
        assertArrayEquals(sample("1250/10-Calm/config.json"), File(heard.finished, "config.json").readBytes())
        assertArrayEquals(sample("1250/10-Calm/bgImage.jpg"), File(heard.finished, "bgImage.jpg").readBytes())
        // The state stored under name "10" ends at ZIP_SUCCESS once the download and unpack have
        // both completed.
        assertEquals(ResourceDownloadState.ZIP_SUCCESS, ResourceStateManager.getResourceState(app, "10")!!.state)
        assertEquals(100, heard.progress.last())
        assertFalse(DownloadRegistry.singleCallbacks.containsKey("theme_Calm"))
    }

    @Test
    fun aFontOfABatchIsDecodedAndItsListenerHearsProgressAndTheEnd() {
        val component = StandIn.component()
        val progress = mutableListOf<String>()
        var states: List<ResourceState>? = null
        val key = "font__SampleSans"
        val observer = ResourceDownloadObserver(key)
        // The same key indexes both maps, so the batch finds its observer and the test's listener
        // together.
        DownloadRegistry.multiCallbacks[key] = observer
        DownloadRegistry.concurrentMultiCallbacks[key] = object : IMultiDownloadCallback {
            override fun onStart() {}
            override fun onProgress(resName: String, value: Int) { progress.add("$resName $value") }
            override fun onFinish(list: List<ResourceState>?) { states = list }
        }
        val url = StandIn.server.url() + "/package/1061/20.7z"
        // Maps the resource name to a pair of 1061 and the package URL. Progress is reported per
        // name, as the expected "SampleSans 100" shows.
        component.requestMultieRemoteRes(app, 1, mapOf("SampleSans" to Pair(1061, url)), observer)
        StandIn.await { states != null }

        assertEquals(ResourceDownloadState.ZIP_SUCCESS, states!!.single().state)
        assertEquals("SampleSans 100", progress.last())
        // Looks up the unpacked font by 1061 and the name after the batch has ended.
        val font = component.getRemoteFontPath(app, 1061, "SampleSans")!!
        assertArrayEquals(sample("1061/20-SampleSans/SampleSans.ttf"), File(font).readBytes())
        // Ending the batch removes the observer from multiCallbacks.
        assertFalse(DownloadRegistry.multiCallbacks.containsKey(key))
    }

    @Test
    fun aQuotePackIsFoundByNameAndUnpacked() {
        val component = StandIn.component()
        val heard = Heard()
        // No URL is passed, so the pack is found from name "30" and 1251 alone.
        component.requestRemoteRes(app, "30", 1251, 1, null, heard)
        StandIn.await { heard.finished != null || heard.failed != null }

        // The finished path equals what getRemoteResPath computes for the same 1251 and "30".
        assertEquals(component.getRemoteResPath(app, 1251, "30"), heard.finished)
        assertArrayEquals(sample("1251/30-Motivation/content.json"), File(heard.finished, "content.json").readBytes())
        assertEquals(ResourceDownloadState.ZIP_SUCCESS, ResourceStateManager.getResourceState(app, "30")!!.state)
        assertEquals(100, heard.progress.last())
    }

    @Test
    fun withTheServerStoppedTheDownloadFails() {
        val component = StandIn.component()
        // A second server on its own port yields a URL that really existed. Stopping it before the
        // download makes connections to that URL fail.
        val stopped = ResourceServer.start(0, StandIn.samples)
        val url = stopped.url() + "/package/1250/10.7z"
        stopped.stop()
        val heard = Heard()
        component.downloadRes(url, app, "offline", 1250, heard)
        // Waits for both the failure callback and the stored LOAD_FAILED state, since the two need
        // not arrive together.
        StandIn.await {
            heard.failed != null &&
                ResourceStateManager.getResourceState(app, "offline")!!.state == ResourceDownloadState.LOAD_FAILED
        }

        // The listener hears NETWORK_ERROR, while the stored state for the name is LOAD_FAILED.
        assertEquals(ResourceDownloadState.NETWORK_ERROR, heard.failed)
        assertNull(heard.finished)
    }

    @Test
    fun aResourceAlreadyLoadingIsRefused() {
        val component = StandIn.component()
        val url = StandIn.server.url() + "/package/1250/10.7z"
        // A LOADING state under the same name, with the MD5 of the same URL, makes the new request
        // a duplicate of one in progress.
        ResourceStateManager.putResourceState(
            app, ResourceState("busy", 1250, FileUtils.md5(url), ResourceDownloadState.LOADING)
        )
        val heard = Heard()
        component.downloadRes(url, app, "busy", 1250, heard)

        // The refusal arrives before downloadRes returns: no await is needed, and no progress is
        // ever reported.
        assertEquals(ResourceDownloadState.LOADING, heard.failed)
        assertTrue(heard.progress.isEmpty())
    }

    @Test
    fun aDownloadCutOffMidwayFailsOnceWithSaveZipFailed() {
        StandIn.component()
        // The full package is fetched from StandIn.server first, so the cutting server can
        // announce its real length.
        val pkg = URL(StandIn.server.url() + "/package/1250/10.7z").readBytes()
        val cutting = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        cutting.createContext("/package/1250/10.7z") { exchange ->
            exchange.sendResponseHeaders(200, pkg.size.toLong())
            // Only half the announced bytes are sent before the exchange closes, so the client
            // meets an early end of stream.
            exchange.responseBody.write(pkg, 0, pkg.size / 2)
            exchange.responseBody.flush()
            exchange.close()
        }
        cutting.start()
        val fails = mutableListOf<ResourceDownloadState>()
        val listener = object : IDownloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onFinish(path: String?) {}
            override fun onFail(errcode: ResourceDownloadState, errInfo: String?) { fails.add(errcode) }
        }
        try {
            val url = "http://127.0.0.1:${cutting.address.port}/package/1250/10.7z"
            // What downloadRes hands LoadZipFileBlock: the streamed answer, then the unpacking run to its end.
            val response = ServerRequestManager.apiService!!.fetchResourceByUrl(url).execute()
            runBlocking {
                // The last argument is the unpack root for 1250. runBlocking waits for the
                // coroutine, so fails is complete when it is asserted.
                loadZipFileCoroutine(1250, "10", app, response, url, listener, ResourceStateManager, ResourceFileUtil.assetsRootPath + 1250)
            }
        } finally {
            cutting.stop(0)
        }

        // Exactly one failure is expected, SAVE_ZIP_FAILED: the truncated body is reported once.
        assertEquals(listOf(ResourceDownloadState.SAVE_ZIP_FAILED), fails)
    }
}
