/*
 * Holds bokeh parameters: the input bitmap and a required mask. level starts at 0 and bokehType
 * starts as DISK, and both can be changed.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap
import com.cydelor.facesegment.FaceSegmentView

class BokehEditParam(
    override var inputBitmap: Bitmap,
    override var context: Context,
    var maskBitmap: Bitmap,
    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {

    var level: Int = 0
    var bokehType = FaceSegmentView.BokehType.DISK
}
