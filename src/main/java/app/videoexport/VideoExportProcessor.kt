/*
 * Exports an edited video on Android. start() checks the ExportConfig, may trim the chosen audio
 * track into a temporary cache file, works out the output size and encoder settings, and then
 * hands everything to a VideoExport that encodes to config.outputPath. The work runs in a
 * main-scope coroutine. File and native calls move to Dispatchers.IO, and listener calls made from
 * there are posted back through a shared main-thread Handler. setConfig must come before start.
 * The audio-trim stage owns roughly the first 0.3 of progress and encoding fills the rest. destroy
 * and the process callbacks release the current VideoExport, while cancel only stops it.
 */
package app.videoexport

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.cydelor.component.videoeditor.bean.ExportConfig
import com.cydelor.component.videoeditor.bean.VideoLevel
import com.cydelor.nativecodec.NativeMediaEditor
import app.video.AudioFrameReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.encode.EncodeParam
import app.util2.DensityUtil
import video.VideoInfoUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//视频导出器
class VideoExportProcessor(context: Context) : ExportProcessor, CoroutineScope by MainScope() {

    companion object {
        /**
         * Shared by every instance so that listener calls made inside IO blocks reach the main
         * thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private val appContext = context.applicationContext
    private var listener: ExportListener? = null
    /**
     * Must be set through setConfig before start; start checks isInitialized and reports an error
     * instead of throwing.
     */
    private lateinit var config: ExportConfig
    private var exportJob: Job? = null
    /**
     * Holds at most one exporter at a time; start releases any previous one before creating a new
     * one.
     */
    private var videoExport: VideoExport? = null

    override fun setListener(listener: ExportListener) {
        this.listener = listener
    }

    override fun setConfig(config: ExportConfig) {
        this.config = config
    }

    override fun cancel() {
        // Cancelling the job alone would leave native encoding running, so the exporter is stopped
        // as well.
        exportJob?.cancel()
        videoExport?.stopExport()
    }

    override fun destroy() {
        cancel()
        videoExport?.release()
        videoExport = null
        listener = null
    }

    /**
     * onPause starts the player and sets the reader to loop, and onResume stops it and clears
     * looping; the audio reader must be an AudioFrameReader or the cast throws.
     */
    override fun onPause() {
        videoExport?.let {
            it.player?.start()
            it.audioReader?.let { reader -> (reader as AudioFrameReader).looping = true }
        }
    }

    override fun onResume() {
        videoExport?.let {
            it.player?.stop()
            it.audioReader?.let { reader -> (reader as AudioFrameReader).looping = false }
        }
    }

    override fun start() {
        // A missing config or an empty output path ends start here with error code 0, and no
        // coroutine is launched.
        if (!this::config.isInitialized || config.outputPath.isEmpty()) {
            listener?.onError(0, "invalid config")
            return
        }
        // MainScope runs this block on the main thread, so direct listener calls here are safe for
        // UI code; only the withContext blocks leave it.
        exportJob = launch {
            var initProgress = 0f
            val outputPath = config.outputPath
            listener?.onProgress(initProgress)
            val editParam = config.editParam
            val originVideoPath = editParam.originVideoPath
            var audioFile: String? = editParam.getAudioPath()

            val originVideoBean = withContext(Dispatchers.IO) {
                VideoInfoUtils.getVideoInfo(appContext, originVideoPath)
            }

            // 是否需要裁剪音乐
            if (!audioFile.isNullOrEmpty() && editParam.clipParam != null && editParam.clipParam!!.duration != originVideoBean.duration) {
                // Trimming is needed only when there is an audio path, a clip param exists, and
                // the clip duration differs from the source video's duration.
                var suffix = File(audioFile!!).name
                // The suffix is taken from everything after the last dot in the file name.
                val index = suffix!!.lastIndexOf(".")
                if (index != -1) {
                    suffix = suffix.substring(index + 1, suffix.length)
                }
                suffix = "." + suffix

                withContext(Dispatchers.IO) {
                    // Reaching this block raises the progress base to 0.3, so encoding progress
                    // later starts from 0.31.
                    initProgress = 0.3f
                    // 处理后的文件路径
                    val cachePath: String =
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                            // Uses the app's external files folder when storage is mounted or not
                            // removable and that folder resolves. Otherwise it uses a folder of
                            // the same name under internal filesDir.
                            if (appContext.getExternalFilesDir("video_filter_cache") != null) {
                                appContext.getExternalFilesDir("video_filter_cache")!!
                                    .absolutePath
                            } else {
                                appContext.filesDir.absolutePath + File.separator + "video_filter_cache"
                            }
                        } else {
                            appContext.filesDir.absolutePath + File.separator + "video_filter_cache"
                        }
                    val folder = File(cachePath + File.separator)
                    folder.mkdirs()
                    val date = SimpleDateFormat(
                        "yyyyMMdd_HHmmss",
                        Locale.US
                    ).format(Date())
                    var clipOutputPath: String? = null
                    // The timestamp plus a random part from createTempFile keeps names unique, for
                    // example "Audio_20xx…_123.mp3" for an mp3 source.
                    try {
                        clipOutputPath =
                            File.createTempFile("Audio_$date" + "_", suffix, folder)
                                .absolutePath
                    } catch (e: Exception) {
                        Log.e("AlbumViewModel", "createTempFile failed", e)
                    }
                    // The trim start is compared with the audio file's own length, not the
                    // video's.
                    val mediaDuration = NativeMediaEditor.getMediaDuration(audioFile)
                    val clipParam = editParam.clipParam!!
                    val start = clipParam.startTime
                    // If the temp file could not be created, an error is posted only when trimming
                    // would have happened; the coroutine itself keeps going.
                    if (clipOutputPath == null && start < mediaDuration) {
                        mainHandler.post {
                            listener?.onError(-1, "invalid save file!")
                        }
                    } else if (start < mediaDuration) {
                        // The end is capped at the audio length; for example, a clip ending at
                        // 12000 on a 9000-long track ends at 9000.
                        val end = clipParam.endTime.coerceAtMost(mediaDuration)
                        val success = VideoInfoUtils.clipAudio(
                            appContext,
                            audioFile!!,
                            clipOutputPath!!,
                            start,
                            end
                        ) { p ->
                            mainHandler.post {
                                initProgress = 0.3f * p
                            }
                        }
                        val audioCodec =
                            NativeMediaEditor.detechAudioCodecID(clipOutputPath)
                        // A trim counts as good only if clipAudio succeeds and codec detection on
                        // the output does not return -102.
                        if (success && audioCodec != -102) {
                            mainHandler.post {
                                listener?.onProgress(initProgress)
                            }
                            // From here on, the exporter receives the trimmed file instead of the
                            // original audio.
                            audioFile = clipOutputPath
                        } else {
                            // The boolean in the log is the delete result; the file is deleted
                            // inside the string template, so removing the log would stop the
                            // cleanup.
                            val file = File(clipOutputPath)
                            Log.d(
                                "AlbumViewModel",
                                "deleteFile: path = $clipOutputPath ${!file.exists() || file.isFile && file.delete()}"
                            )
                            mainHandler.post {
                                listener?.onError(-1, "invalid save file!")
                            }
                        }
                    } else {
                        // A start at or beyond the audio length leaves no audio to trim, so the
                        // export gets a null audio file and the unused temp file is removed.
                        audioFile = null
                        mainHandler.post {
                            listener?.onProgress(initProgress)
                        }
                        if (clipOutputPath != null) {
                            val file = File(clipOutputPath)
                            Log.d(
                                "AlbumViewModel",
                                "deleteFile: path = $clipOutputPath ${!file.exists() || file.isFile && file.delete()}"
                            )
                        }
                    }
                }
            }
            // The extra 0.01 marks the move from the audio stage to encoding setup.
            listener?.onProgress(initProgress + 0.01f)

            val videoWidth = config.width
            val videoHeight = config.height
            val width: Int
            val height: Int
            // A zero width or height in the config means the size is derived from the source, the
            // crop and the screen-width tier.
            if (0 == videoWidth * videoHeight) {
                val originSize = PointF(
                    originVideoBean.width.toFloat(),
                    originVideoBean.height.toFloat()
                )
                val cropSize = editParam.getCropSize(originSize)
                val screenWidth = Point(
                    DensityUtil.getScreenWidth(appContext),
                    DensityUtil.getScreenHeight(appContext)
                ).x
                val maxSide =
                    (if (screenWidth > 720) VideoLevel.HEIGHT
                    else if (screenWidth == 720) VideoLevel.MIDDLE else VideoLevel.LOW).x.toFloat()
                // A rotation of 90 or 270 swaps the sides, so a 1920x1080 stream tagged 90 is
                // treated as 1080x1920.
                val originVideoSize =
                    if (originVideoBean.rotation % 180 != 0) PointF(originSize.y, originSize.x) else PointF(originSize.x, originSize.y)
                val outWidth: Float
                val outHeight: Float
                // The shorter side is capped at maxSide and the other side follows the crop aspect
                // ratio; for example, a 1000x800 crop with outHeight 700 gives outWidth 875.
                if (originVideoSize.x >= originVideoSize.y) {
                    outHeight = maxSide.coerceAtMost(originVideoSize.y)
                    outWidth = cropSize.x * outHeight * 1f / cropSize.y
                } else {
                    outWidth = maxSide.coerceAtMost(originVideoSize.x)
                    outHeight = cropSize.y * outWidth * 1f / cropSize.x
                }
                // Sizes are rounded down to multiples of 16 for the encoder; for example, 875
                // becomes 864.
                width = outWidth.toInt() / 16 * 16
                height = outHeight.toInt() / 16 * 16
            } else {
                // Explicit sizes are also rounded down to multiples of 16; for example, 1080
                // becomes 1072.
                width = videoWidth / 16 * 16
                height = config.height / 16 * 16
            }
            // An fps of 0 in the config falls back to the source frame rate.
            val outputFps: Number = if (0 != config.fps) config.fps else originVideoBean.frameRate
            val ep = EncodeParam()
            ep.savePath = outputPath
            ep.video.width = width
            ep.video.height = height
            ep.video.frameRate = outputFps.toFloat()
            // Bitrate grows with pixel count: 1280x720 gives 13,824,000.
            ep.video.bitrate = width * height * 15
            ep.audio.sampleRate = config.editParam.audioSampleRate
            ep.audio.channels = config.editParam.audioChannels

            // Releasing first keeps a repeated start from leaking the earlier exporter.
            videoExport?.release()
            videoExport = VideoExport(appContext)

            // Setup order: init opens the video and the chosen audio, then the edit, transform,
            // watermark and size settings are applied before process runs.
            withContext(Dispatchers.IO) {
                videoExport?.init(originVideoPath, audioFile)
                videoExport?.setEditParam(editParam)
                videoExport?.setTransform(editParam.getTransformParam())
                videoExport?.setWatermark(editParam.watermarkParam)
                videoExport?.setVideoSize(width, height)
            }

            videoExport?.let {
                it.process(
                    ep,
                    editParam,
                    { p ->
                        val progress = (1 - initProgress) * p + (0.01f + initProgress)
                        // Encoding progress p is mapped into the space above the audio stage; with
                        // initProgress 0.3, p=0 gives 0.31 and p=1 gives 1.01, capped to 1.
                        listener?.onProgress(progress.coerceAtMost(1f))
                    },
                    { result ->
                        videoExport?.release()
                        videoExport = null
                        // A false result is reported through onSuccess, while a true result
                        // deletes the output file instead.
                        if (!result) {
                            listener?.onSuccess()
                        }
                        if (result) {
                            val file = File(outputPath)
                            Log.d(
                                "AlbumViewModel",
                                "deleteFile: path = $outputPath ${!file.exists() || file.isFile && file.delete()}"
                            )
                        }
                    },
                    { code, msg ->
                        videoExport?.release()
                        videoExport = null
                        // On error, the partly written output file is deleted after the listener
                        // is told, again inside the log template.
                        listener?.onError(code, msg)
                        val file = File(outputPath)
                        Log.d(
                            "AlbumViewModel",
                            "deleteFile: path = $outputPath ${!file.exists() || file.isFile && file.delete()}"
                        )
                    })
            }
        }
    }

}
