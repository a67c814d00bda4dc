/*
 * Holds what a concrete program draws with: its shader, the shared quad, and two 4x4 matrices
 * passed as uniforms, both starting as identity so the quad fills the viewport unchanged.
 */
package app.gl.program;

import app.gl.shader.ShaderSource;

/**
 * A shader program drawing the quad, with its vertex and texture transforms (identity to start).
 */
public abstract class GlProcessor {

    public ShaderSource shader;
    public final VertexBinding vertexArray = new VertexBinding();
    public float[] vertexMatrix = identity();
    public float[] textureMatrix = identity();

    public void release() {
        if (shader != null) {
            shader.release();
        }
        vertexArray.release();
    }

    private static float[] identity() {
        return new float[]{1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    }
}
