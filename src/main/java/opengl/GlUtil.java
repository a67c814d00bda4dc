/*
 * Static GLES 2.0 helpers: one drains the GL error queue, the other creates the external texture
 * kind that a SurfaceTexture streams into. Callers own the texture id they get back.
 */
package opengl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.util2.Logger2;

/**
 * GL helpers shared by the textures and programs; they must run on a thread with a current
 * context.
 */
public final class GlUtil {

    /** Logs every pending GL error with the operation that raised it. */
    public static void checkGlError(String op) {
        int error;
        // glGetError returns and clears one flag per call, so the loop drains every pending error.
        // For example, GL_INVALID_ENUM (1280) prints as 0x500.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Logger2.error("GlUtil", op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** A new external (OES) texture with linear filtering and edge clamping. */
    public static int createExternalTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        // External textures take no mipmaps, so only linear or nearest filtering and clamp-to-edge
        // wrapping are allowed.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding here keeps later texture calls from changing this texture by accident.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGlError("createExternalTexture");
        // The caller owns this id and frees it with glDeleteTextures on a thread with the same
        // context.
        return ids[0];
    }
}
