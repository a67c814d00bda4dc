/*
 * Static native queries on a media file path, such as duration, audio codec id, video size, pts
 * info and frame rate. It also provides the ffmpeg initialization that the other native codec
 * classes call.
 */
package com.cydelor.nativecodec;

import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;

import app.util2.Logger2;

public final class NativeMediaEditor {

    public final static int DEFAULT_FLAGS;

    static {
        // DEFAULT_FLAGS is assigned before the libraries load, so it is set even when loading
        // fails.
        DEFAULT_FLAGS = 0;

        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            NativeMediaEditor.initFFMpeg();
        } catch (Exception e) {
            Logger2.error("NativeMediaEditor", "load ffmpeg.so error");
        }
    }

    public static native void initFFMpeg();

    public static native int detechAudioCodecID(String src);

    public static native long getMediaDuration(String pathToSrc);

    public static native boolean getVideoSize(String pathToSrc, int[] size);

    public static native boolean getVideoPtsInfo(String pathToSrc, VideoPtsInfo info);

    public static native float getVideoFPS(String pathToSrc);

}
