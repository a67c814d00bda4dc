/*
 * Declares a multi-exposure editing component contract: config by object or by container and
 * bitmap, source data in list or single-item form, lifecycle calls, touch, matrix and image-area
 * control over the shown image, and a main-thread save. The result comes through a callback that
 * may receive null, and two overloads process a bitmap without a view.
 */
package com.calnonex.component.base.component.multiexp

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.ViewGroup
import androidx.annotation.MainThread
import app.component.BitmapPoolProvider
import effect.EditItem

interface IMultiExpComponent : BitmapPoolProvider {
    fun setMultiExpConfig(multiExpConfig: IMultiExpConfig)

    fun setSourceData(
        sourceBitmap: List<Bitmap>,
        multiExps: List<Any>,
        strengths: List<Float>,
        params: List<Pair<String, Any>>,
        isDirectSplice:Boolean
    )

    /**
     * Single-item overload: one bitmap with an optional second item and a nullable strength,
     * instead of parallel lists.
     */
    fun setSourceData(
        srcItem: EditItem?,
        tarItem: EditItem?,
        tarStrength: Float?,
        sourceBitmap: Bitmap,
        strength: Float,
        param: Pair<String, Any>,
        isDirectSplice:Boolean
    )

    fun setMultiExpCallback(callback: IMultiExpCallback)

    fun onResume()

    fun onPause()

    fun onDestory()

    fun setShowBmp(bitmap: Bitmap?)

    fun setMultiExpConfig(container: ViewGroup, isEditMode: Boolean, bitmap: Bitmap)

    @MainThread
    fun saveEditResult()

    fun cancelEdit()
    fun getResult(callback: (Bitmap?) -> Unit)
    fun setBorderColor(color: Int)

    fun getImageArea(): RectF
    fun setMatrix(matrix: FloatArray)
    fun resetTouchView()
    fun enableTouch(isEnable: Boolean, enableMultiTouch: Boolean)
    /**
     * getMatrix returns a FloatArray, the same type setMatrix takes.
     */
    fun getMatrix(): FloatArray
    fun clearRes()
    fun handleMultiExpWithoutUI(
        srcItem: EditItem?,
        tarItem: EditItem?,
        tarStrength: Float?,
        bitmap: Bitmap,
        strength: Float,
        params: Pair<String, Any>,
        tarParams: Pair<String, Any>?,
        callback: (bitmap: Bitmap) -> Unit
    )

    /**
     * Overload without tarItem or tarStrength; tarParams stays nullable in both.
     */
    fun handleMultiExpWithoutUI(
        srcItem: EditItem?,
        bitmap: Bitmap,
        strength: Float,
        params: Pair<String, Any>,
        tarParams: Pair<String, Any>?,
        callback: (bitmap: Bitmap) -> Unit
    )

    fun doLandmarkDetector()
}
