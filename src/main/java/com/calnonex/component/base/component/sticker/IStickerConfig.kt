/*
 * Mutable, Parcelable sticker state, so it can travel in a Bundle or Intent between exportConfig
 * and restoreSticker.
 */
package com.calnonex.component.base.component.sticker

import android.os.Parcelable

interface IStickerConfig : Parcelable {
    var resourceIdentifier: String
    var parentWidth: Int
    var parentHeight: Int
    var borderMatrixValues: FloatArray
    var gifMatrixValues: FloatArray
    var resourcePath: String
    var resourceId: Int
    var stickerType: StickerType
}
