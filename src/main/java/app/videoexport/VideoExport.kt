package app.videoexport

import android.content.Context
import app.callbacks.ProductSyncRunnable
import codec.pipeline.EncodeController
import codec.pipeline.TrimmableDecoder
import codec.pipeline.VideoPlayer
import com.google.gson.internal.h_2
import com.cydelor.component.videoeditor.VideoEditorSDK
import app.effect.EffectEngine
import frame.FrameProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import media.MediaDecoder

class VideoExport(val context: Context) : CoroutineScope by h_2.c() {
    var outputPath: String? = null
    var durationMs: Long = 0L
    var startTimeMs: Long = 0L
    var exporting = false
    var finished = false

    var onProgress: ((Float) -> Unit)? = null
    var onFinish: ((Boolean) -> Unit)? = null
    var onError: ((Int?, String) -> Unit)? = null

    var muxer: VideoPlayer? = null
    var encoder: TrimmableDecoder? = null

    var canvasSize: EffectEngine? = null

    var controller: EncodeController? = null
    var frameProvider: FrameProvider? = VideoStickerRenderer(context)
    var currentFrame: Int = -1

    val params = HashMap<String, Any>()

    fun stopExport() {
        controller?.stop()
        muxer?.markCompleted()
        encoder?.prepared = true
    }

    fun release() {
        stopExport()
        // The timing starts and ends on adjacent lines, so the reported time covers no release
        // work.
        val startTime = System.currentTimeMillis()
        VideoEditorSDK.onEvent("encoder_release", mapOf("time" to (System.currentTimeMillis() - startTime).toString()))
        val runnable = ProductSyncRunnable(this, 2)
        val muxer = this.muxer
        // With a muxer the runnable is queued on it; without one it runs inline on this thread.
        if (muxer != null) muxer.post(runnable) else runnable.run()
        this.muxer?.prepare()
        this.muxer = null
        (encoder as MediaDecoder?)?.destroy()
        encoder = null
        controller?.release()
        controller = null

        // Callbacks are cleared so late encoder events cannot reach the caller after release.
        onProgress = null
        onFinish = null
        onError = null

        // Cancelling the scope stops any pending coroutines, such as sticker rendering; it must
        // come last because the scope cannot be reused.
        cancel()
    }
}
