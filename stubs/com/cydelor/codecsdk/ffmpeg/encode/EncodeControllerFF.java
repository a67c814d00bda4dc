package com.cydelor.codecsdk.ffmpeg.encode;

import android.content.Context;

import codec.pipeline.EncodeController;

/**
 * Stand-in for the FFmpeg engine's encode controller (a class of the native codec engine, which
 * cannot be had): the controller of encode mode 2, whose encoders and muxer CodecFactoryFF makes.
 */
public final class EncodeControllerFF extends EncodeController {

    public EncodeControllerFF(Context context) {
        super(context);
        encodeMode = 2;
    }
}
