package com.calnonex.component.base.component.filter

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.annotation.MainThread
import app.component.BitmapPoolProvider
import effect.EditItem

/**
 * Implementations must also act as a BitmapPoolProvider, so bitmap reuse is part of the filter
 * contract.
 */
interface IFilterComponent : BitmapPoolProvider {
    /**
     * Set filter config
     */
    fun setFilterConfig(container: ViewGroup, isTouchEnabled: Boolean)

    /**
     * Overload that takes a whole config object, separate from the container and touch overload.
     */
    fun setFilterConfig(filterConfig: IFilterConfig)

    /**
     * Handle filter without UI.
     * @param filterItem Filter item
     * @param bitmap Source bitmap
     * @param callback Handled bitmap
     */
    fun handleFilterWithoutUI(
        isLowRes: Boolean = true,
        filterItem: EditItem,
        bitmap: Bitmap,
        strength: Float,
        callback: (bitmap: Bitmap) -> Unit
    )

    /**
     * The strength is given once and applies to every bitmap in the list; filter is untyped, so
     * callers may pass null.
     */
    fun setSourceData(sourceBitmap: List<Bitmap>, filter: Any?, strength: Float)

    /**
     * Set filter callback
     */
    fun setFilterCallback(callback: IFilterCallback)

    fun onResume()

    fun onPause()

    fun onDestory()

    /**
     * Save edit result
     */
    @MainThread
    fun saveEditResult()

    fun cancelEdit()

    /**
     * Entries may be null, so callers must check each slot before use.
     */
    fun getResult(): Array<Bitmap?>

    fun clearRes()
}
