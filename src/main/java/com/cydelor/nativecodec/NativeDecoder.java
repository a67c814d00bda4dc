/*
 * Static native bindings for a decoder addressed by the long pointer from create. They load a
 * resource, start decoding, query stream properties, seek, step through frames and flush. Class
 * initialization loads the ffmpeg and codec libraries and then initializes ffmpeg through
 * NativeMediaEditor, logging a load error instead of rethrowing it.
 */
package com.cydelor.nativecodec;

import android.content.Context;

import app.util2.Logger2;

public final class NativeDecoder {

    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            // This first call triggers NativeMediaEditor's own static block. That block loads the
            // same libraries and runs initFFMpeg before this call runs it again.
            NativeMediaEditor.initFFMpeg();
        } catch (Exception e) {
            Logger2.error("NativeDecoder", "load ffmpeg.so error");
        }
    }

    public static native long create(Context ctx, int mode);

    public static native int loadRes(long ptr, String res);

    public static native void destroy(long ptr);

    public static native void registerFrameUploader(long ptr, Object delegate);

    public static native int startDecode(long ptr);

    public static native int getPtsLeft(long ptr);

    public static native int getPtsRight(long ptr);

    public static native int getSampleRate(long ptr);

    public static native int getChannelCount(long ptr);

    public static native int getColorSpace(long ptr);

    public static native long getBitRate(long ptr);

    public static native long getAudioDuration(long ptr);

    public static native void seek(long ptr, float current);

    public static native void setFrameCacheCount(long ptr, int count);
    
    public static native boolean findFrame(long ptr, long left, long right);

    public static native boolean dequeueFrame(long ptr);

    public static native long getCurrentPos(long nccPtr);

    public static native boolean isEnd(long ncc);
    
    public static native void flush(long ncc);
    
}
