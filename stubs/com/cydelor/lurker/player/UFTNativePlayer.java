package com.cydelor.lurker.player;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.render.provider.IProviderCallback;
import com.cydelor.render.provider.IResProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Lurker effects engine (libLurker and its GL libraries are native and cannot be
 * had; src/main/java's UFTNativePlayer, the JNI face of it, is left out of the build). It keeps
 * what the engine is told (handles, views, sizes) and renders nothing: there is no output texture
 * (id 0) and read-back leaves the buffer as it is.
 */
class UFTNativePlayer {
    private static final AtomicLong engines = new AtomicLong();
    private static final AtomicInteger views = new AtomicInteger();
    private static final Map<String, int[]> sizes = new HashMap<>();

    public static void loadLibrary(String lib) {
    }

    public static void nSetLogLevel(long player, int level) {}

    public static long nCreateEngine(Context ctx, int mode) {
        return engines.incrementAndGet();
    }

    public static synchronized void nSetSizeParams(long player, String key, int width, int height) {
        sizes.put(player + key, new int[]{width, height});
    }

    public static void nSetCurrentTime(long player, long pts) {}

    public static void nSetViewKeyValueImage(long player, int obj_id, String key, Bitmap data) {}

    public static void nSetViewKeyValueArrayFloat(long player, int obj_id, String key, float[] data) {}

    public static void nSetViewKeyValueArrayInt(long player, int obj_id, String key, int[] data) {}

    public static void nSetViewKeyValueString(long player, int obj_id, String key, String data) {}

    public static void nSetViewLife(long player, int obj_id, long startTs, long endTs) {}

    public static void nSetViewResource(long player, int obj_id, String res_path, boolean update, boolean refresh) {}

    public static void nSetViewIntensity(long player, int obj_id, float inten) {}

    public static void nSetSrcDATA(long player, int format, int width, int height, byte[] data) {}

    public static void nSetSrcType(long player, int type) {}

    public static void nSetSrcTransform(long player, String key, float[] m) {}

    public static int nCreateView(long player, int width, int height) {
        return views.incrementAndGet();
    }

    public static void nShowWatermark(long player, boolean show) {}

    public static void nSetWatermark(long player, Bitmap sMask, float[] marksetting) {}

    public static void nRegisterProviderCallback(long player, IProviderCallback callback) {}

    public static void nInitGL(long player) {}

    public static void nUninitGL(long player) {}

    public static int nGetOutputTexId(long player) {
        return 0;
    }

    public static synchronized int[] nGetRenderSize(long player) {
        return sizes.get(player + "size_record");
    }

    public static void nReadPixelToYUV(long player, byte[] outYuv, int yStride, int uvStride) {}

    public static int nRender(long player) {
        return 0;
    }

    public static synchronized void nDestroyEngine(long player) {
        sizes.keySet().removeIf(key -> key.startsWith(player + "size_"));
    }

    public static void registerHandle(long player, int type, Context context) {}

    public static void registerResProvider(long player, IResProvider resProvider) {}

    public static void setResourceTex(long player, int name, int width, int height, int texId, boolean refresh) {}

    public static void setFilterStrength(long player, int name, float strength) {}

    public static void setParamAmbience(long player, int name, float blur_size, float top_rate, float bottom_black, float bottom_bandhei) {}

    public static void setParamBling(long player, int name, float brightness, float exposure, float contrast, float saturation, float gaussian_time, float between_time, float thershold, float thershold_speed, float filter_image_time, float gradual_speed) {}

    public static void setParamGlitter(long player, int name, float angle, float length, float spread_speed) {}

    public static void setParamBlurAlphaMix(long player, int name, float alpha) {}

    public static void setParamColorAdjust(long player, int name, int type, float value) {}

    public static void setParamBackground(long player, int name, int color, int direction) {}

    public static void setParamHalfStretch(long player, int name, int type) {}

    public static void setParamDistort(long player, int name, float scale, float[] points) {}

    public static void setParamTransition(long player, int name, int type, int autorev, float oa, float ob, float oc, float alpha, float delta, float denoise) {}

    public static void setMaskBrush(long player, int name, String path, boolean resource) {}

    public static void setMaskAlpha(long player, int name, float alpha) {}
}
