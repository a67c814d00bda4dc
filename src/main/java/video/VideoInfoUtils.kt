package video

import android.content.Context
import android.net.Uri
import app.device.ImageSourceParser
import app.media.model.SegmentedStrategy
import java.io.File

/**
 * Width, height, duration (ms), frame rate and rotation of a video file, read from its metadata.
 */
object VideoInfoUtils {
    @JvmStatic
    fun getVideoInfo(context: Context, path: String): SegmentedStrategy {
        val info = SegmentedStrategy()
        ImageSourceParser.loadVideoInfo(context, Uri.fromFile(File(path)), info, false)
        return info
    }
}
