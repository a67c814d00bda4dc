/*
 * Plugs an AsyncVideoEncoder into the VideoEncoder pipeline. configure aligns the frame size,
 * picks a bitrate, and learns the encoder's output format by drawing one frame through a throwaway
 * encoder and waiting up to a second for the format callback. It then creates the real encoder,
 * with itself as packet and error listener. onPause builds an EGL window on the encoder's input
 * surface plus a drawing program. encodeFrame draws each texture with a computed presentation
 * time, drain ends the input, onResume frees the GL objects and release frees the encoder. Encoded
 * packets flow back through dispatchPacket to EncodeController.handlePacket.
 */
package video.encode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.opengl.GLES20;


import app.oblanex.DecodeError;
import decodeloop.DecodeLooper;
import app.encode.EncodeParam;
import app.gl.GlTexture;
import egl.EglContext;
import egl.EglRenderer;
import app.media.model.VideoFrame;
import app.util2.Logger2;
import codec.pipeline.EncodeController;
import codec.pipeline.VideoEncoder;
import codec.pipeline.VideoEncoderAdapter;
import config.BuildFlags;
import errorcodes.EncodeErrors;
import probe.FormatCapture;
import probe.LockErrorListener;
import app.gl.program.GlProcessor;
import app.gl.program.RgbProgram;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;

import java.nio.ByteBuffer;

public class MediaCodecVideoEncoder extends VideoEncoder implements VideoEncodeCore.PacketListener, VideoEncodeCore.ErrorListener {
    /**
     * The real encoder, used for frames; set to null by release.
     */
    public AsyncVideoEncoder asyncEncoder;
    /**
     * The GL context that was current when configure ran; onPause shares it with the window
     * surface.
     */
    public EGLContext eglContext;
    public EglRenderer eglWindow;
    /**
     * Format reported by the throwaway encoder; it stays null if no format arrived, which makes
     * configure return false and getTrackInfo return null.
     */
    public MediaFormat outputFormat;
    public RgbProgram renderer;

    /**
     * Called from the codec callback thread; the cast assumes stateCallback is a
     * VideoEncoderAdapter.
     */
    public void dispatchPacket(Object obj, Packet packet) {
        if (this.stateCallback != null && !this.released) {
            VideoEncoderAdapter videoEncoderAdapter = (VideoEncoderAdapter) this.stateCallback;
            EncodeController.handlePacket(videoEncoderAdapter.controller, packet);
        }
    }

    public MediaCodecVideoEncoder(Context context) {
        super(context);
        (this.looper = new DecodeLooper("Encode-MediaCodec", "保存")).setOwner(this);
    }

    @Override
    public TrackInfo getTrackInfo() {
        if (this.outputFormat == null) {
            return null;
        }
        return this.trackInfo;
    }

