/*
 * Checks AutoEncodeController, which starts on a controller that is also a ContextConfig. Error
 * 1601 is passed straight to the listener, while error 1502 switches the controller to
 * EncodeControllerFF. The switch is announced as an event and carries over the output path and the
 * point already reached. The main looper is idled after each error before anything is checked.
 */
package app.video

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.encode.EncodeParam
import app.media.model.VideoFrame
import app.config.ContextConfig
import app.oblanex.DecodeError
import com.cydelor.codecsdk.ffmpeg.encode.EncodeControllerFF
import codec.pipeline.EncodeController
import errorcodes.EncodeErrors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoEncodeControllerTest {

    /**
     * A 16 by 16 frame; only its timestamp is set.
     */
    private fun frame(pts: Long) = VideoFrame(16, 16, 0).apply { timestamp = pts }

    @Test
    fun aMediaCodecEncodeErrorSwitchesTheExportToFfmpegAndOtherErrorsReachTheListener() {
        val auto = AutoEncodeController(ApplicationProvider.getApplicationContext(), 1)
        val events = mutableListOf<DecodeError>()
        val errors = mutableListOf<DecodeError>()
        auto.errorListener = object : EncodeController.ErrorListener {
            override fun onError(sender: EncodeController, error: DecodeError) {}
            override fun onEvent(source: Any, event: DecodeError) { events += event }
        }
        auto.listener = object : EncodeController.EncodeListener {
            override fun onConfigured(encoder: EncodeController) {}
            override fun onProgress(encoder: EncodeController, ts: Long) {}
            override fun onFinish(encoder: EncodeController) {}
            override fun onError(encoder: EncodeController, error: DecodeError) { errors += error }
            override fun onCancel(encoder: EncodeController) {}
        }
        // The encode params and videoPts are set directly on the first controller, so the switch
        // has a path and a position to carry over.
        val mediaCodec = auto.controller as ContextConfig
        mediaCodec.encodeParams = EncodeParam().apply { savePath = "/nonexistent/out.mp4" }

        // 1601 reaches the listener unchanged, and the mode stays 1.
        auto.onError(mediaCodec, DecodeError(1601, "not an encode error"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1601), errors.map { it.code })
        assertEquals(1, auto.mode)

        // videoPts 400 reappears after the switch as baseTimeUs, the point from which the new
        // controller continues.
        mediaCodec.videoPts = 400
        auto.onError(mediaCodec, DecodeError(1502, "encode failed"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, auto.mode)
        // The switch is heard once, as the mediaCodecEncodeFallbackError event; the listener sees
        // no error for 1502.
        assertEquals(listOf(EncodeErrors.mediaCodecEncodeFallbackError), events)
        assertEquals(400L, auto.baseTimeUs)

        // The frame that starts the switch is not fed; the MediaCodec controller is released and
        // the FFmpeg one takes the same output.
        assertFalse(auto.feedFrame(frame(40)))
        assertTrue(mediaCodec.finished)
        val ffmpeg = auto.controller as EncodeControllerFF
        assertEquals(2, ffmpeg.encodeMode)
        // The save path set on the first controller is now the FFmpeg controller's own.
        assertEquals("/nonexistent/out.mp4", ffmpeg.encodeParams.savePath)
    }
}
