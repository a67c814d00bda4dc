/*
 * Listener that a sticker view gets through setOnEditListener: three methods pass the sticker and
 * one passes a Rect.
 */
package com.calnonex.component.base.component.sticker

import android.graphics.Rect

interface IStickerCallback {

    fun onDelete(sticker: IStickerView)

    fun onCopy(sticker: IStickerView)

    fun onEdit(sticker: IStickerView)

    fun onRectChange(rect: Rect)
}
