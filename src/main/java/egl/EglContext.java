/*
 * Calls follow a fixed order: setup opens the default display and creates the context, and
 * createSurface needs the config that setup chose. makeCurrent binds context and surface on the
 * calling thread, swapBuffers presents the frame, and release undoes all of it. Each step returns
 * false instead of throwing, so the caller checks every result.
 */
package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.util2.Logger2;

/**
 * EGL14 context of the given GLES version (2 for the encode thread), RGBA8888.
 */
public final class EglContext extends EglRenderer {

    /**
     * Attribute key of the Android recordable extension; listed with value 1, it limits
     * eglChooseConfig to configs marked recordable.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final int glVersion;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public EGLConfig config;

    public EglContext(int glVersion) {
        this.glVersion = glVersion;
    }

    /** Opens the display and creates the context, sharing with shared when it is given. */
    public boolean setup(EGLContext shared) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to version[0] and the minor version to
        // version[1].
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Logger2.error("EglContext", "eglInitialize failed");
            return false;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for; a count of 0 means no config matches, and setup stops.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Logger2.error("EglContext", "eglChooseConfig failed");
            return false;
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE};
        // A shared context lets both contexts use the same textures and buffers.
        context = EGL14.eglCreateContext(display, config, shared == null ? EGL14.EGL_NO_CONTEXT : shared, contextAttributes, 0);
        return context != EGL14.EGL_NO_CONTEXT;
    }

    @Override
    public boolean createSurface(int width, int height, Surface window) {
        if (display == EGL14.EGL_NO_DISPLAY || config == null) {
            return false;
        }
        if (window != null) {
            surface = EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
        } else {
            // A pbuffer is at least 1 by 1, so createSurface(0, 0, null) still gets a 1 x 1
            // surface.
            int[] size = {EGL14.EGL_WIDTH, Math.max(1, width), EGL14.EGL_HEIGHT, Math.max(1, height), EGL14.EGL_NONE};
            surface = EGL14.eglCreatePbufferSurface(display, config, size, 0);
        }
        return surface != EGL14.EGL_NO_SURFACE;
    }

    @Override
    public boolean makeCurrent() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return false;
        }
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    @Override
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, surface);
    }

    @Override
    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound before destroying, so surface and context are freed at once
            // rather than when they stop being current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
        // Resetting the fields makes a second release a no-op, and makeCurrent returns false until
        // setup runs again.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
    }
}
