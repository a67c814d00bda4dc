/*
 * Holds cutout parameters. The mask starts as null, maskColor defaults to
 * CutoutDefaults.MASK_COLOR and kSizeLevel defaults to KSizeLevel.NONE. All of them can be changed
 * after construction.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap
import com.calnonex.component.base.component.segment.KSizeLevel
import app.component.CutoutDefaults

class CutoutEditParam(
    override var inputBitmap: Bitmap,
    override var context: Context,
    override var taskUid: String?,
    override var layerId: String,
) : IBmpEditParam {

    var maskBitmap: Bitmap? = null
    var maskColor = CutoutDefaults.MASK_COLOR
    var kSizeLevel = KSizeLevel.NONE
}
