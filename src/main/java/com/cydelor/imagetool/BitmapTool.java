/*
 * Loads its two native libraries when the class initializes. It exposes one native call that
 * copies a strided byte buffer into a Bitmap.
 */
package com.cydelor.imagetool;

import android.graphics.Bitmap;

public class BitmapTool {
    static {
        System.loadLibrary("ImageToolbox");
        System.loadLibrary("ImageToolboxJNI");
    }

    public static native void setBitmapPixels(Bitmap bitmap, byte[] buffer, int stride);
}
