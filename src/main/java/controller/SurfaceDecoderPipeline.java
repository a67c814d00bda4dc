/*
 * prepare runs the base prepare, then starts a thread that calls advance while fewer than 8 frames
 * are queued and the stream has not ended, and otherwise sleeps 1 ms. The loop ends only when
 * decodeExit is set by release or fail; if prepare already failed, the loop exits at once.
 */
package controller;

import android.content.Context;

import app.util3.AppUtils;
import gate.FrameGate;

/**
 * The decode loop from Android N on: once prepared, its own thread keeps up to 8 frames decoded
 * ahead until the end of the stream, a seek restarting it; the decoder waits on the queue.
 * frameGate and ignoreNextFrame are for an output SurfaceTexture's FrameAvailableNotifier.
 */
public final class SurfaceDecoderPipeline extends DecoderPipeline {
    public FrameGate frameGate;
    public volatile boolean ignoreNextFrame;

    public SurfaceDecoderPipeline(Context context, int type) {
        super(context, type);
    }

    @Override
    public void prepare() {
        super.prepare();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!decodeExit) {
                    if (frameQueue.size() < 8 && !frameQueue.eos) {
                        advance();
                    } else {
                        AppUtils.sleepQuietly(1L);
                    }
                }
            }
        }, "SurfaceDecoderPipeline");
        thread.start();
    }
}
