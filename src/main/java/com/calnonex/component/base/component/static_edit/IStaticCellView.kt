/*
 * Declares what the cell view of one static edit layer exposes. This covers its element and layer,
 * its front, stroke, user-input and per-type bitmaps, and the file paths behind the front, stroke,
 * engine and mask images. It also covers child views for the stroke and front images and lists of
 * related layer ids and views.
 */
package com.calnonex.component.base.component.static_edit

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.calnonex.component.base.component.ILayerCellView
import com.calnonex.component.base.component.static_edit.icellview.ILayer

interface IStaticCellView : ILayerCellView {

    var staticElement: IStaticElement?

    var frontBitmap: Bitmap?

    var strokeBitmap: Bitmap?

    fun getContext(): Context

    /**
     * The result is nullable, so callers must handle a view that has no layer.
     */
    fun getLayer(): ILayer?

    fun recoverBitmap()

    fun releaseBitmap()

    fun getStrokeImageView(): View?

    fun getFrontStaticImageView(): View?

    var frontBitmapPath: String

    var strokeImgPath: String

    var engineImgPath: String

    var maskImgPath: String

    fun getMaskBitmapPath(): String

    val uerInputBmp: Bitmap?

    fun getImageLayerBitmap(type: Int): Bitmap?

    val isViewFilled: Boolean

    fun onDelete()

    fun displayFloatRes()

    var imgTypeLayerIds: List<String>
    /**
     * This list of views is nullable, while imgTypeLayerIds above is not.
     */
    var imgTypeLayerViews: List<IStaticCellView>?
    val translationTypeLayerIds: List<String>?
    val translationTypeLayerViews: List<IStaticCellView>?

    var p2Bitmap: Bitmap?

    var isNeedShowMask: Boolean
}
