/*
 * Declares a split-colors component that also provides a bitmap pool. It is configured with a
 * layout, duplicate flag and bitmap or with a config object. Batch inputs go in through
 * setSourceData, and results return through callbacks and lifecycle hooks.
 */
package com.calnonex.component.base.component.splitcolors

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.ViewGroup
import app.component.BitmapPoolProvider
import source.SourceData

interface ISplitColorsComponent : BitmapPoolProvider {

    fun setSplitColorsConfig(
        groupLayout: ViewGroup,
        duplicate: Boolean,
        bitmap: Bitmap
    )

    fun setSplitColorsConfig(config: ISplitColorsConfig)
    /**
     * This batch form takes lists, whereas handleSplitColorsWithoutUI takes single, nullable
     * counterparts of the same inputs plus a SourceData.
     */
    fun setSourceData(
        indexType: MutableList<Bitmap>,
        jsonType: List<Any>,
        colorNum: MutableList<Float>,
        colorsIndex: List<List<Pair<String, *>>>,
        inputJson: List<Pair<String, *>>
    )

    fun setSplitColorsCallback(callback: ISplitColorsCallback)

    fun handleSplitColorsWithoutUI(
        sourceData: SourceData,
        indexType: Bitmap?,
        colorNum: Float,
        colorsIndex: MutableList<Pair<String, Any>>?,
        inputJson: Pair<String, *>?,
        callback: (Bitmap) -> Unit
    )

    /**
     * The return type is nullable, so callers must handle a missing image area.
     */
    fun getImageArea(): RectF?

    fun getResult(callback: (Bitmap) -> Unit)

    fun onResume()

    fun onPause()

    fun onDestory()

    fun cancelEdit()

    fun saveEditResult()
    fun clearRes()
}
