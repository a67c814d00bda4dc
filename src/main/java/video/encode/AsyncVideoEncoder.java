/*
 * Runs a "video/avc" MediaCodec encoder in asynchronous callback mode, with input drawn into its
 * surface and callbacks delivered on a message thread owned by this instance. configure must run
 * first: it builds the format, creates the codec, takes its input surface, attaches the callback
 * and starts it. Each encoded output is copied into one reused Packet and passed to the
 * outputListener. Format changes go to the formatSink and codec errors to the errorListener.
 * release sets the shared released flag first, so callbacks that are still in flight stop
 * forwarding before the codec and thread are torn down.
 */
package video.encode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;


import app.oblanex.DecodeError;
import app.encode.EncodeParam;
import app.util2.Logger2;
import errorcodes.EncodeErrors;
import probe.FormatCapture;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import threads.HandlerThreadManager;
import threads.MessageQueueThread;

public class AsyncVideoEncoder extends VideoEncodeCore {
    /**
     * Null until configure runs; release checks for null before stopping it.
     */
    public MediaCodec codec;
    public Surface inputSurface;
    /**
     * Microseconds per frame, 1000000 / frameRate: 30 fps gives 33333.33, and a frameRate of 0
     * gives Infinity. The owner multiplies it by frameCount to set presentation times.
     */
    public float frameIntervalUs;
    /**
     * Acquired at construction under the name "encode-" plus hashCode; its handler receives every
     * codec callback, and release waits for it to finish.
     */
    public final MessageQueueThread executor = HandlerThreadManager.getInstance().acquireThread("encode-" + hashCode());
    /**
     * The owner pre-increments this before each frame, so the first frame is stamped one interval
     * in, not at zero.
     */
    public int frameCount = 0;
    /**
     * A single packet is reused for every output, so the listener gets the same object each time
     * and its contents are overwritten by the next output.
     */
    public Packet outputPacket = null;
    public final MediaCodec.Callback codecCallback = new MediaCodec.Callback() {

        @Override // android.media.MediaCodec.Callback
        public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
        }

