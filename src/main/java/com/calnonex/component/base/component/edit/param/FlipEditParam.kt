/*
 * Carries the bitmap, context, task id and layer id for a flip edit, plus the flip direction.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class FlipEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
    /**
     * Defaults to FlipType.LR when the caller does not choose a direction.
     */
    var flipType: FlipType = FlipType.LR
}
