/*
 * Adapts a VideoDecoder to IVideoProvider. initDecoder builds a fresh VideoDecoderAuto, configures
 * it from flag and points it at a file path, copying asset names to internal storage first.
 * Callers then use initGL, decodeVideo and the frame getters, then unInitGL and release. Every
 * getter returns 0 or null when there is no decoder.
 */
package app.videoprovider

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.device.HardwareSupport
import app.util2.Logger2
import app.video.VideoDecoderAuto
import codec.pipeline.VideoDecoder
import com.cydelor.render.provider.IVideoProvider
import ad.manager.IndexedCallback
import util.FileUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class VideoDecoderProvider(private val context: Context, private val flag: Boolean) :
    IVideoProvider {

    private var decoder: VideoDecoder? = null

    override fun getVideoWidth(): Int = decoder?.frameInfo?.width ?: 0

    override fun getVideoHeight(): Int = decoder?.frameInfo?.height ?: 0

    override fun getVideoDuration(): Long = decoder?.frameInfo?.duration ?: 0L

    /**
     * Maps frameCount 1 to 6 and 2 to 3. Anything else, including a null decoder, gives 0.
     */
    override fun getPixelFormat(): Int = when{
        decoder?.frameCount == 1 -> 6
        decoder?.frameCount == 2  -> 3
        else -> 0
    }
    /**
     * With no decoder the ready check is skipped, but currentFrame is then null, so null is
     * returned.
     */
    override fun getNV21(): ByteArray? {
        decoder?.run {
            if (!isReady) {
                return null
            }
        }
        decoder?.currentFrame?.run {
            if (isYuv420) {
                return buffer
            }
        }
        return null
    }

    /**
     * Mirrors getNV21, returning the frame's offset only for an RGB frame.
     */
    override fun getTexId(): Int {
        decoder?.run {
            if (!isReady) {
                return 0
            }
        }
        decoder?.currentFrame?.run {
            if (isRgb) {
                return offset
            }
        }
        return 0
    }

    override fun initDecoder(path: String) {
        // The previous decoder gets onStart before it is dropped, the same teardown that release
        // performs.
        decoder?.onStart()
        decoder = null
        val safType = if (HardwareSupport.isUnsupportedModel()) 2 else 1
        decoder = VideoDecoderAuto(context.applicationContext, safType)
        decoder?.isLooping = flag
        // A true flag means looping at speed 0, and false means no looping at speed 1.
        decoder?.speed = if (flag) 0 else 1
        decoder?.stateListener = IndexedCallback.DEFAULT
        decoder?.listener = EmptyCallback()
        var decoderPath = path
        var inputStream: InputStream? = null
        var outputStream: BufferedOutputStream? = null
        // Any path without a leading slash is treated as an asset name, so "clips/a.mp4" becomes
        // filesDir/AssetResCopy/clips/a.mp4.
        if (!path.startsWith('/')) { //为asset资源时，需要copy到internal storage
            decoderPath = "${context.filesDir.toString()}/AssetResCopy/${path}"
            // An existing copy is reused, so each asset is copied only once. An empty path maps to
            // the AssetResCopy directory and skips the copy.
            if (!FileUtil.isExists(decoderPath)) {
                Logger2.debug("FileUtil", "copy asset file [$path] to cache dir:[$decoderPath]")
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(decoderPath)) {
                    try {
                        val assetManager = context.assets
                        inputStream = assetManager.open(path)
                        val file = File(decoderPath)
                        val dir = File(file.parent)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // The old file is deleted and recreated so the copy starts empty.
                        if (file.exists()) {
                            file.delete()
                        }
                        file.createNewFile()
                        outputStream = BufferedOutputStream(FileOutputStream(file))
                        val buf = ByteArray(4096)
                        var len: Int
                        while (inputStream.read(buf).also { len = it } != -1) {
                            outputStream.write(buf, 0, len)
                        }
                        outputStream.flush()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger2.debug("FileUtil", "copy asset file [$path] failed: $e")
                        // Removes a partial copy so that the next call copies the asset again
                        // instead of reusing the partial file.
                        File(decoderPath).delete()
                    } finally {
                        // Each stream closes in its own try block, so a failure on one still lets
                        // the other close.
                        try {
                            inputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            outputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        decoder?.setSource(Uri.parse(decoderPath))
    }

    override fun initGL() {
        decoder?.onPrepared()
    }

    override fun unInitGL() {
        decoder?.onRelease()
    }

    override fun decodeVideo(frameIndex: Long) {
        decoder?.seekFrame(frameIndex)
        decoder?.onFlush()
    }

    override fun release() {
        decoder?.onStart()
        decoder = null
    }
}
