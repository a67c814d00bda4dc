/*
 * Wraps one native render engine behind a long handle created in the constructor. The other
 * methods forward that handle and their arguments to a static native method in UFTNativePlayer.
 * Callers set the source, per-view parameters, resources and timing, render a frame, and then read
 * back the output texture or YUV pixels. initGl and uninitGl bracket the engine's GL work.
 * destroyEngine frees the native engine and zeroes the handle. Besides the handle, the only state
 * kept is the stored event handler.
 */
package com.cydelor.lurker.player;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.render.provider.IProviderCallback;
import com.cydelor.render.provider.IResProvider;

import sticker.EventHandler;

public final class PlayerEngine {

    /**
     * Native engine pointer; it is 0 after destroyEngine. It is public and not final, so outside
     * code can read or overwrite it.
     */
    public long handle;

    public PlayerEngine(Context context) {
        // The mode value 3 goes to the native create unchanged. The returned value becomes the
        // handle that every later native call uses.
        handle = UFTNativePlayer.nCreateEngine(context, 3);
    }

    /**************************************************** For Debug ***********************************************************/
    public final void setLogLevel(int level) {
        UFTNativePlayer.nSetLogLevel(handle, level);
    }

    /**************************************************** Param  ***********************************************************/
    public final void setCurrentTime(long pts) {
        UFTNativePlayer.nSetCurrentTime(handle, pts);
    }

    /**
     * The setViewKeyValue methods address a view id plus a string key and differ only in the type
     * of value passed on.
     */
    public final void setViewKeyValueImage(int view, String key, Bitmap data) {
        UFTNativePlayer.nSetViewKeyValueImage(handle, view, key, data);
    }

    public final void setViewKeyValueArrayFloat(int view, String key, float[] data) {
        UFTNativePlayer.nSetViewKeyValueArrayFloat(handle, view, key, data);
    }

    public final void setViewKeyValueArrayInt(int view, String key, int[] data) {
        UFTNativePlayer.nSetViewKeyValueArrayInt(handle, view, key, data);
    }

    public final void setViewKeyValueString(int view, String key, String data) {
        UFTNativePlayer.nSetViewKeyValueString(handle, view, key, data);
    }

    public final void setViewIntensity(int view, float intensity) {
        UFTNativePlayer.nSetViewIntensity(handle, view, intensity);
    }

    public final void setSrcData(int width, int height, int format, byte[] data) {
        UFTNativePlayer.nSetSrcDATA(handle, width, height, format, data);
    }

    public final void setSrcType(int type) {
        UFTNativePlayer.nSetSrcType(handle, type);
    }

    public final void setSrcTransform(String key, float[] m) {
        UFTNativePlayer.nSetSrcTransform(handle, key, m);
    }

    /**
     * update and setRefresh reach the native update and refresh flags in that order.
     */
    public final void setViewResource(int view, String resPath, boolean update, boolean setRefresh) {
        UFTNativePlayer.nSetViewResource(handle, view, resPath, update, setRefresh);
    }

    /**
     * name is the view id, and startTs and endTs set the start and end of that view's life.
     */
    public final void setViewLife(int name, long startTs, long endTs) {
        UFTNativePlayer.nSetViewLife(handle, name, startTs, endTs);
    }

    /**
     * Each setParam method takes an effect id followed by that effect's scalars, passed in the
     * same order to the matching native method.
     */
    public final void setParamAmbience(int id, float blur_size, float top_rate, float bottom_black, float bottom_bandhei) {
        UFTNativePlayer.setParamAmbience(handle, id, blur_size, top_rate, bottom_black, bottom_bandhei);
    }

    public final void setParamBling(int id, float brightness, float exposure, float contrast, float saturation, float gaussian_time, float between_time, float thershold, float thershold_speed, float filter_image_time, float gradual_speed) {
        UFTNativePlayer.setParamBling(handle, id, brightness, exposure, contrast, saturation, gaussian_time, between_time, thershold, thershold_speed, filter_image_time, gradual_speed);
    }

    public final void setParamGlitter(int id, float angle, float length, float spread_speed) {
        UFTNativePlayer.setParamGlitter(handle, id, angle, length, spread_speed);
    }

    public final void setFilterStrength(int view, float strength) {
        UFTNativePlayer.setFilterStrength(handle, view, strength);
    }

    /**
     * frameWork is passed as the native refresh flag. texId is an existing GL texture of the given
     * width and height.
     */
    public final void setResourceTex(int view, int width, int height, int texId, boolean frameWork) {
        UFTNativePlayer.setResourceTex(handle, view, width, height, texId, frameWork);
    }

