package com.cydelor.codecsdk.ffmpeg;

import android.content.Context;

import com.cydelor.codecsdk.ffmpeg.decode.AudioDecoderFF;
import com.cydelor.codecsdk.ffmpeg.decode.VideoDecoderFF2;

import codec.pipeline.MediaPipeline;
import codec.pipeline.VideoDecoder;

/**
 * Static factory for the FFmpeg-backed pipeline pieces; every call returns a new instance built
 * from the given context. Only the decoders are here: the FFmpeg encoders, encode controller, muxer
 * and demuxer are classes of the native engine, which is not part of the project.
 */
public final class CodecFactoryFF {

    /**
     * The type argument is ignored; every call gets a VideoDecoderFF2.
     */
    public static VideoDecoder createVideoDecoder(final Context context, int type) {
        return new VideoDecoderFF2(context);
    }

    /**
     * Returns the base pipeline type, not a decoder-specific interface.
     */
    public static MediaPipeline createAudioDecoder(final Context context) {
        return new AudioDecoderFF(context);
    }
}
