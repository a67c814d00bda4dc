/*
 * Contract for one sticker view: display size, border options and icons, a resource set by id,
 * path or name, matrix values, playback and frame rendering. Its matrix values, resource getters
 * and type match the fields of the IStickerConfig that exportConfig returns. Events go to the
 * IStickerCallback set with setOnEditListener.
 */
package com.calnonex.component.base.component.sticker

import android.graphics.Bitmap
import android.graphics.Rect

interface IStickerView {

    fun setInEdit(inEdit: Boolean)

    fun setDisplaySize(width: Int, height: Int)

    fun getDisplayWidth(): Int

    fun getDisplayHeight(): Int

    fun enableDeleteOption(enable:Boolean)

    fun enableCopyOption(enable:Boolean)

    fun enableScaleOption(enable:Boolean)

    fun setBorderColor(colorId:Int)

    fun setBorderWidth(widthId:Int)

    /**
     * Icon ids default to -1, the same defaults as IStickerComponent.setBorderIcon.
     */
    fun setBorderIcon(deleteIconId:Int = -1,copyIconId:Int = -1,editIconId:Int = -1,scaleIconId:Int = -1)

    fun setOnEditListener(listener: IStickerCallback)

    fun enableFullScreenGesture(enable: Boolean)

    fun exportConfig(): IStickerConfig

    fun setStickerResource(resourceId: Int)

    fun setStickerPath(path: String)

    fun getStickerType(): StickerType

    fun setStickerResourceName(resourceName: String)

    fun setCurrentAnimationTime(time: Int)

    fun handleTouchEvent(enable: Boolean)

    fun getBorderMatrixValue(): FloatArray

    fun setBorderMatrixValue(values: FloatArray)

    fun getGifMatrixValue(): FloatArray

    fun setGifMatrixValue(values: FloatArray)

    fun getBorderRectOnScreen(): Rect

    /**
     * The result is nullable, so callers must handle getting no bitmap for the requested time and
     * size.
     */
    fun drawFrame(frameTime: Long, width:Int, height:Int): Bitmap?

    fun getResourcePath(): String

    fun getResourceId(): Int

    fun getResourceName(): String?

    fun getRotateDegree(): Float

    fun play()

    fun stop()

    fun drawStickerBitmap(): Bitmap?

}
