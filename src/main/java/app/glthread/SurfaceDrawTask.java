/*
 * Prepares the owner's EglContext on the GL thread and creates a surface for the given Surface.
 */
package app.glthread;

import android.opengl.GLES20;
import android.view.Surface;

import egl.EglContext;

public class SurfaceDrawTask implements Runnable {
    public final EncodeGlThread owner;
    public final Surface surface;

    public SurfaceDrawTask(EncodeGlThread sGLThread, Surface surface) {
        owner = sGLThread;
        this.surface = surface;
    }

    @Override
    public void run() {
        // With a Surface, the results of setup and createSurface are not checked.
        if (null != surface) {
            EglContext renderer = (EglContext) owner.renderer;
            renderer.setup(null);
            owner.renderer.createSurface(0, 0, surface);
        } else {
            EglContext renderer = (EglContext) owner.renderer;
            if (renderer.setup(null) && renderer.createSurface(0, 0, null) && renderer.makeCurrent()) {
                GLES20.glFlush();
            }
        }
    }
}