    public final void setParamBlurAlphaMix(int id, float alpha) {
        UFTNativePlayer.setParamBlurAlphaMix(handle, id, alpha);
    }

    public final void setParamColorAdjust(int id, int type, float value) {
        UFTNativePlayer.setParamColorAdjust(handle, id, type, value);
    }

    /**
     * type is passed into the native parameter named color.
     */
    public final void setParamBackground(int id, int type, int direction) {
        UFTNativePlayer.setParamBackground(handle, id, type, direction);
    }

    public final void setParamHalfStretch(int id, int type) {
        UFTNativePlayer.setParamHalfStretch(handle, id, type);
    }

    public final void setParamDistort(int id, float scale, float[] points) {
        UFTNativePlayer.setParamDistort(handle, id, scale, points);
    }

    public final void setParamTransition(int id, int type, int autorev, float oa, float ob, float oc, float alpha, float delta, float denoise) {
        UFTNativePlayer.setParamTransition(handle, id, type, autorev, oa, ob, oc, alpha, delta, denoise);
    }

    /**
     * immediate is passed as the native resource flag.
     */
    public final void setMaskBrush(int view, String resPath, boolean immediate) {
        UFTNativePlayer.setMaskBrush(handle, view, resPath, immediate);
    }

    public final void setMaskAlpha(int view, float alpha) {
        UFTNativePlayer.setMaskAlpha(handle, view, alpha);
    }


    /**************************************************** API ************************************************************/

    public final int createView(int width, int height) {
        // Returns the id the native engine assigns to the new view of the given size.
        return UFTNativePlayer.nCreateView(handle, width, height);
    }

    public final void showWatermark(boolean showWatermark) {
        UFTNativePlayer.nShowWatermark(handle, showWatermark);
    }

    /**
     * The bitmap and its float settings array go to the native side together. Turning the
     * watermark on or off is a separate call, showWatermark.
     */
    public final void setWatermark(Bitmap watermark, float[] watermarkSetting) {
        UFTNativePlayer.nSetWatermark(handle, watermark, watermarkSetting);
    }

    /**
     * 设置size key: size_preview size_record
     */
    public final void setSizeParams(int width, int height) {
        // Preview and record sizes always get the same dimensions. A call with 720 by 1280 sets
        // both size_preview and size_record to 720 by 1280.
        UFTNativePlayer.nSetSizeParams(handle, "size_preview", width, height);
        UFTNativePlayer.nSetSizeParams(handle, "size_record", width, height);
    }

    public final void registerProviderCallback(IProviderCallback callback) {
        UFTNativePlayer.nRegisterProviderCallback(handle, callback);
    }

    public final void initGl() {
        UFTNativePlayer.nInitGL(handle);
    }

    public final void uninitGl() {
        UFTNativePlayer.nUninitGL(handle);
    }

    public final int getOutputTexId() {
        return UFTNativePlayer.nGetOutputTexId(handle);
    }

    public final int[] getRenderSize() {
        return UFTNativePlayer.nGetRenderSize(handle);
    }

    /**
     * The caller allocates buffer, which is filled in place. yStride and uvStride are the row
     * strides for the Y plane and the chroma data.
     */
    public final void readPixelToYuv(byte[] buffer, int yStride, int uvStride) {
        UFTNativePlayer.nReadPixelToYUV(handle, buffer, yStride, uvStride);
    }

    /**
     * render single frame.
     *
     * @return render result
     */
    public final int render() {
        return UFTNativePlayer.nRender(handle);
    }

    public final void destroyEngine() {
        // The zero check means only the first call frees the native engine. Because the handle is
        // zeroed afterwards, later calls skip the native destroy.
        if (this.handle != 0) {
            UFTNativePlayer.nDestroyEngine(handle);
            this.handle = 0;
        }
    }

    public final void registerHandle(int type, Context context) {
        UFTNativePlayer.registerHandle(handle, type, context);
    }

    public final void registerResProvider(IResProvider resProvider) {
        UFTNativePlayer.registerResProvider(handle, resProvider);
    }

    /** The handler the engine's events go to. */
    public EventHandler eventHandler;

    /**
     * Only stores the handler in the public field. Nothing is passed to the native engine here.
     */
    public final void setEventHandler(EventHandler handler) {
        eventHandler = handler;
    }

    /** Hands the source frame to the engine: the YUV frame data (NV21) when there is one, else the image data (RGBA). */
    public final void setSource(int width, int height, byte[] frameData, byte[] imageData) {
        // frameData takes priority whenever it is non-null, even if imageData is also set. If both
        // are null, null imageData reaches setSrcData.
        if (frameData != null) {
            setSrcData(width, height, 7, frameData);
        } else {
            setSrcData(width, height, 1, imageData);
        }
    }

}
