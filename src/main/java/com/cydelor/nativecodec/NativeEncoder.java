/*
 * Static native bindings for an encoder pointer returned by create. They cover preparing it with a
 * config object, registering an uploader for output packets, encoding byte frames, reading the
 * extra data size, stopping and destroying. Its static block loads the ffmpeg and codec libraries
 * but does not call initFFMpeg.
 */
package com.cydelor.nativecodec;

import android.content.Context;

import app.util2.Logger2;

public final class NativeEncoder {

    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
        } catch (Exception e) {
            Logger2.error("NativeEncoder", "load ffmpeg.so error");
        }
    }

    /**
     * 创建编码器对象
     */
    public static native long create(Context ctx, int ability);

    /**
     * 释放编码器对象
     */
    public static native void destroy(long encodePtr);

    // 注册Packet回调处理对象
    public static native void registerUploader(long encodePtr, Object uploader);

    // 编码
    public static native boolean encode(long encodePtr, byte[] frame);

    // 停止编码器
    public static native void stop(long encodePtr);

    // 准备工作
    public static native boolean prepare(long encodePtr, Object config);

    // 获取extra data数据段大小
    public static native int getExtraDataSize(long encodePtr);

}
