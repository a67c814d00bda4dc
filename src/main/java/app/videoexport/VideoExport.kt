/*
 * Runs one export. init opens the video reader and an optional audio reader. setEditParam,
 * setTransform and setVideoSize create the effect engine from frameProvider on first use. process
 * wires the callbacks and the encode controller, then starts decoding at computed timestamps.
 * release stops and drops everything. The callback fields, durationMs and params are shared with
 * EncodeCallback and StickerFrameCoroutine. Call init before process, or no frames are decoded.
 * When a sticker is used, setVideoSize must run first, because the sticker reads the engine's
 * scratchSize.
 */
package app.videoexport

import android.content.Context
import android.net.Uri
import app.callbacks.ProductSyncRunnable
import app.callbacks.ResultCallbackHandler
import ad.retry.CallbackAdapter
import app.effect.RenderEngine
import app.encode.EncodeParam
import app.interop.IndexCounter
import app.video.AudioFrameReader
import app.video.AutoEncodeController
import app.video.VideoFrameReaderAuto
import com.cydelor.component.videoeditor.param.TransformParamWrapper
import com.cydelor.component.videoeditor.param.VideoEditParam
import com.cydelor.component.videoeditor.param.WatermarkParam
import java.io.File
import codec.pipeline.EncodeController
import codec.pipeline.TrimmableDecoder
import codec.pipeline.VideoPlayer
import com.cydelor.component.videoeditor.VideoEditorSDK
import app.effect.EffectEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import videoedit.VideoEditRenderer

class VideoExport(val context: Context) : CoroutineScope by MainScope() {
    var outputPath: String? = null
    /**
     * Set in process. It is the divisor for progress in EncodeCallback and fixes how many
     * timestamps are decoded.
     */
    var durationMs: Long = 0L
    var startTimeMs: Long = 0L
    var exporting = false
    var finished = false

    /**
     * Set by process and cleared in release; callers invoke them with ?.invoke, so events after
     * release reach nothing.
     */
    var onProgress: ((Float) -> Unit)? = null
    var onFinish: ((Boolean) -> Unit)? = null
    var onError: ((Int, String?) -> Unit)? = null

    @JvmField var videoReader: VideoPlayer? = null
    @JvmField var audioReader: TrimmableDecoder? = null

    @JvmField var effectEngine: EffectEngine? = null

    @JvmField var controller: EncodeController? = null
    @JvmField var frameProvider: VideoEditRenderer? = VideoStickerRenderer(context)
    @JvmField var currentFrame: Int = -1

    /**
     * Shared map that StickerFrameCoroutine fills with "mat" and "frame".
     */
    @JvmField val params = HashMap<String, Any>()

    /** The source video's frame reader; it keeps decoding while the export runs. */
    val player: VideoPlayer?
        get() = videoReader

    /** Opens the source video and, when given, the audio track to mux with it. */
    fun init(originVideoPath: String, audioPath: String?) {
        val reader = VideoFrameReaderAuto(context, 3)
        reader.setSource(Uri.fromFile(File(originVideoPath)))
        videoReader = reader
        // With a null or empty path, audioReader is left unchanged and process runs without audio.
        if (!audioPath.isNullOrEmpty()) {
            val audioReader = AudioFrameReader(context, 2)
            audioReader.sourceUri = Uri.fromFile(File(audioPath))
            audioReader.prepareThreads()
            this.audioReader = audioReader
        }
    }

    fun setEditParam(editParam: VideoEditParam) {
        // The engine is created only once, by whichever of setEditParam, setTransform or
        // setVideoSize runs first; later calls reuse it.
        if (effectEngine == null) effectEngine = frameProvider?.createEngine(context)
        frameProvider?.applyParam(editParam)
    }

    fun setTransform(transform: TransformParamWrapper) {
        if (effectEngine == null) effectEngine = frameProvider?.createEngine(context)
        frameProvider?.applyTransform(transform)
    }

    fun setWatermark(watermark: WatermarkParam?) {
        // A null watermark, or a null converted layer, returns without touching the engine.
        val layer = watermark?.toEngineParam(context) ?: return
        val area = layer.bounds
        // Bounds are passed as left, top, width and height.
        effectEngine?.player?.setWatermark(layer.bitmap, floatArrayOf(area.left, area.top, area.width(), area.height()))
        effectEngine?.player?.showWatermark(true)
    }

