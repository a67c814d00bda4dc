/*
 * Calls follow a fixed order: prepare creates and starts the codec, then advance, takeFrame,
 * findFrame and seekTo use it until release tears it down. Each advance does at most one input
 * step and one output step, each waiting up to 10 ms, so it may end without a new frame. The
 * synchronized methods take turns on the codec and extractor between the caller and any decode
 * thread a subclass starts. Any exception leads to fail, which stops further decoding.
 */
package controller;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.view.Surface;

import app.media.source.MediaSourceParser;
import app.oblanex.DecodeError;
import app.util2.Logger2;
import errorcodes.DecodeErrors;
import framebuffer.DecodedFrame;
import framebuffer.FrameQueue;

/**
 * The MediaCodec decode loop of the MediaCodec video decoder (app/video/decoder): the decoder
 * opens the source's extractor and selects the track; prepare starts a codec for the track's
 * format on the output surface (none: the frames stay in the codec's buffers), each advance feeds
 * one sample and queues one decoded frame in frameQueue. A codec failure ends playback through
 * the listener.
 */
public abstract class DecoderPipeline {

    public interface DecodeListener {
        void onPlaybackEnd(Object source, DecodeError error);
    }

    public static final class Output {
        public Surface surface;
    }

    public final MediaSourceParser source;
    public final String mimeType;
    public final Output output = new Output();
    public final FrameQueue frameQueue = new FrameQueue();
    public DecodeListener listener;
    /**
     * Once true, it stays true in this class and advance becomes a no-op; being volatile, a decode
     * thread's loop sees the change.
     */
    public volatile boolean decodeExit;
    public MediaCodec codec;
    private boolean inputEos;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /** type 2 decodes the video track, 1 the audio track. */
    public DecoderPipeline(Context context, int type) {
        source = new MediaSourceParser(context, type);
        mimeType = type == 1 ? "audio/" : "video/";
    }

    public synchronized void prepare() {
        try {
            codec = MediaCodec.createDecoderByType(source.sourcePath);
            // The surface is bound when the codec is configured, so output.surface has to be set
            // before prepare.
            codec.configure(source.format, output.surface, null, 0);
            codec.start();
        } catch (Exception e) {
            fail(e);
        }
    }

    public synchronized void advance() {
        if (codec == null || decodeExit || frameQueue.eos) {
            return;
        }
        try {
            MediaExtractor extractor = source.extractor;
            if (!inputEos) {
                int in = codec.dequeueInputBuffer(10000L);
                if (in >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    // readSampleData returns a negative size at the end of the track. In that case
                    // an empty buffer with the end-of-stream flag and time 0 is queued instead of
                    // a sample.
                    inputEos = size < 0;
                    codec.queueInputBuffer(in, 0, Math.max(size, 0), inputEos ? 0L : extractor.getSampleTime(),
                            inputEos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10000L);
            if (out >= 0) {
                if (info.size > 0) {
                    // Microseconds become milliseconds by integer division, so 33366 us is queued
                    // as pts 33.
                    frameQueue.add(new DecodedFrame(codec, out, info.presentationTimeUs / 1000L));
                } else {
                    // Empty buffers, such as a bare end-of-stream buffer, go straight back to the
                    // codec, so every queued frame holds data.
                    codec.releaseOutputBuffer(out, false);
                }
                frameQueue.eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        } catch (Exception e) {
            fail(e);
        }
    }

    /** The next queued frame, decoding one step first when none is queued. */
    public DecodedFrame takeFrame() {
        if (frameQueue.isEmpty()) {
            advance();
        }
        return frameQueue.poll();
    }

    /** Drops the queued frames and restarts decoding at the key frame at or before timeMs. */
    public synchronized void seekTo(long timeMs) {
        if (codec == null) {
            return;
        }
        // The queued frames are released before the flush, because their buffer indices are no
        // longer valid once the codec is flushed.
        frameQueue.clear();
        source.extractor.seekTo(timeMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        codec.flush();
        inputEos = false;
        frameQueue.eos = false;
    }

    public DecodedFrame findFrame(long pts, int tolerance) {
        return frameQueue.find(pts, tolerance);
    }

    public boolean isEos() {
        return frameQueue.eos;
    }

    public boolean hasFrames() {
        return !frameQueue.isEmpty();
    }

    public synchronized void release() {
        // Set first, so a decode thread stops calling advance; synchronized waits for an advance
        // in progress before the codec stops.
        decodeExit = true;
        if (codec != null) {
            frameQueue.clear();
            codec.stop();
            codec.release();
            codec = null;
        }
        source.release();
    }

    private void fail(Exception e) {
        Logger2.error("DecoderPipeline", "decode error: " + e);
        // Every exception maps to mediaCodecDecodeError. The listener is called on the failing
        // thread while that thread still holds this object's lock.
        decodeExit = true;
        if (listener != null) {
            listener.onPlaybackEnd(this, DecodeErrors.mediaCodecDecodeError);
        }
    }
}
