/*
 * Declares sticker operations that act on a parent ViewGroup, plus component-wide option and
 * border settings, and extends BitmapPoolProvider. createSticker needs only a Context, while the
 * add, remove, copy and restore operations all take the parent.
 */
package com.calnonex.component.base.component.sticker

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import app.component.BitmapPoolProvider

interface IStickerComponent:BitmapPoolProvider {

    fun createSticker(context: Context) : IStickerView

    fun removeSticker(parent: ViewGroup, sticker: IStickerView)

    fun copySticker(parent: ViewGroup, sticker: IStickerView): IStickerView

    fun addSticker(parent: ViewGroup, sticker: IStickerView)

    fun enableDeleteOption(enable:Boolean)

    fun enableCopyOption(enable:Boolean)

    fun enableScaleOption(enable:Boolean)

    fun setStickerBorderColor(colorId:Int)

    fun setStickerBorderWidth(widthId:Int)

    /**
     * Each icon id defaults to -1, so a caller can name only the icons it sets.
     */
    fun setStickerBorderIcon(deleteIconId:Int = -1,copyIconId:Int = -1,editIconId:Int = -1,scaleIconId:Int = -1)

    fun enableFullScreenGesture(enable: Boolean)

    /**
     * Takes the type that IStickerView.exportConfig returns. The result is nullable, so callers
     * must handle getting no sticker back.
     */
    fun restoreSticker(parent: ViewGroup, config: IStickerConfig) : IStickerView?

    fun drawFrame(iStickerView: IStickerView, frameTime: Long, width:Int, height:Int): Bitmap?
}