    fun setVideoSize(width: Int, height: Int) {
        if (effectEngine == null) effectEngine = frameProvider?.createEngine(context)
        // The next line casts to RenderEngine, so an engine of another type throws there.
        // scratchSize is what StickerFrameCoroutine divides by.
        effectEngine?.player?.setSizeParams(width, height)
        (effectEngine as RenderEngine?)?.scratchSize?.set(width, height)
    }

    /**
     * Encodes the decoded source frames, rendered with the edits, into param.savePath: frames go
     * through the effects engine into the auto encode controller (MediaCodec, falling back to
     * FFmpeg), and the audio reader feeds the same controller.
     */
    fun process(
        param: EncodeParam,
        editParam: VideoEditParam,
        onProgress: (Float) -> Unit,
        onFinish: (Boolean) -> Unit,
        onError: (Int, String?) -> Unit
    ) {
        this.onProgress = onProgress
        this.onFinish = onFinish
        this.onError = onError
        outputPath = param.savePath
        val clip = editParam.clipParam
        // Example: a clip starting at 2000 with duration 5000 exports 2000 to 7000. Without a
        // clip, the source duration is used, else 0.
        startTimeMs = clip?.startTime ?: 0L
        durationMs = clip?.duration ?: videoReader?.frameInfo?.duration ?: 0L

        // A new controller is made on each process call. EncodeCallback receives its progress,
        // finish and cancel events.
        val controller = AutoEncodeController(context, 1)
        controller.listener = EncodeCallback(this)
        controller.errorListener = CallbackAdapter(this)
        controller.configure(param)
        this.controller = controller

        // Posted with the start and end times, 2000 and 7000 in the example above.
        videoReader?.post(ProgressNotifyTask(this, startTimeMs, startTimeMs + durationMs))
        videoReader?.listener = FrameDecodeCallback(this, IndexCounter())
        videoReader?.errorListener = VideoPlayer.VideoPlayerErrorListener { _, error ->
            ExportErrorReporter(error).report()
            this.onError?.invoke(error.code, error.msg)
        }
        audioReader?.listener = ResultCallbackHandler(this, 2)
        // The sticker runs on MainScope; its bitmap decode moves to IO, and params is filled once
        // it resumes.
        editParam.staticBitmapParam?.let { sticker ->
            launch { StickerFrameCoroutine(this@VideoExport, sticker).render() }
        }
        exporting = true
        // The reader decodes the frame at each of these times on its worker and hands it to the
        // listener; the last one ends the encode.
        videoReader?.let { reader ->
            val frameMs = 1000f / reader.frameInfo.frameRate
            // At 30 fps, frameMs is about 33.3, so 5000 ms gives 150 timestamps: 2000, 2033, 2066
            // and so on, each truncated by toLong. A durationMs of 0 gives an empty array.
            reader.setTimestamps(LongArray((durationMs / frameMs).toInt()) { startTimeMs + (it * frameMs).toLong() })
        }
        audioReader?.refresh()
    }

    /**
     * Stops the controller, marks the video reader complete and flags the audio reader stopped;
     * release calls this first.
     */
    fun stopExport() {
        controller?.stop()
        videoReader?.markCompleted()
        audioReader?.stopped = true
    }

    fun release() {
        stopExport()
        val startTime = System.currentTimeMillis()
        VideoEditorSDK.trackEvent("encoder_release", mapOf("time" to (System.currentTimeMillis() - startTime).toString()))
        val runnable = ProductSyncRunnable(this, 2)
        val videoReader = this.videoReader
        // With a video reader the runnable is queued on it; without one it runs inline on this thread.
        if (videoReader != null) videoReader.post(runnable) else runnable.run()
        // The reader is prepared after the runnable is queued, then dropped. audioReader is only
        // ever set to an AudioFrameReader by init, so the cast below holds for it.
        this.videoReader?.prepare()
        this.videoReader = null
        (audioReader as AudioFrameReader?)?.destroyInner()
        audioReader = null
        controller?.release()
        controller = null

        onProgress = null
        onFinish = null
        onError = null

        // Cancels MainScope, including a sticker coroutine still running; coroutines launched
        // after this start already cancelled, so a released instance cannot run process again.
        cancel()
    }
}
