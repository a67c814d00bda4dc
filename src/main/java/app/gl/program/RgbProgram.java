package app.gl.program;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.GlTexture;

/**
 * Draws one RGB texture (2D or external) through the shader, reading it as u_texture.
 */
public final class RgbProgram extends GlProcessor {

    public GlTexture texture;

    public void draw() {
        if (shader == null || texture == null) {
            return;
        }
        int target = texture.external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        shader.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture.textureId);
        shader.setUniform1i(shader.getUniformLocation("u_texture"), 0);
        shader.setUniformMatrix4fv(shader.getUniformLocation("uMatVex"), 1, false, vertexMatrix);
        shader.setUniformMatrix4fv(shader.getUniformLocation("uMatTex"), 1, false, textureMatrix);
        vertexArray.positionLocation = GLES20.glGetAttribLocation(shader.programId, "a_position");
        vertexArray.texCoordLocation = GLES20.glGetAttribLocation(shader.programId, "a_texcoord");
        vertexArray.draw();
        GLES20.glBindTexture(target, 0);
        shader.unuse();
    }
}
