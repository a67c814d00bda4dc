/*
 * Frees the rendering objects the transcode created, then calls pauseVideoEncoder on the
 * controller. Each part is checked for null because an audio-only run, or a run that never used
 * the mode 2 path, does not create all of them.
 */
package transcode;

import egl.EglSurface;
import program.BaseProgram;
import program.GlProgram;
import render.GlRenderer;

public class ReleaseResourcesTask implements Runnable {
    public final MediaTranscodeTask task;

    public ReleaseResourcesTask(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.renderTarget != null) {
            ((GlRenderer) task.renderTarget).release();
        }
        // The offscreen renderer exists only after a frame went through the mode 2 path in
        // VideoFrameListener. Its program and surface are released here.
        if (task.glRenderer != null) {
            BaseProgram program = (GlProgram) task.glRenderer.program;
            if (program != null) {
                program.release();
            }
            EglSurface surface = (EglSurface) task.glRenderer.surface;
            if (surface != null) {
                surface.release();
            }
        }
        if (task.encodeController != null) {
            task.encodeController.pauseVideoEncoder();
        }
    }
}
