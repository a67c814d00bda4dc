/*
 * Wraps a GL framebuffer with one colour texture attached, so drawing between bind and unbind
 * lands in that texture and not on screen. init needs a current GL context and must run before
 * bind. release deletes the framebuffer and the texture and clears both fields, so a second
 * release does nothing.
 */
package app.gl.egl;

import android.opengl.GLES20;

import app.gl.GlTexture;

/**
 * An offscreen render target: a framebuffer drawing into an RGBA texture of the given size.
 */
public final class EglSurface {

    public GlTexture texture;
    public int framebufferId;

    /** Creates the texture and framebuffer; false when the framebuffer is incomplete. */
    public boolean init(int width, int height, boolean external) {
        texture = new GlTexture(external, width, height, GLES20.GL_RGBA);
        texture.create();
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.textureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // The default framebuffer is bound again before returning, so init leaves the screen as
        // the draw target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return status == GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }
        if (texture != null) {
            texture.delete();
            texture = null;
        }
    }
}
