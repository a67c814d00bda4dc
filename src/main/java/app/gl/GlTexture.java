/*
 * Wraps one GLES texture handle with its size and pixel format, for use on a thread with a current
 * GL context. The constructors either adopt an existing id, which marks the texture created, or
 * only record size and format so that create() allocates it later. create() picks one of three
 * paths: an external texture from GlUtil, a parameter-only texture when width and height are both
 * zero, or a texture with storage of this.format. delete() frees the id only for created textures,
 * and upload() writes pixels into storage that must already exist.
 */
package app.gl;

import opengl.GlUtil;

import android.opengl.GLES20;

import java.nio.Buffer;

public class GlTexture {
    public boolean external = false;
    public int width;
    public int height;
    public int textureId;
    public int format;
    public boolean created;
    /**
     * Adopts an already allocated id, so a later create() returns at once.
     */
    public GlTexture(int textureId, boolean external, int x, int y) {
        this.external = external;
        this.width = x;
        this.height = y;
        this.textureId = textureId;
        this.created = true;
    }
    public void create() {
        // This guard makes repeated create() calls harmless and keeps adopted ids from being
        // replaced.
        if (created) return;
        if (external) {
            textureId = GlUtil.createExternalTexture();
        } else {
            // Both dimensions zero: the texture gets sampling parameters but no storage, so
            // upload() on it has nothing to write into.
            if (width == 0 && height == 0) {
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                // If generation yields 0, setup is skipped and 0 is still stored as the id.
                if (ids[0] > 0) {
                    GLES20.glBindTexture(3553, ids[0]);
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    GLES20.glBindTexture(3553, 0);
                }
                textureId = ids[0];
                GlUtil.checkGlError("GlTexture createTexture()");
            } else {
                int id = 0;
                // Storage is allocated only when both dimensions are non-zero
                if (width * height != 0) {
                    int[] ids = new int[1];
                    GLES20.glGenTextures(1, ids, 0);
                    if (ids[0] > 0) {
                        GLES20.glBindTexture(3553, ids[0]);
                        GLES20.glTexParameteri(3553, 10241, 9729);
                        GLES20.glTexParameteri(3553, 10240, 9729);
                        GLES20.glTexParameteri(3553, 10242, 33071);
                        GLES20.glTexParameteri(3553, 10243, 33071);
                        // Null data allocates uninitialised storage; format is only set by the
                        // four-argument constructor and is 0 otherwise.
                        GLES20.glTexImage2D(3553, 0, this.format, this.width, this.height, 0, this.format, 5121, null);
                        GLES20.glBindTexture(3553, 0);
                    }
                    id = ids[0];
                }
                textureId = id;
                GlUtil.checkGlError("GlTexture createTexture(w,h)");
            }
        }
        created = true;
    }
    /**
     * Records size and format only; no GL call happens until create().
     */
    public GlTexture(boolean external, int x, int y, int format) {
        this.external = external;
        this.width = x;
        this.height = y;
        this.format = format;
    }
    /**
     * Adopts an id as a 1x1 texture whose format stays 0.
     */
    public GlTexture(int target, boolean external) {
        this.external = external;
        this.width = 1;
        this.height = 1;
        this.textureId = target;
        this.created = true;
    }

    public void delete() {
        int[] terch = new int[]{this.textureId};
        // The glIsTexture check skips ids that are not live textures, such as 0. created is left
        // true, so a second delete() also depends on that check.
        if (!this.created) {
            return;
        }
        if (GLES20.glIsTexture(terch[0])) {
            GLES20.glDeleteTextures(1, terch, 0);
        }
    }

    /**
     * Overwrites width and height and writes the region from the origin, so the buffer must hold
     * width*height pixels in the given format. That format does not update this.format.
     */
    public void upload(int width, int height, int format, Buffer buffer) {
        this.width = width;
        this.height = height;
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glTexSubImage2D(3553, 0, 0, 0, width, this.height, format, 5121, buffer);
        GlUtil.checkGlError("glTexSubImage2D");
    }
}
