/*
 * Groups an EGL surface, an RGB program and a pixel store holding a ByteBuffer and an int pixel
 * array.
 */
package render;

import app.gl.egl.EglSurface;
import app.gl.program.RgbProgram;

import java.nio.ByteBuffer;

public final class FrameHolder {
    public EglSurface eglSurface;
    public RgbProgram program;
    public PixelBuffer pixelBuffer;

    public class PixelBuffer {
        public ByteBuffer buffer;
        public int[] pixels;
    }
}
