/*
 * Wraps a native media call that fills a new info object for a file path.
 */
package com.cydelor.codecsdk.ffmpeg.util;

import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import com.cydelor.nativecodec.NativeMediaEditor;

/**
 * FFmpeg queries on a media file.
 */
public final class FFmpegUtil {

    /** The pts and key-frame pts of the video at path; the native reader fills the info in. */
    public static VideoPtsInfo getVideoPtsInfo(String path) {
        VideoPtsInfo info = new VideoPtsInfo();
        // Filled in place, and the same object is returned whatever the native side wrote.
        NativeMediaEditor.getVideoPtsInfo(path, info);
        return info;
    }
}
