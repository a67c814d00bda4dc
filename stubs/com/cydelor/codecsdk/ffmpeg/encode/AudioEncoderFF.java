package com.cydelor.codecsdk.ffmpeg.encode;

import android.content.Context;

import app.audio.encode.AudioEncodeCore;
import app.encode.EncodeParam;
import app.media.model.FrameResult;
import codec.pipeline.AudioEncoder;

/**
 * Stand-in for the FFmpeg engine's AAC encoder (native, cannot be had): the PCM goes to the host's
 * MediaCodec AAC encoder (AudioEncodeCore), whose packets reach this encoder's owner.
 */
public final class AudioEncoderFF extends AudioEncoder {
    public final AudioEncodeCore core;

    public AudioEncoderFF(Context context) {
        super(context);
        core = new AudioEncodeCore(context);
    }

    @Override
    public void configure(EncodeParam params) {
        core.owner = owner;
        core.callback = callback;
        core.configure(params);
        trackInfo.sampleRate = core.trackInfo.sampleRate;
        trackInfo.channels = core.trackInfo.channels;
        trackInfo.csd0 = core.trackInfo.csd0;
        trackInfo.bitrate = core.trackInfo.bitrate;
    }

    @Override
    public boolean feedFrame(FrameResult frame) {
        return core.feedFrame(frame);
    }

    @Override
    public void flush() {
        core.flush();
    }

    @Override
    public void stop() {
        core.stop();
    }
}
