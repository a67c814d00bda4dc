/*
 * Declares a segmentation component that also provides a bitmap pool. The three WithoutUI methods
 * segment an image without a view, and their callbacks deliver nullable bitmaps plus a
 * CloudAlgoResult. The view-based path is to configure the component and call doSegment. Edits are
 * then stepped with preSetup and nextSetup, each paired with an isEnable check, and finished with
 * saveSegmentEdit or cancelSegmentEdit.
 */
package com.calnonex.component.base.component.segment

import android.content.Context
import android.graphics.Bitmap
import com.lanrovo.compoent.cloudalgo.common.CloudAlgoResult
import com.cydelor.facesegment.FaceSegmentView
import com.cydelor.facesegment.SpliteView
import app.component.BitmapPoolProvider

interface ISegmentComponent : BitmapPoolProvider {
    fun setSegmentSize(size: Float)

    fun useCloudAlgorithm(use: Boolean)

    fun setSegmentConfig(config: ISegmentConfig)

    fun setSegmentCallback(callback: ISegmentCallback)

    fun setFaceSegmentListener(listener: FaceSegmentView.FaceSegmentListener)

    fun simpleFaceSegmentWithoutUI(
        context: Context,
        bitmap: Bitmap,
        route: Int,
        outBg: Boolean,
        callback: ((Bitmap?, Bitmap?, CloudAlgoResult) -> Unit)
    )

    /**
     * Unlike the face and sky variants, this one takes a KSizeLevel and its callback carries three
     * nullable bitmaps instead of two.
     */
    fun simpleSegmentWithoutUI(
        context: Context,
        bitmap: Bitmap,
        route: Int,
        ksizeLevel: KSizeLevel,
        callback: ((Bitmap?, Bitmap?, Bitmap?, CloudAlgoResult) -> Unit)
    )

    fun simpleSkySegmentWithoutUI(
        context: Context,
        bitmap: Bitmap,
        route: Int,
        callback: ((Bitmap?, Bitmap?, CloudAlgoResult) -> Unit)
    )

    fun getSegmentView(): SpliteView

    /**
     * The return type is nullable, so callers must handle the case where there is no result array.
     */
    fun getSegmentResult(): Array<Bitmap>?

    fun getSmoothBlurKsize(bitmap: Bitmap, ksizeLevel: KSizeLevel): Int

    fun doSegment(bitmap: Bitmap)

    fun doSegment(bitmap: Bitmap, mask: Bitmap)

    fun doSegment(bitmap: Bitmap, ksizeLevel: KSizeLevel)

    fun displayResult(show: Boolean)

    fun showPaintSize(show: Boolean)
    fun changeEditMode(enable: Boolean)

    fun preSetup()

    fun isPreSetupEnable(): Boolean

    fun nextSetup()

    fun isNextSetupEnable(): Boolean

    fun showMask(bitmap: Bitmap, maskBitmap: Bitmap?, defaultBitmap: Bitmap?)

    fun cancelSegmentEdit()

    fun saveSegmentEdit()

    fun clearRes()

}
