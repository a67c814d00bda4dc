/*
 * Declares a sketch-effect component that also provides a bitmap pool. It is configured with a
 * layout, display bitmap and mask, or with a config object. Source data and a percent are then
 * supplied, and results arrive through callbacks alongside lifecycle hooks.
 */
package com.calnonex.component.base.component.sketch

import android.graphics.Bitmap
import android.view.ViewGroup
import app.component.BitmapPoolProvider
import source.SourceData

interface ISketchComponent :BitmapPoolProvider{

    /**
     * isUseGPU defaults to false when omitted, here and in setSourceData.
     */
    fun setSketchConfig(groupLayout: ViewGroup, duplicate: Boolean, showBmp:Bitmap, mask: Bitmap, isUseGPU:Boolean = false)
    fun setSketchConfig(config: ISketchConfig)
    fun setSourceData(sourceData: SourceData,  showBmp: Bitmap, mask: Bitmap, percent: Float, isUseGPU: Boolean = false)
    fun setSketchCallback(callback: ISketchCallback)
    fun setBorderColor(color: Int)
    fun setPercent(percent:Float)
    fun setShowBmp(bitmap: Bitmap)

    fun handleSketchWithoutUI(sourceData: SourceData, showBmp: Bitmap, mask: Bitmap, percent: Float, array: FloatArray, callback: (Bitmap) -> Unit)

    fun getResult(callback: (Bitmap) -> Unit)

    fun onResume()

    fun onPause()

    fun onDestory()

    fun cancelEdit()

    fun saveEditResult()
    fun clearRes()
}
