/*
 * Wraps a MediaMuxer whose calls must follow a fixed order. setOutput creates it, the add-track
 * methods register formats, start opens writing, writePacket appends samples, finish stops it and
 * release frees it. Track indexes returned by addTrack go into the inherited videoTrack and
 * audioTrack fields, and those steer each packet to its track.
 */
package com.cydelor.codecsdk.mediacodec.muxer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;

import java.nio.ByteBuffer;

import app.util2.Logger2;
import codec.pipeline.Muxer;
import errorcodes.EncodeErrors;

/**
 * Writes the encoded packets into an MP4 file through android.media.MediaMuxer. A track's format
 * is the encoder's output format when it has one, otherwise it is built from the track info.
 */
public class MuxerMC extends Muxer {
    public MediaMuxer mediaMuxer;
    /**
     * One BufferInfo is refilled for every sample rather than allocated per packet.
     */
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public MuxerMC(Context context) {
        super(context);
    }

    @Override
    public void setOutput(Uri uri) {
        try {
            // Only the path part of the URI is used, as the file path for MPEG-4 output. On
            // failure the error goes to notifyError instead of being thrown, and the field keeps
            // its earlier value.
            mediaMuxer = new MediaMuxer(uri.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            Logger2.error("MuxerMC", "create muxer fail: " + e);
            notifyError(EncodeErrors.mediaCodecEncodePrepareError);
        }
    }

    @Override
    public void addVideoTrack(TrackInfo trackInfo) {
        MediaFormat format = trackInfo.mMediaFormat;
        // With no encoder format, an AVC format is built from width and height. Each
        // codec-specific buffer is added only when present.
        if (format == null) {
            format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, trackInfo.width, trackInfo.height);
            if (trackInfo.csd0 != null) format.setByteBuffer("csd-0", trackInfo.csd0);
            if (trackInfo.csd1 != null) format.setByteBuffer("csd-1", trackInfo.csd1);
        }
        // MediaMuxer accepts addTrack only before start, so both tracks must be added before start
        // is called.
        videoTrack = mediaMuxer.addTrack(format);
    }

    @Override
    public void addAudioTrack(TrackInfo trackInfo) {
        MediaFormat format = trackInfo.mMediaFormat;
        if (format == null) {
            // Same fallback for audio: AAC from sample rate and channel count, plus the bitrate
            // and csd-0 only.
            format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, trackInfo.sampleRate, trackInfo.channels);
            format.setInteger(MediaFormat.KEY_BIT_RATE, trackInfo.bitrate);
            if (trackInfo.csd0 != null) format.setByteBuffer("csd-0", trackInfo.csd0);
        }
        audioTrack = mediaMuxer.addTrack(format);
    }

    @Override
    public void start() {
        mediaMuxer.start();
    }

    @Override
    public void writePacket(Packet packet) {
        // Packet type 2 goes to the video track; every other type goes to the audio track.
        int track = packet.getType() == 2 ? videoTrack : audioTrack;
        if (!isValidTrack(track) || packet.getSize() <= 0) {
            return;
        }
        // duplicate gives a view with its own position and limit, so narrowing it leaves the
        // packet's buffer untouched. Example: offset 16 and size 100 set position 16 and limit
        // 116. slice then starts that window at index 0, which is why the info offset is 0.
        ByteBuffer data = packet.getBuffer().duplicate();
        data.position(packet.getOffset()).limit(packet.getOffset() + packet.getSize());
        // The end-of-stream bit is masked out, so only the sample's other flags, such as key
        // frame, reach the muxer; the file is closed by finish instead.
        info.set(0, packet.getSize(), packet.getPts(), packet.getFlag() & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        mediaMuxer.writeSampleData(track, data.slice(), info);
    }

    @Override
    public void finish() {
        // The flag is set before stop, so it is already true even if stop throws.
        finished = true;
        mediaMuxer.stop();
    }

    @Override
    public void release() {
        // Nulling the field makes a second release a no-op.
        if (mediaMuxer != null) {
            mediaMuxer.release();
            mediaMuxer = null;
        }
    }
}
