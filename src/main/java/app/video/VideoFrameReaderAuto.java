/*
 * Extracts decoded frames at a caller-given list of timestamps instead of playing video. setSource
 * builds a VideoDecoderAuto that loops at speed 0 with a queue of five frames and, unless looping
 * is on, starts a GL worker thread. setTimestamps sorts the timestamps and posts one job to that
 * worker; the job seeks to each timestamp, optionally reads texture frames back into YUV420 bytes,
 * and hands every frame to the listener before tearing down its GL resources and the decoder.
 * start and stop set and clear seekPending, which makes the job wait on the worker before each
 * seek, while release makes the job restart from the first timestamp. The running flag blocks a
 * second setSource until the job ends or prepare resets everything.
 */
package app.video;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES20;

import app.glthread.EncodeGlThread;
import app.gl.GlTexture;
import app.util2.Logger2;
import app.util4.CompatUtils;
import codec.pipeline.VideoDecoder;
import codec.pipeline.VideoPlayer;
import app.gl.egl.EglSurface;
import app.gl.program.GlProcessor;
import app.gl.program.RgbProgram;
import app.gl.shader.ShaderSource;
import app.media.model.SegmentedStrategy;
import app.media.model.VideoFrame;
import render.FrameHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

public class VideoFrameReaderAuto extends VideoPlayer {
    /**
     * Initial mode handed to VideoDecoderAuto, where mode 1 switches to mode 2 on its first
     * decoder error.
     */
    public int decodeMode = 1;
    public VideoDecoder decoder;
    /**
     * GL thread that runs the extraction job; created in setSource only when looping is off, and
     * quit in prepare.
     */
    public EncodeGlThread worker;
    /**
     * Holds the EGL surface, RGB program and pixel buffers used for texture readback; created on
     * first need and reused for every frame of one job.
     */
    public FrameHolder bitmapHelper;
    /** Format of the frames handed on: 3 (YUV420) converts texture frames to bytes. */
    public int outputFormat = VideoFrame.FORMAT_YUV420;

    public VideoFrameReaderAuto(Context context, int frameCount) {
        super(context, frameCount);
        decodeMode = 1;
    }

    public VideoFrameReaderAuto(Context context, int decodeMode, int frameCount) {
        super(context, frameCount);
        this.decodeMode = decodeMode;
    }

