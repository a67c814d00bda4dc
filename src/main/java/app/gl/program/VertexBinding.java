/*
 * Keeps the quad as two direct float buffers, built on the first draw, and feeds them to whatever
 * attribute locations the owning program sets before calling draw. The four vertices form a
 * triangle strip, bottom-left, bottom-right, top-left, top-right, each paired with the texture
 * coordinate of the same corner.
 */
package app.gl.program;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-viewport quad the programs draw: positions and texture coordinates bound to the
 * program's attribute locations.
 */
public final class VertexBinding {

    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Both stay -1 until the program looks them up just before draw.
     */
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public FloatBuffer positions;
    public FloatBuffer texCoords;

    public void init() {
        positions = asBuffer(POSITIONS);
        texCoords = asBuffer(TEX_COORDS);
    }

    public void draw() {
        if (positions == null) {
            init();
        }
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * With the buffers dropped, the next draw rebuilds them through init.
     */
    public void release() {
        positions = null;
        texCoords = null;
    }

    private static FloatBuffer asBuffer(float[] values) {
        // Direct and in native byte order because GL reads this memory outside the Java heap; 4
        // bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
