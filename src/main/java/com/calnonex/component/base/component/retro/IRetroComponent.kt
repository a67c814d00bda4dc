/*
 * Declares a retro-effect component that also provides a bitmap pool. Callers set it up with a
 * layout, duplicate flag and bitmap or with a config object, then supply source data. Results come
 * back through callbacks, and it has resume, pause and destroy hooks.
 */
package com.calnonex.component.base.component.retro

import android.graphics.Bitmap
import android.view.ViewGroup
import app.component.BitmapPoolProvider
import source.SourceData

interface IRetroComponent : BitmapPoolProvider {
    /**
     * 设置ui的配置
     */
    fun setRetroConfig(groupLayout: ViewGroup, duplicate: Boolean, bitmap: Bitmap)
    /**
     * Overload taking one config object in place of the layout, duplicate flag and bitmap.
     */
    fun setRetroConfig(config: IRetroConfig)

    /**
     * 设置数据源
     */
    fun setSourceData(sourceData: SourceData, platformId: Bitmap, ratio: Float)


    fun setRetroCallback(callback: IRetroCallback)

    fun setBorderColor(color: Int)

    fun setShowBmp(bitmap: Bitmap)


    /**
     * 执行复古算法
     */
    fun handleRetroWithoutUI(
        sourceData: SourceData,
        platformId: Bitmap,
        ratio: Float,
        array: FloatArray,
        callback: (Bitmap) -> Unit
    )

    fun getTemplateRatio(): Float

    fun getResult(callback: (Bitmap) -> Unit)

    fun onResume()

    fun onPause()

    fun onDestory()

    fun cancelEdit()

    fun saveEditResult()

    fun clearRes()
}
