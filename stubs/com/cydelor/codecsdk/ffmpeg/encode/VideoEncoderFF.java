package com.cydelor.codecsdk.ffmpeg.encode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.cydelor.codecsdk.base.bean.Packet;

import java.nio.ByteBuffer;

import app.encode.EncodeParam;
import app.media.model.VideoFrame;
import codec.pipeline.EncodeController;
import codec.pipeline.VideoEncoder;
import codec.pipeline.VideoEncoderAdapter;
import errorcodes.EncodeErrors;

/**
 * Stand-in for the FFmpeg engine's AVC encoder (native, cannot be had): the NV21 frames of encode
 * mode 2 go to the host's MediaCodec AVC encoder as NV12 buffers, and its packets to the
 * controller's muxer. drain ends the input and writes out everything up to the end of stream.
 */
public final class VideoEncoderFF extends VideoEncoder {
    public MediaCodec codec;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public VideoEncoderFF(Context context) {
        super(context);
    }

    @Override
    public boolean configure(EncodeParam param) {
        params = param;
        EncodeParam.VideoParam video = param.video;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, video.width, video.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, video.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.max(1, Math.round(video.frameRate)));
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            onError(EncodeErrors.NO_VALID_TRACK);
            return false;
        }
        trackInfo.width = video.width;
        trackInfo.height = video.height;
        trackInfo.bitrate = video.bitrate;
        trackInfo.frameRate = video.frameRate;
        return true;
    }

    @Override
    public boolean encodeFrame(VideoFrame frame) {
        if (codec == null || released) {
            return false;
        }
        int index = codec.dequeueInputBuffer(10000);
        if (index < 0) {
            return false;
        }
        byte[] nv21 = frame.buffer;
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        int ySize = frame.width * frame.height;
        input.put(nv21, 0, ySize);
        // NV21 holds V before U; NV12 wants U first.
        for (int i = ySize; i + 1 < nv21.length; i += 2) {
            input.put(nv21[i + 1]).put(nv21[i]);
        }
        codec.queueInputBuffer(index, 0, input.position(), frame.timestamp * 1000, 0);
        writeOutput(false);
        return true;
    }

    @Override
    public void drain() {
        if (codec == null || released) {
            return;
        }
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        writeOutput(true);
    }

    /** Writes the encoded packets out; to the end of stream when untilEos, else those ready now. */
    private void writeOutput(boolean untilEos) {
        int tries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEos || ++tries > 100) return;
                continue;
            }
            if (index < 0) continue;
            boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                trackInfo.csd0 = ByteBuffer.allocate(info.size).put(codec.getOutputBuffer(index)).flip();
            } else {
                Packet packet = new Packet(2, Math.max(1, info.size));
                packet.getBuffer().put(codec.getOutputBuffer(index));
                packet.setPts(info.presentationTimeUs);
                packet.setFlag(info.flags);
                packet.setSize(info.size);
                packet.setEof(eos);
                if (stateCallback != null && (info.size > 0 || eos)) {
                    EncodeController.handlePacket(((VideoEncoderAdapter) stateCallback).controller, packet);
                }
            }
            codec.releaseOutputBuffer(index, false);
            if (eos) return;
        }
    }

    @Override
    public void release() {
        released = true;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        notifyFinished();
        removeObservers();
    }
}
