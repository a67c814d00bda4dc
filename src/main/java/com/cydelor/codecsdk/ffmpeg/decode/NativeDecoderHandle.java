/*
 * Wraps a native decoder id in which 0 means none. Each method skips the native call in that case,
 * and loadResource then reports failure. The field is public so an owner can zero it after
 * destroying the native decoder.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import android.content.Context;

import com.cydelor.nativecodec.NativeDecoder;

/**
 * Native decoder handle
 */
public class NativeDecoderHandle {

    public long handle = 0;

    public NativeDecoderHandle() {

    }

    /**
     * The application context is passed, not the given context itself.
     */
    public NativeDecoderHandle(Context context, int type) {
        handle = NativeDecoder.create(context.getApplicationContext(), type);
    }

    public boolean loadResource(String path) {
        // Only a native status of 0 counts as success; a missing handle maps to -1 and therefore
        // false.
        int status = (0 == handle) ? -1 : NativeDecoder.loadRes(handle, path);
        return status == 0;
    }

    /**
     * 跳转到指定位置
     *
     * @param ts 指定跳转的时间
     */
    public void seek(float ts) {
        if (0 == handle)
            return;
        NativeDecoder.seek(handle, ts);
    }

    /**
     * 清空缓存区
     */
    public void flush() {
        if (0 == handle)
            return;
        NativeDecoder.flush(handle);
    }
}
