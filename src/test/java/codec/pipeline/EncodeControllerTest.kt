/*
 * Feeds packets straight into EncodeController.handlePacket and records the results through
 * RecordingMuxer. It checks what gets written, the progress reported and when the encode finishes.
 * Packets of types 1 and 2 are muxed as they arrive. An eof for one type alone does not finish the
 * encode; both types must end, and a packet after that is dropped.
 */
package codec.pipeline

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.oblanex.DecodeError
import com.cydelor.codecsdk.base.bean.Packet
import com.cydelor.codecsdk.base.bean.TrackInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncodeControllerTest {

    /**
     * Every muxer method produces no output, and only written timestamps and finish calls are
     * recorded.
     */
    private class RecordingMuxer : Muxer(ApplicationProvider.getApplicationContext()) {
        val written = mutableListOf<Long>()
        var finishedCount = 0
        override fun setOutput(uri: Uri) {}
        override fun addVideoTrack(trackInfo: TrackInfo) {}
        override fun addAudioTrack(trackInfo: TrackInfo) {}
        override fun start() {}
        override fun finish() { finishedCount++ }
        override fun writePacket(packet: Packet) { written += packet.pts }
        override fun release() {}
    }

    private fun packet(type: Int, ptsUs: Long, eof: Boolean = false) = Packet().apply { this.type = type; pts = ptsUs; this.eof = eof }

    @Test
    fun packetsAreMuxedWithProgressUntilBothTracksEndAndNothingIsWrittenAfterwards() {
        val muxer = RecordingMuxer()
        // An anonymous subclass, so the controller's own packet handling runs with no real encoder
        // attached.
        val controller = object : EncodeController(ApplicationProvider.getApplicationContext()) {}
        controller.muxer = muxer
        val progress = mutableListOf<Long>()
        var finished = 0
        controller.listener = object : EncodeController.EncodeListener {
            override fun onConfigured(encoder: EncodeController) {}
            override fun onProgress(encoder: EncodeController, ts: Long) { progress += ts }
            override fun onFinish(encoder: EncodeController) { finished++ }
            override fun onError(encoder: EncodeController, error: DecodeError) {}
            override fun onCancel(encoder: EncodeController) {}
        }

        // Progress is the running sum of the written packets' pts in milliseconds. 2_000_000 µs
        // gives 2000, and adding 1_980_000 gives 3980.
        EncodeController.handlePacket(controller, packet(2, 2_000_000))
        EncodeController.handlePacket(controller, packet(1, 1_980_000))
        // The eof packets are neither written nor counted toward progress.
        EncodeController.handlePacket(controller, packet(2, 0, eof = true))
        assertEquals(0, finished)
        EncodeController.handlePacket(controller, packet(1, 0, eof = true))
        // This packet arrives after both ends and must reach neither the muxer nor the progress
        // list.
        EncodeController.handlePacket(controller, packet(2, 2_040_000))

        assertEquals(listOf(2_000_000L, 1_980_000L), muxer.written)
        assertEquals(listOf(2000L, 3980L), progress)
        // finish runs exactly once on the muxer and once on the listener.
        assertEquals(1, muxer.finishedCount)
        assertEquals(1, finished)
    }
}
