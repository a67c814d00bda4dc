/*
 * Wraps a MediaCodec AAC encoder that takes raw PCM bytes and pushes encoded packets out
 * synchronously. The owner sets config, packet, codec and callback before encode is called;
 * createFormat builds the AAC LC MediaFormat used to configure the codec. Each encode call queues
 * one input buffer with a timestamp derived from the bytes fed so far. It then drains the output
 * buffers that are ready, copying each into the one shared packet and handing it to the controller
 * of the owning AudioEncodeCore.
 */
package app.audio.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.encode.EncodeParam;
import codec.pipeline.AudioPacketAdapter;
import codec.pipeline.EncodeController;
import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.mediacodec.exception.MediaCodecEncodeException;
import threads.HandlerThreadManager;

import java.nio.ByteBuffer;

/**
 * AAC 编码音频模块
 */
public class AudioEncoder {

    /**
     * Total PCM bytes fed so far; encode turns it into the next input timestamp.
     */
    public long byteCount;
    public EncodeParam config;
    public MediaCodec codec;
    public Packet packet;
    public EncodeListener callback;

    /**
     * Registers a handler thread with HandlerThreadManager, named from this object's hash code.
     */
    public AudioEncoder() {
        String name = "encode-" + hashCode();
        HandlerThreadManager.getInstance().acquireThread(name);
    }

    public void encode(byte[] data) throws MediaCodecEncodeException {
        try {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer inputBuffer;
            // A timeout of -1 blocks until an input buffer is free.
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            // Microseconds for 16-bit PCM: bytes divided by channels × 2 bytes × sample rate.
            // Example: stereo at 44100 Hz after 176400 bytes gives 1000000 × 176400 / 176400 =
            // 1000000 µs, one second. It uses the count before this frame, so the first frame
            // starts at 0.
            long pts = 1000000 * byteCount / (config.audio.channels * 2 * config.audio.sampleRate);
            if (inputBufferIndex >= 0) {
                inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data);
                codec.queueInputBuffer(inputBufferIndex, 0, data.length, pts, 0);
            }
            // Counted even when no input buffer was obtained, so timestamps keep following the
            // bytes supplied.
            byteCount += data.length;

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = 0;
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            do {
                // Waits up to 10000 µs per buffer; the loop repeats while real buffers or a format
                // change come back and stops on any other negative status such as
                // INFO_TRY_AGAIN_LATER.
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    codec.getOutputFormat();
                } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet, the loop ends here
                } else {

                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    if (callback != null) {
                        packet.setFlag(1);
                        // The shared packet is reused for every output: its buffer is rewound and
                        // overwritten from position 0.
                        packet.getBuffer().rewind();
                        packet.getBuffer().put(outputBuffer);
                        packet.setPts(bufferInfo.presentationTimeUs);
                        packet.setSize(bufferInfo.size);
                        if (packet.getFlag() == 4) {
                            packet.setEof(true);
                        }
                        // A codec-config buffer is released and ends this drain without being
                        // forwarded; the track's csd0 comes from configure instead.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                            break;
                        } else {
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                            AudioEncodeCore owner = (AudioEncodeCore) callback;
                            // Packets go out only while the owner is attached and not stopped;
                            // otherwise the output is released and dropped.
                            if (owner.owner != null && !owner.stopped) {
                                EncodeController.handlePacket(((AudioPacketAdapter) owner.owner).controller, packet);
                            }
                        }
                    } else {
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                    }
                }
            } while (outputBufferIndex >= 0
                    || outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED);
        } catch (Throwable e) {
            // Any failure, including a null codec or config, surfaces as
            // MediaCodecEncodeException.
            throw new MediaCodecEncodeException(
                    "audio encoder error: " + e.toString());
        }
    }

    /**
     * Builds the AAC LC format from config.audio's sample rate, channel count and bitrate.
     */
    public final MediaFormat createFormat(EncodeParam config) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                config.audio.sampleRate, config.audio.channels);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.audio.bitrate);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, config.audio.sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, config.audio.channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        return format;
    }

    /**
     * Empty marker type; AudioEncodeCore implements it, which lets encode cast callback back to
     * its owner.
     */
    public static interface EncodeListener {

    }

}