        @Override // android.media.MediaCodec.Callback
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
            Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("encode error: ").append(codecException.toString()).toString());
            VideoEncodeCore core = AsyncVideoEncoder.this;
            DecodeError error = EncodeErrors.mediaCodecEncodeProcessError;
            ErrorListener errorListener = core.errorListener;
            if (errorListener != null) {
                errorListener.onCoreError(core, error);
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
            // After release, outputs are dropped here without being copied or returned to the
            // codec.
            if (!AsyncVideoEncoder.this.released) {
                try {
                    ByteBuffer outputBuffer = AsyncVideoEncoder.this.codec.getOutputBuffer(i);
                    // Codec config data is not forwarded as a packet.
                    if ((bufferInfo.flags & 2) != 0) {
                        AsyncVideoEncoder.this.codec.releaseOutputBuffer(i, false);
                        return;
                    }
                    // Sized from the capacity of the first output buffer; a later output larger
                    // than this makes put throw BufferOverflowException, which the catch below
                    // reports.
                    if (AsyncVideoEncoder.this.outputPacket == null) {
                        AsyncVideoEncoder.this.outputPacket = new Packet(2, outputBuffer.capacity());
                    }
                    ((Buffer) AsyncVideoEncoder.this.outputPacket.getBuffer()).rewind();
                    AsyncVideoEncoder.this.outputPacket.getBuffer().put(outputBuffer);
                    Logger2.info("AsyncVideoEncodeCore2", "handleOutFrame: " + bufferInfo.presentationTimeUs);
                    AsyncVideoEncoder.this.outputPacket.setPts(bufferInfo.presentationTimeUs);
                    AsyncVideoEncoder.this.outputPacket.setOffset(bufferInfo.offset);
                    AsyncVideoEncoder.this.outputPacket.setFlag(bufferInfo.flags);
                    AsyncVideoEncoder.this.outputPacket.setSize(bufferInfo.size);
                    // The packet is marked end-of-stream when the flag is exactly 4, or exactly 5
                    // with an empty buffer; a flag of 5 with data is sent without the mark.
                    if (AsyncVideoEncoder.this.outputPacket.getFlag() == 5 && outputBuffer.limit() == 0) {
                        AsyncVideoEncoder.this.outputPacket.setEof(true);
                    }
                    if (AsyncVideoEncoder.this.outputPacket.getFlag() == 4) {
                        AsyncVideoEncoder.this.outputPacket.setEof(true);
                    }
                    // The codec buffer is returned only after its bytes are copied, and never
                    // rendered, since this codec has no output surface.
                    AsyncVideoEncoder.this.codec.releaseOutputBuffer(i, false);
                    AsyncVideoEncoder asyncVideoEncoder = AsyncVideoEncoder.this;
                    Packet packet = asyncVideoEncoder.outputPacket;
                    // released is checked again because release may have run on another thread
                    // during the copy.
                    if (asyncVideoEncoder.outputListener != null && !asyncVideoEncoder.released) {
                        ((MediaCodecVideoEncoder) asyncVideoEncoder.outputListener).dispatchPacket(asyncVideoEncoder, packet);
                    }
                } catch (Exception e) {
                    Logger2.warn("AsyncVideoEncodeCore2", new StringBuilder("视频异步编码失败: ").append(e.toString()).toString());
                    // Only buffer overflow reaches the errorListener; any other exception is just
                    // logged and that output is skipped.
                    if (e instanceof BufferOverflowException) {
                        AsyncVideoEncoder asyncVideoEncoder = AsyncVideoEncoder.this;
                        DecodeError error = EncodeErrors.mediaCodecBufferOverflowError;
                        ErrorListener errorListener = asyncVideoEncoder.errorListener;
                        if (errorListener != null) {
                            errorListener.onCoreError(asyncVideoEncoder, error);
                        }
                    }
                }
            }
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
            VideoEncodeCore core = AsyncVideoEncoder.this;
            // The width, height, frame rate and bitrate come from the requested parameters stored
            // by configure, not from the codec's format; only the csd buffers and the format
            // object come from the codec.
            TrackInfo trackInfo = new TrackInfo(2);
            trackInfo.csd0 = mediaFormat.getByteBuffer("csd-0");
            trackInfo.csd1 = mediaFormat.getByteBuffer("csd-1");
            EncodeParam.VideoParam videoParam = core.encodeParams.video;
            trackInfo.width = videoParam.width;
            trackInfo.height = videoParam.height;
            trackInfo.frameRate = videoParam.frameRate;
            trackInfo.bitrate = videoParam.bitrate;
            trackInfo.mMediaFormat = mediaFormat;
            if (core.formatSink != null && !core.released) {
                FormatCapture formatCapture = (FormatCapture) core.formatSink;
                // Hand the format to the waiting thread.
                synchronized (formatCapture.lock) {
                    // Publishing under the lock and then waking waiters lets a thread blocked on
                    // that lock read the format as soon as it is known.
                    formatCapture.formats[0] = trackInfo.mMediaFormat;
                    formatCapture.lock.notifyAll();
                }
            }
        }
    };

    public AsyncVideoEncoder(Context context) {
        super(context);
    }

    /**
     * Returns false if any step from codec creation to start throws; codec may then be left set to
     * a codec that was only partly set up.
     */
    public boolean configure(EncodeParam encodeParam) {
        // Stored first because onOutputFormatChanged reads these parameters to fill TrackInfo.
        this.encodeParams = encodeParam;
        EncodeParam.VideoParam videoParam = encodeParam.video;
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", videoParam.width, videoParam.height);
        createVideoFormat.setInteger("color-format", 2130708361);
        createVideoFormat.setInteger("bitrate", encodeParam.video.bitrate);
        // The format takes a rounded frame rate (29.97 becomes 30), while frameIntervalUs below
        // uses the exact value.
        createVideoFormat.setInteger("frame-rate", Math.round(encodeParam.video.frameRate));
        // The "i-frame-interval" key is in seconds, so this asks for a key frame about every
        // second.
        createVideoFormat.setInteger("i-frame-interval", 1);
        this.frameIntervalUs = 1000000.0f / encodeParam.video.frameRate;
        try {
            this.codec = MediaCodec.createEncoderByType("video/avc");
            // This has to run after the codec exists, because it queries the codec's capabilities,
            // and before configure, which reads the format.
            applyBitrateMode(createVideoFormat);
            this.codec.configure(createVideoFormat, null, null, 1);
            // MediaCodec allows createInputSurface only between configure and start.
            this.inputSurface = this.codec.createInputSurface();
            // The callback has to be set before start for asynchronous mode; callbacks then arrive
            // on the executor's handler thread.
            this.codec.setCallback(this.codecCallback, this.executor.handler);
            this.codec.start();
            return true;
        } catch (Exception unused) {
            Logger2.error("AsyncVideoEncodeCore2", "MediaCodec create or configure fail");
            return false;
        }
    }

    public void release() {
        // Set before stopping the codec so that callbacks already running skip forwarding to
        // listeners.
        this.released = true;
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec != null) {
            try {
                // stop and release each have their own try, so a failing stop still lets release,
                // packet cleanup and the thread wait run.
                mediaCodec.stop();
            } catch (Exception e) {
                Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("encode core stop exception: ").append(e.toString()).toString());
            }
            try {
                this.codec.release();
            } catch (Exception e2) {
                Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("encode core release exception: ").append(e2.toString()).toString());
            }
        }
        Packet packet = this.outputPacket;
        if (packet != null) {
            packet.destroy();
        }
        MessageQueueThread messageQueueThread = this.executor;
        if (messageQueueThread != null) {
            // Waits for the callback thread after the codec is gone, so no callback is still using
            // the packet's owner state.
            messageQueueThread.waitForFinish();
        }
    }

    /**
     * Below API 28, bitrate mode 0 (which the logs call CQ mode) is set without any check. From
     * API 28 it is set only when the encoder reports support for it, and otherwise left unset. Any
     * exception is logged and the format is left unchanged.
     */
    public final void applyBitrateMode(MediaFormat mediaFormat) {
        if (Build.VERSION.SDK_INT < 28) {
            mediaFormat.setInteger("bitrate-mode", 0);
            return;
        }
        try {
            MediaCodecInfo.CodecCapabilities capabilitiesForType = this.codec.getCodecInfo().getCapabilitiesForType("video/avc");
            if (capabilitiesForType != null) {
                MediaCodecInfo.EncoderCapabilities encoderCapabilities = capabilitiesForType.getEncoderCapabilities();
                if (encoderCapabilities == null || !encoderCapabilities.isBitrateModeSupported(0)) {
                    Logger2.debug("AsyncVideoEncodeCore2", "android version after 9.0 not support CQ Mode");
                    return;
                }
                mediaFormat.setInteger("bitrate-mode", 0);
                Logger2.debug("AsyncVideoEncodeCore2", "android version after 9.0 support CQ Mode");
                return;
            }
            Logger2.debug("AsyncVideoEncodeCore2", "android version after 9.0 not support CQ Mode");
        } catch (IllegalStateException e) {
            Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("getCodecInfo err:").append(e.toString()).toString());
        } catch (IllegalArgumentException e2) {
            Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("getCapabilitiesForType err:").append(e2.toString()).toString());
        } catch (Exception e3) {
            Logger2.error("AsyncVideoEncodeCore2", new StringBuilder("judge cqp err:").append(e3.toString()).toString());
        }
    }
}
