/*
 * Describes one track's format. type is fixed at construction, while bitrate, video size and frame
 * rate, audio channels, sample rate and format, and the csd buffers are filled in freely
 * afterwards.
 */
package com.cydelor.codecsdk.base.bean;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public final class TrackInfo {

    public final int type;

    public int bitrate; // 码率

    public int width;
    public int height;
    public float frameRate; //帧率

    public int channels; //声道数
    public int sampleRate; //采样率
    public int sampleFMT;

    public MediaFormat mMediaFormat;
    public ByteBuffer csd0;
    public ByteBuffer csd1;

    public TrackInfo(int type) {
        this.type = type;
    }
}
