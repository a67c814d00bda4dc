/*
 * Holds an input bitmap, a context, a nullable taskUid and a layerId as an IBmpEditParam.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class BarbieEditParam(
    override var inputBitmap: Bitmap,

    override var context: Context,

    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {
    /**
     * These three fields start empty or false and are set after construction.
     */
    var barbieEmotion = ""
    var barbieName = ""
    var barbieFace = false
}
