/*
 * Declares a neon effect component contract: source data with an optional item, a strength and a
 * required mask, config by object or by container and bitmap, lifecycle calls, a main-thread save,
 * and a result handed to a callback that may receive null.
 */
package com.calnonex.component.base.component.neon

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.annotation.MainThread
import app.component.BitmapPoolProvider
import effect.EditItem

interface INeonComponent : BitmapPoolProvider {

    fun getTemplateRatio(): Float

    fun setNeonConfig(neonConfig: INeonConfig)

    fun setSourceData(
        neon: EditItem?,
        sourceBitmap: Bitmap,
        strength: Float,
        maskBitmap: Bitmap,
    )

    fun setNeonCallback(callback: INeonCallback)

    fun onResume()

    fun onPause()

    fun onDestory()

    fun setShowBmp(bitmap: Bitmap?)

    fun setNeonConfig(container: ViewGroup, isEditMode: Boolean, bitmap: Bitmap)

    @MainThread
    fun saveEditResult()

    fun cancelEdit()
    fun getResult(callback: (Bitmap?) -> Unit)
    fun setBorderColor(color: Int)
    fun clearRes()

    /**
     * Unlike setSourceData, this path also takes landmark data and lets the mask be null.
     */
    fun handleNeonWithoutUI(
        neon: EditItem?,
        bitmap: Bitmap,
        strength: Float,
        landmarkData: FloatArray,
        maskBitmap: Bitmap?,
        callback: (bitmap: Bitmap) -> Unit
    )


}
