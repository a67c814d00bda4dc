/*
 * Samples one texture onto the full-viewport quad: the vertex shader multiplies positions by
 * uMatVex and texture coordinates by uMatTex, and the fragment shader copies the sampled colour.
 * init only builds the ShaderSource; the program is linked on the first draw's use().
 */
package app.gl.program;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.GlTexture;
import app.gl.shader.ShaderSource;

/**
 * Draws one RGB texture (2D or external) through the shader, reading it as u_texture.
 */
public final class RgbProgram extends GlProcessor {

    public GlTexture texture;

    /** Builds the shader that draws a 2D texture (the encoder's input frames). */
    public void init() {
        shader = new ShaderSource(" attribute vec4 a_position;attribute vec4 a_texcoord;uniform mat4 uMatVex;uniform mat4 uMatTex;varying vec2 v_texcoord;void main() {   gl_Position = uMatVex*a_position;   v_texcoord = (uMatTex*a_texcoord).xy;}",
                "precision mediump float;varying vec2 v_texcoord;uniform sampler2D u_texture;void main() {  gl_FragColor = texture2D(u_texture, v_texcoord);}");
    }

    public void draw() {
        // Nothing is drawn until init has run and a texture is set.
        if (shader == null || texture == null) {
            return;
        }
        // External textures bind to GL_TEXTURE_EXTERNAL_OES and others to GL_TEXTURE_2D, on unit
        // 0, which u_texture is set to.
        int target = texture.external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        shader.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture.textureId);
        shader.setUniform1i(shader.getUniformLocation("u_texture"), 0);
        shader.setUniformMatrix4fv(shader.getUniformLocation("uMatVex"), 1, false, vertexMatrix);
        shader.setUniformMatrix4fv(shader.getUniformLocation("uMatTex"), 1, false, textureMatrix);
        // Attribute locations are looked up after use(), because programId is only set once the
        // first use links the program.
        vertexArray.positionLocation = GLES20.glGetAttribLocation(shader.programId, "a_position");
        vertexArray.texCoordLocation = GLES20.glGetAttribLocation(shader.programId, "a_texcoord");
        vertexArray.draw();
        // Unbinding the texture and the program leaves no state for the next draw to inherit.
        GLES20.glBindTexture(target, 0);
        shader.unuse();
    }
}
