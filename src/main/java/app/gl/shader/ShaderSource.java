/*
 * Keeps the GLSL text and a program id linked on demand: the first use() links, later calls only
 * make the program current. The uniform setters act on whatever program is current, so they belong
 * between use() and unuse(). Compile and link failures are only logged and the ids are returned
 * anyway. release deletes the program and resets the id, so a later use() links again.
 */
package app.gl.shader;

import android.opengl.GLES20;

import app.util2.Logger2;

/**
 * A vertex and fragment shader pair, linked into a program the first time it is used (on the GL
 * thread).
 */
public final class ShaderSource {

    public final String vertexSource;
    public final String fragmentSource;
    /**
     * 0 means not linked yet or released.
     */
    public int programId;

    public ShaderSource(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public void use() {
        if (programId == 0) {
            programId = link();
        }
        GLES20.glUseProgram(programId);
    }

    public void unuse() {
        GLES20.glUseProgram(0);
    }

    /**
     * Returns -1 when the name is not an active uniform of the linked program, and GL ignores
     * setters given -1.
     */
    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    public void setUniform1i(int location, int value) {
        GLES20.glUniform1i(location, value);
    }

    public void setUniformMatrix4fv(int location, int count, boolean transpose, float[] matrix) {
        GLES20.glUniformMatrix4fv(location, count, transpose, matrix, 0);
    }

    public void release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }

    /**
     * Deleting the shaders after linking is allowed because GL keeps them until they are detached
     * from the program.
     */
    private int link() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Logger2.error("ShaderSource", "link error: " + GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Logger2.error("ShaderSource", "compile error: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
