/*
 * Declares the static native entry points that PlayerEngine forwards to, each taking the engine
 * pointer first. Class initialization loads the native libraries one by one in a fixed order
 * ending with Lurker. Each load failure is printed rather than thrown. The class is
 * package-private, so code outside this package reaches it only through PlayerEngine.
 */
package com.cydelor.lurker.player;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.render.provider.IProviderCallback;
import com.cydelor.render.provider.IResProvider;

class UFTNativePlayer {
    static {
        // The libraries load in exactly this order. Each goes through loadLibrary, so one missing
        // library does not stop the ones after it from being tried.
        loadLibrary("z");
        loadLibrary("beautytune1");
        loadLibrary("glbeauty");
        loadLibrary("Halloween");
        loadLibrary("glfaceaging");
        loadLibrary("ImageToolbox");
        loadLibrary("TrackingKit");
        loadLibrary("Lurker");
    }

    /**
     * Logs an Exception or link error and carries on, so a later library is still attempted.
     */
    public static void loadLibrary(String lib) {
        // Because the failure is swallowed, class initialization still completes. The missing
        // library shows up only as an UnsatisfiedLinkError when one of its native methods is first
        // called.
        try {
            System.loadLibrary(lib);
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    // 设置日志等级
    public static native void nSetLogLevel(long player, int level);

    /**
     * Returns the engine pointer as a long. mode is whatever PlayerEngine passes.
     */
    public static native long nCreateEngine(Context ctx, int mode); // create a new Player

    /**
     * key selects which size to set. PlayerEngine passes size_preview and size_record with
     * identical dimensions.
     */
    public static native void nSetSizeParams(long player, String key, int width, int height);

    public static native void nSetCurrentTime(long player, long pts);

    public static native void nSetViewKeyValueImage(long player, int obj_id, String key, Bitmap data);

    public static native void nSetViewKeyValueArrayFloat(long player, int obj_id, String key, float[] data);

    public static native void nSetViewKeyValueArrayInt(long player, int obj_id, String key, int[] data);

    public static native void nSetViewKeyValueString(long player, int obj_id, String key, String data);

    /**
     * startTs and endTs are long timestamps that bound the view's life.
     */
    public static native void nSetViewLife(long player, int obj_id, long startTs, long endTs);

    public static native void nSetViewResource(long player, int obj_id, String res_path, boolean update, boolean refresh);

    public static native void nSetViewIntensity(long player, int obj_id, float inten);

    public static native void nSetSrcDATA(long player, int format, int width, int height, byte[] data); // set data to current src texture

    public static native void nSetSrcType(long player, int type);

    public static native void nSetSrcTransform(long player, String key, float[] m);

    public static native int nCreateView(long player, int width, int height);

    public static native void nShowWatermark(long player, boolean show);

    public static native void nSetWatermark(long player, Bitmap sMask, float marksetting[]);

    public static native void nRegisterProviderCallback(long player, IProviderCallback callback);

    /**
     * Paired with nUninitGL through PlayerEngine.initGl and uninitGl.
     */
    public static native void nInitGL(long player);

    public static native void nUninitGL(long player);

    public static native int nGetOutputTexId(long player);

    public static native int[] nGetRenderSize(long player);

    /**
     * outYuv is filled in place using the given Y and UV row strides.
     */
    public static native void nReadPixelToYUV(long player, byte[] outYuv, int yStride, int uvStride);

    /**
     * Returns an int status for the single rendered frame.
     */
    public static native int nRender(long player); // render single Frame

    /**
     * PlayerEngine reaches this at most once per handle, because it zeroes the handle right after
     * the call.
     */
    public static native void nDestroyEngine(long player); // destroy, recycle the JNI resources

    public static native void registerHandle(long player, int type, Context context);

    public static native void registerResProvider(long player, IResProvider resProvider);

    /**
     * Unlike the n-prefixed methods, the names from here down match their PlayerEngine wrappers.
     * In them, name is the view or effect id.
     */
    public static native void setResourceTex(long player, int name, int width, int height, int texId, boolean refresh);

    public static native void setFilterStrength(long player, int name, float strength);

    public static native void setParamAmbience(long player, int name, float blur_size, float top_rate, float bottom_black,
        float bottom_bandhei);

    /**
     * Takes ten floats after the id, in exactly the order setParamBling passes them.
     */
    public static native void setParamBling(long player, int name, float brightness, float exposure, float contrast,
                                     float saturation, float gaussian_time,
                                     float between_time, float thershold,
                                     float thershold_speed, float filter_image_time, float gradual_speed);

    public static native void setParamGlitter(long player, int name, float angle, float length, float spread_speed);

    public static native void setParamBlurAlphaMix(long player, int name, float alpha);

    public static native void setParamColorAdjust(long player, int name, int type, float value);

    public static native void setParamBackground(long player, int name, int color, int direction);

    public static native void setParamHalfStretch(long player, int name, int type);

    public static native void setParamDistort(long player, int name, float scale, float[]points);

    /**
     * Takes type and autorev as ints, then six floats in the order setParamTransition passes them.
     */
    public static native void setParamTransition(long player, int name, int type, int autorev, float oa, float ob, float oc, float alpha, float delta, float denoise);

    public static native void setMaskBrush(long player, int name, String path, boolean resource);

    public static native void setMaskAlpha(long player, int name, float alpha);
    
}
