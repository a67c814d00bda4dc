/*
 * Maps each pipeline role to one concrete class. ContextConfig handles encode control,
 * ImageVideoDecoder decodes video and MediaCodecVideoEncoder encodes it. MuxerMC writes the MP4
 * output and AudioRenderAT renders audio. The methods keep no fields or caches, so the class
 * carries no state between calls and callers own what they receive.
 */
package com.cydelor.codecsdk.mediacodec;

import android.content.Context;

import com.cydelor.codecsdk.mediacodec.muxer.MuxerMC;

import app.config.ContextConfig;
import app.video.decoder.ImageVideoDecoder;
import audio.AudioRenderAT;
import codec.pipeline.EncodeController;
import codec.pipeline.Muxer;
import codec.pipeline.RenderBase;
import codec.pipeline.VideoDecoder;
import codec.pipeline.VideoEncoder;
import video.encode.MediaCodecVideoEncoder;

/**
 * Static factory for the MediaCodec-backed pipeline pieces (codec types 1 and 3), found by
 * CodecFactory by name; every call returns a new instance built from the given context.
 */
public final class CodecFactoryMC {

    public static EncodeController createEncodeController(Context context) {
        return new ContextConfig(context);
    }

    /**
     * The type argument (the frame format the caller wants) is ignored; every call gets an
     * ImageVideoDecoder, whose frames are NV21 bytes.
     */
    public static VideoDecoder createVideoDecoder(Context context, int type) {
        return new ImageVideoDecoder(context);
    }

    public static VideoEncoder createVideoEncoder(Context context) {
        return new MediaCodecVideoEncoder(context);
    }

    /**
     * The muxer returned here needs setOutput before any track is added, since that call creates
     * its MediaMuxer.
     */
    public static Muxer createMediaMuxer(Context context) {
        return new MuxerMC(context);
    }

    public static RenderBase createAudioRender(Context context) {
        return new AudioRenderAT(context);
    }
}
