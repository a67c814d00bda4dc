/*
 * Reads the video track that MediaExtractorUtils.findTrack picks. Duration is kept in milliseconds
 * (µs / 1000), and frameCount is ms × frame rate / 1000, so 10 s at 30 fps gives 300. readFrame
 * copies one sample, ignores imgWidth, then advances.
 */
package demuxer;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.util2.Logger2;
import codec.pipeline.MediaSource;
import mediautil.MediaExtractorUtils;

/**
 * Stand-in for the FFmpeg codec engine's demuxer (native, cannot be had), which CodecFactoryFF
 * makes for MediaSourceParser: the video track of the file given to setPath, read through
 * android.media.MediaExtractor.
 */
public final class DemuxerFF implements MediaSource {
    private final MediaExtractor extractor = new MediaExtractor();
    private long duration = -1L;
    private int frameCount;

    public DemuxerFF(Context context) {
    }

    @Override
    public void setPath(String path) {
        try {
            extractor.setDataSource(path);
            int track = MediaExtractorUtils.findTrack(extractor, "video/");
            if (track >= 0) {
                extractor.selectTrack(track);
                MediaFormat format = extractor.getTrackFormat(track);
                duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000L : -1L;
                frameCount = format.containsKey(MediaFormat.KEY_FRAME_RATE)
                        ? (int) (duration * format.getInteger(MediaFormat.KEY_FRAME_RATE) / 1000L) : 0;
            }
        } catch (IOException e) {
            Logger2.error("DemuxerFF", "open " + path + ": " + e);
        }
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public int readFrame(ByteBuffer byteBufferDst, int imgWidth) {
        int size = extractor.readSampleData(byteBufferDst, 0);
        extractor.advance();
        return size;
    }

    @Override
    public void seekTo(long millisecond) {
        extractor.seekTo(millisecond * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    @Override
    public void destroy() {
        extractor.release();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isSupported(String sourcePath) {
        MediaExtractor probe = new MediaExtractor();
        try {
            probe.setDataSource(sourcePath);
            return MediaExtractorUtils.findTrack(probe, "video/") >= 0;
        } catch (IOException e) {
            return false;
        } finally {
            probe.release();
        }
    }
}