    @Override
    public boolean configure(EncodeParam encodeParam) {
        DecodeLooper decodeLooper = this.looper;
        boolean z = decodeLooper != null;
        if (z) {
            decodeLooper.notifyCreated();
        }
        // Must be called on a thread with a GL context current; otherwise EGL returns
        // EGL_NO_CONTEXT.
        this.eglContext = EGL14.eglGetCurrentContext();
        // Encoder dimensions are aligned down to multiples of 16.
        EncodeParam.VideoParam videoParam = encodeParam.video;
        // Example: 1366x1080 becomes 1360x1072. This changes the caller's EncodeParam object in
        // place.
        int i = videoParam.width / 16;
        videoParam.width = i * 16;
        videoParam.height = (videoParam.height / 16) * 16;
        // Any bitrate the caller supplied is replaced by one computed from the aligned size.
        videoParam.bitrate = calculateBitrate(videoParam.width,videoParam.height);
        long nanoTime = System.currentTimeMillis();
        // A throwaway encoder renders one frame so the output format (csd buffers) is known in advance.
        byte[] bArr = new byte[1];
        MediaFormat[] mediaFormatArr = new MediaFormat[1];
        // bArr serves only as the lock; the capture and the error listener are both built around
        // it, and the format lands in mediaFormatArr.
        FormatCapture formatSinkImpl = new FormatCapture(bArr, mediaFormatArr);
        LockErrorListener errorListenerImpl = new LockErrorListener(bArr);
        AsyncVideoEncoder setup = new AsyncVideoEncoder(this.appContext);
        setup.formatSink = formatSinkImpl;
        setup.errorListener = errorListenerImpl;
        // The result is ignored here; a failed setup leaves no format, which the null check below
        // catches.
        setup.configure(encodeParam);
        EglContext eglContext = new EglContext(2);
        eglContext.setup(EGL14.eglGetCurrentContext());
        // The window surface wraps the throwaway encoder's input surface, so the swap below feeds
        // one frame to that encoder.
        eglContext.createSurface(0, 0, setup.inputSurface);
        eglContext.makeCurrent();
        RgbProgram binding = new RgbProgram();
        binding.init();
        binding.texture = new GlTexture(1, false, 0, 0);
        binding.draw();
        eglContext.swapBuffers();
        synchronized (bArr) {
            try {
                // Returns when notified or after 1000 ms. If the notify came before this wait
                // began, the wait runs the full second, but the format is still read from the
                // array afterwards.
                bArr.wait(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The GL program, the throwaway encoder and its EGL context are freed before the real
        // encoder is created.
        binding.release();
        setup.release();
        eglContext.release();
        this.outputFormat = mediaFormatArr[0];
        this.params = encodeParam;
        AsyncVideoEncoder asyncVideoEncoder = new AsyncVideoEncoder(this.appContext);
        this.asyncEncoder = asyncVideoEncoder;
        asyncVideoEncoder.errorListener = this;
        asyncVideoEncoder.outputListener = this;
        if (!asyncVideoEncoder.configure(this.params)) {
            onError(EncodeErrors.mediaCodecEncodePrepareError);
            return false;
        } else if (this.outputFormat == null) {
            onError(EncodeErrors.mediaCodecEncodePrepareError);
            return false;
        } else {
            long nowTime = System.currentTimeMillis();
            Logger2.info("VideoEncoderMC2", new StringBuilder("prepare: ").append(nowTime - nanoTime).toString());
            ByteBuffer csd0 = this.outputFormat.getByteBuffer("csd-0");
            ByteBuffer csd1 = this.outputFormat.getByteBuffer("csd-1");
            this.trackInfo.width = encodeParam.video.width;
            this.trackInfo.height = encodeParam.video.height;
            this.trackInfo.bitrate = encodeParam.video.bitrate;
            this.trackInfo.frameRate = encodeParam.video.frameRate;
            this.trackInfo.mMediaFormat = this.outputFormat;
            this.trackInfo.csd0 = csd0;
            this.trackInfo.csd1 = csd1;
            return true;
        }
    }

    @Override 
    public boolean encodeFrame(VideoFrame videoFrame) {
        if (this.eglWindow == null || this.released) {
            return false;
        }
        this.eglWindow.makeCurrent();
        AsyncVideoEncoder asyncVideoEncoder = this.asyncEncoder;
        // Example at 30 fps: frame 1 gives (long) 33333.33 = 33333 µs, or 33,333,000 ns; frame 3
        // gives 100,000,000 ns.
        long presentationTimeNs = (long) (++asyncVideoEncoder.frameCount * asyncVideoEncoder.frameIntervalUs) * 1000L;
        EglContext windowContext = (EglContext) this.eglWindow;
        EGLExt.eglPresentationTimeANDROID(windowContext.display, windowContext.surface, presentationTimeNs);
        // params was already aligned in configure, so this yields the same width and height.
        GLES20.glViewport(0, 0, (this.params.video.width / 16) * 16, (this.params.video.height / 16) * 16);
        GlTexture textureFrame = new GlTexture(videoFrame.textureId, false, 0, 0);
        boolean debug = BuildFlags.DEBUG;
        RgbProgram vertexBinding = this.renderer;
        // If no renderer exists, the buffer is still swapped without drawing the frame.
        if (vertexBinding != null) {
            vertexBinding.texture = textureFrame;
            vertexBinding.draw();
        }
        this.eglWindow.swapBuffers();
        return true;
    }

    @Override 
    public void drain() {
        AsyncVideoEncoder asyncVideoEncoder = this.asyncEncoder;
        if (asyncVideoEncoder != null) {
            try {
                MediaCodec mediaCodec = asyncVideoEncoder.codec;
                if (mediaCodec != null) {
                    // Valid only for surface input; the codec then emits its end-of-stream output
                    // through the callback.
                    mediaCodec.signalEndOfInputStream();
                }
            } catch (Exception e) {
                Logger2.warn("AsyncVideoEncodeCore2", new StringBuilder("signalEndOfInputStream exception: ").append(e.toString()).toString());
            }
        }
    }

    @Override 
    public void release() {
        this.released = true;
        // The encoder's own release runs before its listener fields are cleared, so callbacks
        // check released rather than null listeners.
        AsyncVideoEncoder asyncVideoEncoder = this.asyncEncoder;
        if (asyncVideoEncoder != null) {
            asyncVideoEncoder.release();
            VideoEncodeCore videoEncodeCore = this.asyncEncoder;
            videoEncodeCore.errorListener = null;
            videoEncodeCore.outputListener = null;
            videoEncodeCore.formatSink = null;
            this.asyncEncoder = null;
        }
        notifyFinished();
        removeObservers();
    }

    @Override
    public void onPause() {
        // Builds the window surface on the real encoder's input surface, sharing the context
        // captured in configure; asyncEncoder must already be set, so this depends on a successful
        // configure.
        EglContext eglContext = new EglContext(2);
        this.eglWindow = eglContext;
        eglContext.setup(this.eglContext);
        this.eglWindow.createSurface(0, 0, this.asyncEncoder.inputSurface);
        this.eglWindow.makeCurrent();
        RgbProgram vertexBinding = new RgbProgram();
        this.renderer = vertexBinding;
        vertexBinding.init();
    }

    @Override
    public void onResume() {
        EglRenderer eglRenderer = this.eglWindow;
        if (eglRenderer != null) {
            // The window is made current first, because GL objects can only be deleted with their
            // context current.
            eglRenderer.makeCurrent();
        }
        GlProcessor glProcessor = this.renderer;
        if (glProcessor != null) {
            glProcessor.release();
        }
        EglRenderer eglRenderer2 = this.eglWindow;
        if (eglRenderer2 != null) {
            eglRenderer2.release();
        }
    }

    @Override // video.encode.VideoEncodeCore.ErrorListener
    public void onCoreError(Object obj, DecodeError decodeError) {
        onError(decodeError);
    }

    /**
     * Example: 1280x720 gives 921600 * 4.5 / 1048576 ≈ 3.96, then × 1.1 × 1048576 ≈ 4,561,920 bps.
     * Any area below about 699,051 pixels, such as 640x480, uses 3.8 instead, giving ≈ 4,383,047
     * bps.
     */
    public int calculateBitrate(int i, int i2) {
        float f = (((float) (i * i2)) * 4.5f) / 1024.0f / 1024.0f;
        if (f < 3.0f) {
            f = 3.8f;
        }
        return (int) (f * 1.1f * 1024.0f * 1024.0f);
    }
}
