package app.videoexport

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.media.ShareTarget
import app.resource.StandIn
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor.addTrack
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import quote.motivation.affirm.R
import quote.motivation.affirm.ThemeDetailActivity
import threads.HandlerThreadManager
import java.io.File

/**
 * Save as video from the share sheet on the stand-in's Video theme: the MediaCodec AVC encoder gets no
 * output format for a surface nothing draws into (no real EGL/GL) and reports its prepare error
 * (1501); the export falls back to encode mode 2 (the FFmpeg stand-ins over the host's MediaCodec and
 * MediaMuxer) and goes on to its end: the file is written, copied into the gallery and the home says
 * it is saved. The encoder error and the fallback are both posted as export_encoder.
 */
@RunWith(RobolectricTestRunner::class)
class SaveAsVideoTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun forgetDatabase() = StandIn.forgetDatabase()

    @Test
    fun savingAVideoThemeFallsBackToFfmpegAndSavesTheVideoToTheGallery() {
        StandIn.forgetViewModelFactory()
        StandIn.component()
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        val home = StandIn.home()
        home.binding.ivTheme.performClick()
        val themes = Robolectric.buildActivity(ThemeDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StandIn.await { themes.themeAdapter.itemCount > 0 }
        themes.binding.themeListRv.apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        val video = themes.themeAdapter.differ.currentList.indexOfFirst { it.themeName == "Video" }
        themes.binding.themeListRv.findViewHolderForAdapterPosition(video)!!.itemView.performClick()
        StandIn.await { themes.isFinishing }
        shadowOf(home).receiveResult(Intent(home, ThemeDetailActivity::class.java), Activity.RESULT_OK, shadowOf(themes).resultIntent)
        val theme = home.binding.homeBackgroundLayout.iCTheme!!
        val source = DataSource.toDataSource(app, Uri.fromFile(File(theme.getBackgroundMediaPath())))
        mapOf(METADATA_KEY_VIDEO_WIDTH to "720", METADATA_KEY_VIDEO_HEIGHT to "1280",
            METADATA_KEY_DURATION to "1000", METADATA_KEY_CAPTURE_FRAMERATE to "30").forEach { (k, v) -> addMetadata(source, k, v) }
        addTrack(source, MediaFormat.createVideoFormat("video/avc", 720, 1280), ByteArray(64))

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = { (home.binding.rvContent.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }
        StandIn.await { page() != null }
        page()!!.findViewById<View>(R.id.iv_content_share).performClick()
        val save = home.classifyAdapter.currentList.indexOfFirst { it.getChannel() == ShareTarget.SAVE }
        StandIn.await { home.binding.saveShareRv.findViewHolderForAdapterPosition(save) != null }
        Thread.sleep(510) // taps within 500 ms count as one
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        home.binding.saveShareRv.findViewHolderForAdapterPosition(save)!!.itemView.performClick()

        StandIn.await { crash != null || home.getExportViewModel().result.value != null }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(null, crash)
        val (path, uri) = home.getExportViewModel().result.value!!
        assertTrue(File(path!!).isFile)
        assertEquals("media", uri!!.authority)
        assertEquals(View.GONE, home.binding.loadingLottieContainLayout.visibility)
        assertEquals(home.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        val encoderErrors = StandIn.loggedEvents().filter { it.name == "export_encoder" }.map { it.params.getString("err_code") }
        assertEquals(listOf("1501", "1601"), encoderErrors)
    }

    /** A released encoder waits for its pool thread (AsyncVideoEncoder.release): with nothing queued, that is at once. */
    @Test
    fun anEncodeThreadWithNothingQueuedFinishesAtOnce() {
        repeat(200) {
            val thread = HandlerThreadManager.getInstance().acquireThread("encode-$it")
            val start = System.currentTimeMillis()
            thread.waitForFinish()
            assertTrue(System.currentTimeMillis() - start < 1000)
        }
    }
}
