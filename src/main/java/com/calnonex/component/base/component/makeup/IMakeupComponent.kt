/*
 * Declares a makeup component contract: a config, source bitmaps passed with separate lists of
 * makeup items and strengths, a callback, a main-thread save, cancel, and a result array whose
 * entries may be null. A second path takes one bitmap and item and hands its output to a callback,
 * but still needs a container view.
 */
package com.calnonex.component.base.component.makeup

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.annotation.MainThread
import app.component.BitmapPoolProvider
import beauty.MakeupItem

interface IMakeupComponent : BitmapPoolProvider {
    fun setMakeupConfig(makeupConfig: IMakeupConfig)

    fun setSourceData(
        sourceBitmap: List<Bitmap>,
        makeups: List<MakeupItem>,
        strengths: List<Float>
    )

    fun setMakeupCallback(callback: IMakeupCallback)

    @MainThread
    fun saveEditResult()

    fun cancelEdit()

    fun getResult(): Array<Bitmap?>
    fun clearRes()

    /**
     * Handle makeup without UI.
     * @param makeupItem Makeup item
     * @param bitmap Source bitmap
     * @param callback Handled bitmap
     */
    fun handleMakeupWithoutUI(
        container: ViewGroup,
        isLowRes: Boolean = false,
        makeupItem: MakeupItem,
        bitmap: Bitmap,
        strength: Float,
        callback: (bitmap: Bitmap) -> Unit
    )
}
