/*
 * Defines a beauty-editing contract. Callers set a config and a callback, then load bitmaps with
 * per-image smoothing and brightening levels, and finally save, cancel or read the results.
 * handleBeautyWithoutUI processes one bitmap on its own.
 */
package com.calnonex.component.base.component.beauty

import android.graphics.Bitmap
import android.view.ViewGroup
import app.component.BitmapPoolProvider

interface IBeautyComponent : BitmapPoolProvider {

    fun setBeautyConfig(beautyConfig: IBeautyConfig)
    fun setBeautyCallback(beautyCallback: IBeautyCallback)

    /**
     * The levels come as lists that go with the bitmaps. brightenLevel may be null, but
     * smoothLevel may not.
     */
    fun setSourceData(
        sourceData: List<Bitmap>,
        brightenLevel: List<Float>?,
        smoothLevel: List<Float>
    )

    /**
     * handleFaceOnly defaults to true, and the processed bitmap is delivered through the callback.
     */
    fun handleBeautyWithoutUI(
        target: ViewGroup?,
        handleFaceOnly: Boolean = true,
        srcBitmap: Bitmap, smoothLevel: Float,
        brightenLevel: Float, callback: (Bitmap) -> Unit
    )

    /** 释放资源 */
    fun clearRes()

    /** 保存编辑结果 */
    fun saveEditResult()

    /** 取消编辑 */
    fun cancelEdit()

    /** 获取编辑结果 */
    fun getResult(): Array<Bitmap?>
}
