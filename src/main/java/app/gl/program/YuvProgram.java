/*
 * Holds data only, adding the Y and VU plane textures and the conversion table to GlProcessor's
 * shader, quad and matrices.
 */
package app.gl.program;

import app.gl.GlTexture;

/**
 * The textures and colour conversion of an NV21 frame: Y plane, interleaved VU plane and the
 * 12-float YUV to RGB table.
 */
public final class YuvProgram extends GlProcessor {
    public GlTexture yTexture;
    public GlTexture uvTexture;
    public float[] colorConversion;
}
