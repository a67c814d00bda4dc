/*
 * Turns each SurfaceTexture frame-available callback into one permit on the pipeline's open frame
 * gate, unless the pipeline has flagged that frame to be ignored.
 */
package app.video.decoder;

import android.graphics.SurfaceTexture;

import controller.SurfaceDecoderPipeline;
import gate.FrameGate;

public class FrameAvailableNotifier implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceDecoderPipeline holder;

    public FrameAvailableNotifier(SurfaceDecoderPipeline holder) {
        this.holder = holder;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (!holder.ignoreNextFrame) {
            FrameGate frameGate = holder.frameGate;
            if (frameGate != null && !frameGate.closed) {
                frameGate.semaphore.release();
            }
        }
        // The flag is one-shot: it swallows exactly one callback.
        holder.ignoreNextFrame = false;
    }
}
