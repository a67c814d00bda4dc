/*
 * Static native bindings for a muxer handle from create. prepare sets the output path, addStream
 * registers a track and returns an int stream id, writePacket sends a Packet to a stream by that
 * id, and startMuxer and destroy complete the lifecycle. Library loading and ffmpeg initialization
 * match NativeDecoder.
 */
package com.cydelor.nativecodec;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.base.bean.TrackInfo;

import app.util2.Logger2;

public class NativeMuxer {

    static {
        try {
            System.loadLibrary("bzffmpeg");
            System.loadLibrary("bzffmpegcmd");
            System.loadLibrary("CodecEngine");
            NativeMediaEditor.initFFMpeg();
        } catch (Exception e) {
            Logger2.error("NativeMuxer", "load ffmpeg.so error");
        }
    }

    // 创建设备
    public static native long create(Context ctx);

    // prepare output to dst
    public static native boolean prepare(long handle, String pathToDst);

    // add stream
    public static native int addStream(long handle, TrackInfo info);

    // write data to stream
    public static native boolean writePacket(long handle, int stream_id, Packet pkt);

    // start muxer
    public static native boolean startMuxer(long handle);

    // destroy muxer
    public static native void destroy(long handle);

}
