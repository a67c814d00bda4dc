/*
 * Carries only the four shared bitmap-edit inputs for a frame edit, each taken unchanged from the
 * constructor, with no settings of its own.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class FrameEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
}
