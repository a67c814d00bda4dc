/*
 * A static factory that returns the FF implementation for each pipeline role: media source, video
 * and audio decoders, video and audio encoders, encode controller and muxer. Each call constructs
 * a new instance from the given context, and no instance is cached or shared.
 */
package com.cydelor.codecsdk.ffmpeg;

import android.content.Context;

import com.cydelor.codecsdk.ffmpeg.decode.AudioDecoderFF;
import com.cydelor.codecsdk.ffmpeg.decode.VideoDecoderFF2;
import com.cydelor.codecsdk.ffmpeg.encode.AudioEncoderFF;
import com.cydelor.codecsdk.ffmpeg.encode.EncodeControllerFF;
import com.cydelor.codecsdk.ffmpeg.encode.VideoEncoderFF;

import codec.pipeline.AudioEncoder;
import codec.pipeline.EncodeController;
import codec.pipeline.MediaPipeline;
import codec.pipeline.MediaSource;
import codec.pipeline.Muxer;
import codec.pipeline.VideoDecoder;
import codec.pipeline.VideoEncoder;
import demuxer.DemuxerFF;
import muxer.MuxerFF;

public final class CodecFactoryFF {

    public static MediaSource createMediaDemuxer(Context context) {
        return new DemuxerFF(context);
    }

    /**
     * The type argument is not read, so every call returns a VideoDecoderFF2.
     */
    public static VideoDecoder createVideoDecoder(final Context context, int type) {
        return new VideoDecoderFF2(context);
    }

    /**
     * Typed as MediaPipeline, so callers drive it through the overridden pipeline methods such as
     * setSource, decodeFrame and getFrame.
     */
    public static MediaPipeline createAudioDecoder(final Context context) {
        return new AudioDecoderFF(context);
    }

    public static VideoEncoder createVideoEncoder(final Context context) {
        return new VideoEncoderFF(context);
    }

    public static EncodeController createEncodeController(final Context context) {
        return new EncodeControllerFF(context);
    }

    public static AudioEncoder createAudioEncoder(final Context context) {
        return new AudioEncoderFF(context);
    }

    public static Muxer createMediaMuxer(Context context) {
        return new MuxerFF(context);
    }
}
