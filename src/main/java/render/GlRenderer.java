/*
 * Draws one VideoFrame per render call into an offscreen EglSurface, whose texture id getTextureId
 * exposes. NV21 frames are uploaded as a full-size Y luminance texture and a half-size VU
 * luminance-alpha texture, then turned into RGB in the shader with a 12-float matrix chosen by the
 * frame's colour space. Frames carrying a positive texture id are sampled as an external OES
 * texture through the RGB program. Programs, textures and buffers are created on first use, kept
 * across calls and freed by release. The listener is called before and after drawing on each call
 * that gets past surface creation.
 */
package render;

import android.graphics.Rect;
import android.opengl.GLES20;

import color.ColorSpaceTables;
import app.gl.GlTexture;
import app.gl.egl.EglSurface;
import app.gl.program.RgbProgram;
import app.gl.program.VertexBinding;
import app.gl.program.YuvProgram;
import app.gl.shader.ShaderSource;
import opengl.GlUtil;
import app.util2.Logger2;
import app.media.model.VideoFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public final class GlRenderer implements RenderTarget {

    /**
     * A 4x4 identity in column-major order. Both programs use it as their vertex matrix, so quad
     * positions pass through unchanged.
     */
    public float[] colorMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    public RgbProgram rgbProgram;
    public YuvProgram yuvProgram;

    public EglSurface frameBuffer;
    public GlTexture yTexture;
    public GlTexture uvTexture;
    public ByteBuffer yBuffer;
    public ByteBuffer uvBuffer;
    public RenderListener listener;
    /**
     * The offscreen surface is created only while frameBuffer is null, so changing these after the
     * first successful render alters the viewport only, not the surface size.
     */
    public int width;
    public int height;
    public Rect viewport;
    public VertexBinding pendingProgram;

    /**
     * Returns 0 until a surface has been created, and again after a failed init has nulled it.
     */
    public int getTextureId() {
        if (frameBuffer != null) {
            return frameBuffer.texture.textureId;
        }
        return 0;
    }

    /**
     * Draws one frame into the offscreen surface, created lazily on first call at the renderer's
     * width and height. A failed init is logged, the frame is skipped and init is tried again on
     * the next call.
     */
    public void render(VideoFrame frame) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A viewport Rect, when set, replaces the full width x height area as the drawing region.
        if (this.viewport == null) {
            GLES20.glViewport(0, 0, this.width, this.height);
        } else {
            GLES20.glViewport(this.viewport.left, this.viewport.top, this.viewport.width(), this.viewport.height());
        }
        int width = this.width;
        int height = this.height;
        if (frameBuffer == null) {
            frameBuffer = new EglSurface();
            boolean init = frameBuffer.init(width, height, false);
            if (!init) {
                Logger2.warn("VideoRender", "frame buffer crate fail");
                frameBuffer.release();
                frameBuffer = null;
                return;
            }
        }
        if (listener != null) {
            listener.onRenderStart(this);
        }
        // NV21 frames take the YUV path. Frames whose texture id is 0 or less and that are not YUV
        // draw nothing, yet the listener still gets both callbacks.
        if (frame.isYuv420()) {
            if (yuvProgram == null) {
                yuvProgram = new YuvProgram();
                yuvProgram.vertexArray.init();
                // The fragment shader reads Y from the Y texture's first channel, V from the VU
                // texture's luminance and U from its alpha. uColorSpace holds three rows of four
                // floats: elements 0-2, 4-6 and 8-10 are the Y, U and V weights for R, G and B,
                // and elements 3, 7 and 11 are the Y, U and V offsets.
                yuvProgram.shader = new ShaderSource(" attribute vec4 a_position;attribute vec4 a_texcoord;uniform mat4 uMatVex;uniform mat4 uMatTex;varying vec2 v_texcoord;void main() {   gl_Position = uMatVex*a_position;   v_texcoord = (uMatTex*a_texcoord).xy;}",
                        "precision mediump float;varying mediump vec2 v_texcoord;uniform sampler2D sTexY;uniform sampler2D sTexVU;uniform float uColorSpace[12];void main(){mediump vec4 vecY = texture2D(sTexY, v_texcoord);mediump vec4 vecVU = texture2D(sTexVU, v_texcoord);mediump float Y = vecY[0];mediump float V = vecVU[0];mediump float U = vecVU[3];gl_FragColor[0] = uColorSpace[0] * (Y - uColorSpace[3]) + uColorSpace[1] * (U - uColorSpace[7]) + uColorSpace[2] * (V - uColorSpace[11]);gl_FragColor[1] = uColorSpace[4] * (Y - uColorSpace[3]) + uColorSpace[5] * (U - uColorSpace[7]) + uColorSpace[6] * (V - uColorSpace[11]);gl_FragColor[2] = uColorSpace[8] * (Y - uColorSpace[3]) + uColorSpace[9] * (U - uColorSpace[7]) + uColorSpace[10] * (V - uColorSpace[11]);gl_FragColor[3] = 1.0;}");
            }
            int videoWidth = frame.width;
            int videoHeight = frame.height;
            byte[] bytes = frame.buffer;
            if (yBuffer == null) {
                ByteOrder byteOrder = ByteOrder.nativeOrder();
                yBuffer = ByteBuffer.allocateDirect(videoWidth * videoHeight).order(byteOrder);
            }
            if (uvBuffer == null) {
                ByteOrder byteOrder2 = ByteOrder.nativeOrder();
                // For 1280x720, Y takes 921600 bytes and VU takes 460800. That matches the 640x360
                // luminance-alpha texture at two bytes per texel.
                uvBuffer = ByteBuffer.allocateDirect((videoWidth * videoHeight) / 2).order(byteOrder2);
            }
            // NV21: full-size Y plane followed by an interleaved VU plane of half the size
            yBuffer.put(bytes, 0, videoWidth * videoHeight);
            uvBuffer.put(bytes, videoWidth * videoHeight, (videoWidth * videoHeight) / 2);
            ((Buffer) yBuffer).position(0);
            ((Buffer) uvBuffer).position(0);
            if (yTexture == null) {
                // Buffers and textures take the first YUV frame's size and are never resized. A
                // larger later frame would make put throw BufferOverflowException.
                yTexture = new GlTexture(false, videoWidth, videoHeight, GLES20.GL_LUMINANCE);
                yTexture.create();
            }
            if (uvTexture == null) {
                uvTexture = new GlTexture(false, videoWidth / 2, videoHeight / 2, GLES20.GL_LUMINANCE_ALPHA);
                uvTexture.create();
            }
            yTexture.upload(videoWidth, videoHeight, GLES20.GL_LUMINANCE, yBuffer);
            uvTexture.upload(videoWidth / 2, videoHeight / 2, GLES20.GL_LUMINANCE_ALPHA, uvBuffer);
            frameBuffer.bind();
            yuvProgram.vertexMatrix = this.colorMatrix;
            yuvProgram.yTexture = this.yTexture;
            yuvProgram.uvTexture = this.uvTexture;
            int colorSpace = frame.colorSpace;
            // The int colour space is boxed as the map key. An unknown key is logged and falls
            // back to the default YUV-to-RGB table.
            float[] colorMatrices = (float[]) ((HashMap) ColorSpaceTables.yuvToRgbMatrices).get(colorSpace);
            if (colorMatrices == null) {
                Logger2.error("ColorSpace", "error!!! not find YCrCb2RGB matrix for ColorSpace conversion " + colorSpace);
                colorMatrices = ColorSpaceTables.Defaults.yuvToRgb;
            }
            yuvProgram.colorConversion = colorMatrices;

            // If either texture id is 0, the draw is skipped with a log, but the surface is still
            // unbound.
            if (yuvProgram.yTexture.textureId != 0 && yuvProgram.uvTexture.textureId != 0) {
                yuvProgram.shader.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvProgram.yTexture.textureId);
                yuvProgram.shader.setUniform1i(yuvProgram.shader.getUniformLocation("sTexY"), 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvProgram.uvTexture.textureId);
                yuvProgram.shader.setUniform1i(yuvProgram.shader.getUniformLocation("sTexVU"), 1);
                int colorSpaceLocation = yuvProgram.shader.getUniformLocation("uColorSpace");
                float[] conversion = yuvProgram.colorConversion;
                // Sends the whole table, which the shader reads as its 12-element uColorSpace
                // array.
                GLES20.glUniform1fv(colorSpaceLocation, conversion.length, conversion, 0);
                GlUtil.checkGlError("setUniform1fv");
                yuvProgram.shader.setUniformMatrix4fv(yuvProgram.shader.getUniformLocation("uMatVex"), 1, false, yuvProgram.vertexMatrix);
                yuvProgram.shader.setUniformMatrix4fv(yuvProgram.shader.getUniformLocation("uMatTex"), 1, false, yuvProgram.textureMatrix);
                yuvProgram.vertexArray.positionLocation = GLES20.glGetAttribLocation(yuvProgram.shader.programId, "a_position");
                yuvProgram.vertexArray.texCoordLocation = GLES20.glGetAttribLocation(yuvProgram.shader.programId, "a_texcoord");
                yuvProgram.vertexArray.draw();
                // Unit 1 is still active here, so only the VU binding is cleared; unit 0 keeps the
                // Y texture bound.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                yuvProgram.shader.unuse();
            } else {
                Logger2.error("GLNV21Render", "texture id is 0");
            }
            frameBuffer.unbind();
        } else if (frame.textureId > 0) {
            int textureId = frame.textureId;
            frameBuffer.bind();
            if (rgbProgram == null) {
                rgbProgram = new RgbProgram();
                rgbProgram.vertexArray.init();
                rgbProgram.shader = new ShaderSource(" attribute vec4 a_position;attribute vec4 a_texcoord;uniform mat4 uMatVex;uniform mat4 uMatTex;varying vec2 v_texcoord;void main() {   gl_Position = uMatVex*a_position;   v_texcoord = (uMatTex*a_texcoord).xy;}",
                        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 v_texcoord;uniform samplerExternalOES u_texture;void main() {  gl_FragColor = texture2D(u_texture, v_texcoord);}");
            }
            // A new GlTexture wraps the caller's texture id on each call.
            GlTexture glTexture = new GlTexture(textureId, true);
            rgbProgram.vertexMatrix = this.colorMatrix;
            rgbProgram.texture = glTexture;
            rgbProgram.draw();
            frameBuffer.unbind();
        }
        if (listener != null) {
            listener.onRenderEnd(this);
        }
    }


    /**
     * Frees the programs, surface and textures. Of the fields, only yBuffer and uvBuffer are set
     * back to null.
     */
    public void release() {
        if (rgbProgram != null) {
            rgbProgram.release();
        }
        if (yuvProgram != null) {
            yuvProgram.release();
        }
        if (frameBuffer != null) {
            frameBuffer.release();
        }
        if (yTexture != null) {
            yTexture.delete();
        }
        if (uvTexture != null) {
            uvTexture.delete();
        }
        if (pendingProgram != null) {
            pendingProgram.release();
        }
        if (yBuffer != null) {
            yBuffer = null;
        }
        if (uvBuffer != null) {
            uvBuffer = null;
        }
    }
}
