/*
 * Carries the shared bitmap-edit inputs for a video segment edit plus one path, which starts as an
 * empty string.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class VideoSegmentEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
    var path: String = ""
}
