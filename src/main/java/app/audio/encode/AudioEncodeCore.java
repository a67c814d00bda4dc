/*
 * Adapts the pipeline's audio encoder interface to an Android MediaCodec AAC encoder. configure
 * must run first: it creates, configures and starts the codec held by the inner encoder. It also
 * fills trackInfo with sample rate, channels, bitrate and an AudioSpecificConfig built from the
 * settings. feedFrame hands each PCM frame to the inner encoder, which drains encoded packets
 * straight to the owner's controller. flush signals end of stream and passes a final eof packet to
 * the owner, and stop tears the codec down. The inner encoder's callback points back at this
 * object, which is how it reaches owner and stopped.
 */
package app.audio.encode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.mediacodec.exception.MediaCodecEncodeException;

import app.audio.encode.AudioEncoder.EncodeListener;
import app.encode.EncodeParam;
import app.media.model.FrameResult;
import app.util2.Logger2;
import codec.pipeline.AudioEncoder;
import codec.pipeline.AudioPacketAdapter;
import codecutil.LoadingStateTask;

import java.nio.ByteBuffer;

/** 音频编码模块 */
public final class AudioEncodeCore extends AudioEncoder implements EncodeListener {
    /**
     * Same-package encoder, written with its full name because the base class shares the simple
     * name AudioEncoder.
     */
    public app.audio.encode.AudioEncoder encoder;

    public AudioEncodeCore(Context context) {
        super(context);
        encoder = new app.audio.encode.AudioEncoder();
        encoder.callback = this;
    }

    /**
     * Encoding failures come back as MediaCodecEncodeException and turn into false; this includes
     * a call after stop has nulled the codec.
     */
    @Override
    public boolean feedFrame(FrameResult frame) {
        try {
            encoder.encode(frame.data);
        } catch (MediaCodecEncodeException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void stop() {
        MediaCodec codec = encoder.codec;
        if (codec != null) {
            try {
                codec.stop();
                encoder.codec.release();
            } catch (Throwable e) {
                Logger2.error("IAudioEncodeCore2", "releaseEncoder exception: " + e.toString());
            }
            // Nulled even when stop or release threw, so a later stop or flush sees no codec and
            // does nothing.
            encoder.codec = null;
        }
    }

    @Override
    public void configure(EncodeParam config) {
        try {
            encoder.config = config;
            encoder.packet = new Packet(1, 1000);
            encoder.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            MediaFormat format = encoder.createFormat(config);
            // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE. A failure in this block is only logged,
            // so trackInfo is still filled below.
            encoder.codec.configure(format, null, null, 1);
            encoder.codec.start();
        } catch (Exception e) {
            Logger2.error("IAudioEncodeCore2", "MediaCodec create or configure fail");
        }
        byte[] csd0 =
                LoadingStateTask.buildAudioSpecificConfig(
                        1, config.audio.sampleRate, config.audio.channels);
        trackInfo.sampleRate = config.audio.sampleRate;
        trackInfo.channels = config.audio.channels;
        trackInfo.csd0 = ByteBuffer.wrap(csd0);
        trackInfo.bitrate = config.audio.bitrate;
    }

    @Override
    public void flush() {
        MediaCodec codec = encoder.codec;
        if (codec != null) {
            int inputBufferIndex = codec.dequeueInputBuffer(1000L);
            if (inputBufferIndex >= 0) {
                // Queues an empty input buffer flagged end of stream, waiting at most 1000 µs; if
                // no buffer frees up the flag is not sent, yet the eof packet is still forwarded.
                encoder.codec.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            encoder.packet.setEof(true);
            Packet packet = encoder.packet;
            // callback was set to this object in the constructor, so owner is this same instance.
            AudioEncodeCore owner = (AudioEncodeCore) encoder.callback;
            if (owner.owner != null && !owner.stopped) {
                ((AudioPacketAdapter) owner.owner).onPacket(owner, packet);
            }
        }
    }
}
