/*
 * Made by DecoderPipeline.advance for each output buffer with data. release must be called once
 * per frame and before the codec is flushed, since a flush makes the index stale.
 */
package framebuffer;

import android.media.MediaCodec;

/**
 * One decoded output buffer that the codec still holds: its index in the codec and its pts in
 * milliseconds. Release gives the buffer back, rendering it to the codec's surface when asked.
 */
public final class DecodedFrame {
    public final MediaCodec codec;
    public final int index;
    public final long pts;

    public DecodedFrame(MediaCodec codec, int index, long pts) {
        this.codec = codec;
        this.index = index;
        this.pts = pts;
    }

    public void release(boolean render) {
        codec.releaseOutputBuffer(index, render);
    }
}
