/*
 * Static native bindings for a demuxer. init returns a pointer, openFile opens a source,
 * readSampleData fills one Packet per call, seekTo moves to a time in microseconds, and destroy
 * releases the pointer. Library loading and ffmpeg initialization match NativeDecoder.
 */
package com.cydelor.nativecodec;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.Packet;

import app.util2.Logger2;

public class NativeDemuxer {

    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            NativeMediaEditor.initFFMpeg();
        } catch (Exception e) {
            Logger2.error("NativeDemuxer", "load ffmpeg.so error");
        }
    }

    public static native long init(Context ctx);

    public static native void destroy(long ptr);

    public static native boolean openFile(long demuxerPtr, String src);

    public static native boolean readSampleData(long demuxerPtr, Packet pkt);

    public static native void seekTo(long demuxerPtr, long us);

}
