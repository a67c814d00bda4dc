/*
 * Adds nothing to DecoderPipeline and starts no thread, so a frame is decoded only when takeFrame
 * or advance is called.
 */
package controller;

import android.content.Context;

/**
 * The decode loop before Android N: it decodes only when the decoder advances it.
 */
public final class BufferDecoderPipeline extends DecoderPipeline {
    public BufferDecoderPipeline(Context context, int type) {
        super(context, type);
    }
}
