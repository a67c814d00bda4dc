/*
 * Implementations report each failed step by returning false rather than throwing. swapBuffers
 * shows what was drawn on the current surface.
 */
package egl;

import android.view.Surface;

/**
 * An EGL context with one drawing surface, made current on the thread that renders with it.
 */
public abstract class EglRenderer {

    /** Creates the drawing surface: a window surface for surface, a pbuffer of width x height without one. */
    public abstract boolean createSurface(int width, int height, Surface surface);

    public abstract boolean makeCurrent();

    public abstract boolean swapBuffers();

    public abstract void release();
}
