/*
 * Holds the state for one media source: an optional demuxer built by reflection and an extractor
 * with its selected track, which other code assigns through the public fields. The constructor
 * asks CodecFactory for a class name under key 2 and calls its static createMediaDemuxer. It picks
 * a strategy from type: 2 gives segmented, 1 gives AudioConfig, and any other value gives null.
 * isReady() needs both an extractor and a non-negative track, and release() clears that readiness.
 */
package app.media.source;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import app.util.ReflectUtils;

import app.util2.Logger2;

import codec.pipeline.MediaSource;

import app.video.CodecFactory;

import app.media.model.AudioConfig;
import app.media.model.DemuxerStrategy;
import app.media.model.SegmentedStrategy;

public final class MediaSourceParser {
    // 当前使用的内部解封装器（可选）
    public final MediaSource demuxer;
    public final Context context;
    public final DemuxerStrategy strategy;
    public MediaExtractor extractor;
    public MediaFormat format;

    public boolean ready = true;

    public int trackIndex = -1;

    public String sourcePath = "";

    public int type = 0;

    public boolean autoPlay;

    /**
     * Volatile so that a release on one thread is seen by others polling this flag.
     */
    public volatile  boolean released = false;

    public MediaSourceParser(Context context, int type) {
        this.context = context.getApplicationContext();
        String codecClassName = CodecFactory.getCodecClassName(2);
        if (!TextUtils.isEmpty(codecClassName)) {
            // demuxer stays null when the factory returns an empty or null name.
            demuxer = (MediaSource) ReflectUtils.invokeStatic(codecClassName, "createMediaDemuxer", new Class<?>[]{Context.class}, this.context);
        } else {
            demuxer = null;
        }
        this.type = type;
        DemuxerStrategy strategy = null;
        if (type == 2) {
            strategy = new SegmentedStrategy();
        } else if (type == 1) {
            strategy = new AudioConfig();
        }
        this.strategy = strategy;
    }

    public void release() {
        released = true;
        if (extractor != null) {
            // Failures are logged instead of rethrown, so the demuxer is still destroyed.
            try {
                extractor.release();
            } catch (Throwable t) {
                Logger2.error("MediaSourceParser", "releaseMediaExtractor exception: " + t.toString());
            }
        }
        if (demuxer != null) {
            demuxer.destroy();
        }
        // Resetting the track makes isReady() false even though the extractor reference is kept.
        trackIndex = -1;
    }
    // 返回 MediaSource duration
    public long getDuration() {
        if (demuxer != null) {
            return demuxer.getDuration();
        }
        // -1 means no demuxer is available to report a duration.
        return -1;
    }
    public boolean isReady() {
        return extractor != null && trackIndex >= 0;
    }

}
