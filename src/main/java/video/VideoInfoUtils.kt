/*
 * getVideoInfo fills a fresh SegmentedStrategy through ImageSourceParser, using the path wrapped
 * as a file Uri. clipAudio copies compressed audio samples from a MediaExtractor straight into a
 * MediaMuxer, without decoding them. It always releases the extractor, and it releases the muxer
 * if one was created, whether the copy finishes, returns early or throws.
 */
package video

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import app.device.ImageSourceParser
import app.media.model.SegmentedStrategy
import java.io.File
import java.nio.ByteBuffer

/**
 * Width, height, duration (ms), frame rate and rotation of a video file, read from its metadata.
 */
object VideoInfoUtils {
    @JvmStatic
    fun getVideoInfo(context: Context, path: String): SegmentedStrategy {
        val info = SegmentedStrategy()
        // info is returned exactly as loadVideoInfo left it; the trailing false is passed through
        // unchanged.
        ImageSourceParser.loadVideoInfo(context, Uri.fromFile(File(path)), info, false)
        return info
    }

    /**
     * Copies the audio track of src between startMs and endMs into dst (an MP4/M4A container)
     * without re-encoding; progress gets 0..1. False when src has no audio track or the copy fails.
     */
    @JvmStatic
    fun clipAudio(context: Context, src: String, dst: String, startMs: Long, endMs: Long, progress: (Float) -> Unit): Boolean {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(src)
            // Takes the first track whose MIME type starts with audio/. A file without one returns
            // false before any muxer is created.
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return false
            extractor.selectTrack(track)
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            // baseUs shifts output timestamps so the clip starts near zero. Taking the minimum
            // keeps sampleUs - baseUs non-negative when the sync seek lands early, and
            // coerceAtLeast covers sampleTime -1 at end of stream. Example: startMs 1500 with a
            // sync sample at 1_400_000 µs gives baseUs 1_400_000, so that sample is written at 0.
            // A sync sample at 1_600_000 gives baseUs 1_500_000 and a first timestamp of 100_000.
            val baseUs = minOf(startMs * 1000, extractor.sampleTime.coerceAtLeast(0L))
            muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // The output track reuses the source format unchanged, which is what allows samples to
            // be copied without re-encoding.
            val outTrack = muxer.addTrack(extractor.getTrackFormat(track))
            muxer.start()
            // This one buffer is reused for every sample, so a single sample can be at most 1 MiB.
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val info = MediaCodec.BufferInfo()
            val endUs = endMs * 1000
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                val sampleUs = extractor.sampleTime
                // readSampleData returns -1 at end of stream. The endUs test uses >, so a sample
                // starting exactly at endUs is still copied.
                if (size < 0 || sampleUs > endUs) break
                info.set(0, size, sampleUs - baseUs, extractor.sampleFlags)
                muxer.writeSampleData(outTrack, buffer, info)
                // Progress is the share of the requested span this sample has reached, clamped to
                // 0..1. With startMs 1000, endMs 5000 and a sample at 3_000_000 µs, it is (3000 -
                // 1000) / 4000 = 0.5. Samples before startMs clamp to 0. An empty or reversed span
                // skips the call, so there is no division by zero.
                if (endMs > startMs) progress(((sampleUs / 1000 - startMs) * 1f / (endMs - startMs)).coerceIn(0f, 1f))
                extractor.advance()
            }
            muxer.stop()
            // Reported only after muxer.stop returns, so 1 means the file was finished.
            progress(1f)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Any exception from release is swallowed here, so extractor.release still runs.
            try { muxer?.release() } catch (e: Exception) { }
            extractor.release()
        }
    }
}