    @Override
    public void prepare() {
        // finished makes a running extraction loop stop at its next check and clear the
        // outstanding list.
        finished = true;
        ready = true;
        running = false;
        seekPending = false;
        // The worker is resumed, the same call stop uses, before it is asked to quit.
        if (worker != null) {
            worker.resume();
            worker.quit();
            worker = null;
        }
        if (bitmapHelper != null) {
            // Only the buffer and array references are dropped here; the holder's program and EGL
            // surface are released at the end of the job.
            FrameHolder.PixelBuffer pixelBuffer = bitmapHelper.pixelBuffer;
            if (pixelBuffer != null) {
                pixelBuffer.buffer = null;
                pixelBuffer.pixels = null;
                bitmapHelper.pixelBuffer = null;
            }
            bitmapHelper = null;
        }
        // With the decoder destroyed and nulled, setTimestamps does nothing until setSource builds
        // a new one.
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    @Override
    public void setSource(Uri uri) {
        // running stays true from here until the job ends or prepare runs, so a call in between
        // only logs.
        if (!running) {
            finished = false;
            running = true;
            VideoDecoderAuto autoDecoder = new VideoDecoderAuto(appContext, decodeMode);
            // The output format also goes to the inner decoder as its codec type, and the reader's
            // speed value is used as the frame step below.
            autoDecoder.codecType = outputFormat;
            autoDecoder.setLooping(true);
            autoDecoder.setSpeed(0);
            autoDecoder.setPtsInfo(ptsInfo);
            autoDecoder.setFrameStep(speed);
            autoDecoder.setFrameQueueSize(5);
            autoDecoder.stateListener = new DecoderErrorListener(this);
            autoDecoder.listener = new ReaderErrorCallback(this);
            decoder = autoDecoder;
            // setSource goes last so the inner decoder is created with every setting above;
            // frameInfo is read only after it.
            autoDecoder.setSource(uri);
            frameInfo = decoder.getFrameInfo();
            // Builds an even timestamp grid: at 25 fps frameDur is 40 ms, so a 1000 ms duration
            // gives totalCount 25 and entries 0, 40, ..., 960, then the duration itself as the
            // last entry. A frame rate of 0 makes frameDur infinite, totalCount 0 and the grid
            // just the duration.
            final float frameDur = 1000f / frameInfo.frameRate;
            final int totalCount = (int) (frameInfo.duration / frameDur);
            long[] ptsList = new long[totalCount + 1];
            for (int i = 0; i < totalCount; ++i) {
                ptsList[i] = (long) (frameDur * i);
            }
            ptsList[totalCount] = frameInfo.duration;
            // Timestamps requested for an earlier source are dropped.
            audioPtsList.clear();
            if (!looping) {
                worker = new EncodeGlThread();
                worker.start2(2, null);
            }
        } else {
            Logger2.debug("VideoFrameReaderAuto", "can not re-start when decoding");
        }
    }

    @Override
    public void start() {
        seekPending = true;
    }

    @Override
    public void post(Runnable r) {
        if (worker != null) {
            worker.post(r);
        }
    }

    @Override
    public void setTimestamps(long[] timestamps) {
        if (!looping && decoder != null) {
            // Nothing is scheduled without a worker or while decoder.isSeekable() returns true;
            // the loop below stops on the same test.
            if (worker == null || decoder.isSeekable()) {
                return;
            }
            // audioPtsList keeps the sorted requests, so 80, 0, 40 becomes 0, 40, 80, while
            // videoPtsList starts as a copy and loses each timestamp once its frame is handed out.
            audioPtsList.clear();
            videoPtsList.clear();
            for (long pts : timestamps) {
                audioPtsList.add(pts);
            }
            Collections.sort(audioPtsList);
            videoPtsList.addAll(audioPtsList);
            worker.post(new Runnable() {
                @Override
                public void run() {
                    if (decoder != null) {
                        int size = audioPtsList.size();
                        if (worker != null) {
                            // The worker's GL context is made current before onStart and again
                            // before each seek, because the readback below issues GL calls on this
                            // thread.
                            worker.makeCurrent();
                        }
                        if (decoder != null) {
                            decoder.onStart();
                        }
                        for (int i = 0; i < size; ++i) {
                            if (finished || decoder.isSeekable()) {
                                videoPtsList.clear();
                                break;
                            }
                            worker.makeCurrent();
                            // While seekPending is set, the loop waits on the worker before each
                            // seek.
                            if (seekPending) {
                                worker.waitForRender();
                            }
                            // prepared is set by release; the loop refills the outstanding list
                            // and restarts, handling index 0 in this same pass and continuing from
                            // index 1.
                            if (prepared) {
                                Logger2.info("VideoFrameReaderAuto", "release cost video start rewind");
                                videoPtsList.clear();
                                videoPtsList.addAll(audioPtsList);
                                prepared = false;
                                i = 0;
                            }
                            final long pts = audioPtsList.get(i);
                            // Each frame comes from seeking, flushing, then taking the decoder's
                            // current frame, which may be null.
                            decoder.seekFrame(pts);
                            decoder.onFlush();
                            VideoFrame frame = decoder.getCurrentFrame();
                            if (frame != null && outputFormat == 3 && !frame.ready) {
                                // 纹理帧需要读回像素并转换为字节数据
                                SegmentedStrategy info = frameInfo;
                                // Width and height are rounded down to multiples of 8, so 1922 x
                                // 1080 becomes 1920 x 1080; the later repeats of that rounding
                                // leave the values unchanged.
                                final int alignWidth = (info.width / 8) * 8;
                                final int alignHeight = (info.height / 8) * 8;
                                if (bitmapHelper == null) {
                                    bitmapHelper = new FrameHolder();
                                }
                                FrameHolder holder = bitmapHelper;
                                int textureId = frame.textureId;
                                int[] pixels;
                                // Without a valid texture id, readback is skipped and the
                                // converted frame still goes out, with a null buffer.
                                if (textureId <= 0) {
                                    pixels = null;
                                } else {
                                    // The EGL surface takes its size from the first converted
                                    // frame and is reused after that.
                                    if (holder.eglSurface == null) {
                                        holder.eglSurface = new EglSurface();
                                        holder.eglSurface.init(alignWidth, alignHeight, false);
                                    }
                                    if (holder.program == null) {
                                        RgbProgram newProgram = new RgbProgram();
                                        holder.program = newProgram;
                                        android.opengl.Matrix.setIdentityM(newProgram.vertexMatrix, 0);
                                        // The program samples an external OES texture through an
                                        // identity vertex matrix.
                                        newProgram.shader = new ShaderSource(" attribute vec4 a_position;attribute vec4 a_texcoord;uniform mat4 uMatVex;uniform mat4 uMatTex;varying vec2 v_texcoord;void main() {   gl_Position = uMatVex*a_position;   v_texcoord = (uMatTex*a_texcoord).xy;}",
                                                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 v_texcoord;uniform samplerExternalOES u_texture;void main() {  gl_FragColor = texture2D(u_texture, v_texcoord);}");
                                    }
                                    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                                    GLES20.glClear(16384);
                                    GLES20.glViewport(0, 0, alignWidth, alignHeight);
                                    holder.eglSurface.bind();
                                    GlTexture texture = new GlTexture(textureId, true);
                                    RgbProgram drawProgram = holder.program;
                                    drawProgram.texture = texture;
                                    drawProgram.draw();
                                    if (holder.pixelBuffer == null) {
                                        holder.pixelBuffer = holder.new PixelBuffer();
                                    }
                                    int readWidth = alignWidth / 8 * 8;
                                    int readHeight = alignHeight / 8 * 8;
                                    FrameHolder.PixelBuffer pixelBuffer = holder.pixelBuffer;
                                    if (pixelBuffer.buffer == null) {
                                        // Four bytes per pixel: 1920 x 1080 needs 8,294,400 bytes
                                        // here and 2,073,600 ints below, each allocated once per
                                        // holder.
                                        pixelBuffer.buffer = ByteBuffer.allocateDirect(readWidth * readHeight * 4);
                                        pixelBuffer.buffer.order(ByteOrder.LITTLE_ENDIAN);
                                    }
                                    if (pixelBuffer.pixels == null) {
                                        pixelBuffer.pixels = new int[readWidth * readHeight];
                                    }
                                    ((Buffer) pixelBuffer.buffer).rewind();
                                    GLES20.glPixelStorei(3333, 4);
                                    // The buffer is rewound before this read so data lands from
                                    // its start, and again afterwards so the int view also starts
                                    // there, with each pixel's four bytes becoming one int.
                                    GLES20.glReadPixels(0, 0, readWidth, readHeight, 6408, 5121, pixelBuffer.buffer);
                                    ((Buffer) pixelBuffer.buffer).rewind();
                                    pixelBuffer.buffer.asIntBuffer().get(pixelBuffer.pixels);
                                    pixels = pixelBuffer.pixels;
                                }
                                byte[] data;
                                if (pixels != null) {
                                    int dataWidth = alignWidth / 8 * 8;
                                    int dataHeight = alignHeight / 8 * 8;
                                    data = CompatUtils.argbToYuv420(pixels, dataWidth, dataHeight, dataWidth, dataHeight, 0);
                                } else {
                                    data = null;
                                }
                                // The replacement frame keeps the decoded frame's timestamp and
                                // index and is marked ready, so consumers read its byte buffer.
                                VideoFrame converted = new VideoFrame(alignWidth, alignHeight, 3);
                                converted.timestamp = frame.timestamp;
                                converted.frameIndex = frame.frameIndex;
                                converted.buffer = data;
                                converted.ready = true;
                                frame = converted;
                            }
                            // Removes one occurrence of pts, so for duplicate requests 40, 40 only
                            // the second frame gets lastFrame true.
                            videoPtsList.remove(pts);
                            if (frame != null) {
                                // lastFrame is true only when this pts was the final outstanding one.
                                frame.lastFrame = videoPtsList.isEmpty();
                            }
                            // Frames are delivered on the worker thread, null frames included.
                            if (listener != null) {
                                listener.onFrame(VideoFrameReaderAuto.this,
                                                 frame);
                            }
                        }
                        // Teardown runs on the worker after the loop ends or breaks, with its
                        // context current, so the program and EGL surface are released on this
                        // thread.
                        if (worker != null) {
                            worker.makeCurrent();
                        }
                        if (decoder != null) {
                            decoder.onRelease();
                        }
                        if (bitmapHelper != null) {
                            GlProcessor processor = bitmapHelper.program;
                            if (processor != null) {
                                processor.release();
                                bitmapHelper.program = null;
                            }
                            EglSurface eglSurface = bitmapHelper.eglSurface;
                            if (eglSurface != null) {
                                eglSurface.release();
                                bitmapHelper.eglSurface = null;
                            }
                            bitmapHelper.pixelBuffer = null;
                        }
                        VideoDecoder current = decoder;
                        if (current != null) {
                            current.destroy();
                        }
                        // Clearing running here lets setSource build a new decoder for another
                        // source.
                        running = false;
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        // Clearing seekPending stops later iterations from waiting, and the worker is resumed.
        seekPending = false;
        if (worker != null) {
            worker.resume();
        }
    }

    @Override
    public void release() {
        if (decoder != null) {
            // running is forced true so setSource refuses to restart meanwhile; toggling loop on,
            // seeking to 0 and turning loop off rewinds the decoder, and with looping off prepared
            // makes the extraction loop restart at its next iteration.
            running = true;
            decoder.onLoopChanged(true);
            decoder.onSeekTo(0L);
            decoder.onLoopChanged(false);
            if (!looping) {
                prepared = true;
            }
        }
    }
}
