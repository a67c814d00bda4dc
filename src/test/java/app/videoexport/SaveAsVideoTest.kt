package app.videoexport

import android.app.Application
import android.media.MediaFormat
import android.media.MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.theme.Theme
import json.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor.addTrack
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource
import quote.motivation.affirm.R
import quote.motivation.affirm.viewmodels.ExportViewModel
import java.io.File

/**
 * Save as video on a video theme: the source reader decodes the theme's video track with
 * CodecFactoryMC's MediaCodec decoder, and the export runs through CodecFactoryMC's controller and
 * AVC encoder; the host's encoder gives no output format for a surface nothing draws into (no real
 * EGL/GL), so the encoder reports its prepare error, and the export ends with the app's failure
 * result.
 */
@RunWith(RobolectricTestRunner::class)
class SaveAsVideoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun laidOut(view: View) = view.apply { measure(720, 1280); layout(0, 0, 720, 1280) }

    @Test
    fun aVideoThemeIsEncodedByMediaCodecAndTheHostsFailureEndsInTheFailureResult() {
        val dir = File(app.filesDir, "download/1250/11").apply { mkdirs() }
        val video = File(dir, "bgVideo.mp4").apply { writeBytes(ByteArray(64)) }
        val source = DataSource.toDataSource(app, Uri.fromFile(video))
        mapOf(METADATA_KEY_VIDEO_WIDTH to "720", METADATA_KEY_VIDEO_HEIGHT to "1280",
            METADATA_KEY_DURATION to "1000", METADATA_KEY_CAPTURE_FRAMERATE to "30").forEach { (k, v) -> addMetadata(source, k, v) }
        addTrack(source, MediaFormat.createVideoFormat("video/avc", 720, 1280), ByteArray(64))
        val theme = JsonParser.fromJson("""{"video":"bgVideo.mp4","themeName":"Waves","id":11,"path":"${dir.path}/"}""", Theme::class.java)!!
        val page = FrameLayout(app).apply { addView(TextView(app).apply { id = R.id.tvContent; text = "Every day is a fresh start." }) }
        val container = laidOut(FrameLayout(app).apply { addView(page) }) as FrameLayout
        val watermark = laidOut(TextView(app).apply { text = "Affirm" }) as TextView
        val model = ExportViewModel(app)

        model.exportImage(container, theme, watermark, 0)

        val end = System.currentTimeMillis() + 20_000
        while (model.result.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null to null, model.result.value)
        assertEquals(0.01f, model.progress.value)
    }
}
