/*
 * Holds double-exposure parameters. The mask and strength are optional and start as null.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class DoubleExposureParam(
    override var inputBitmap: Bitmap,
    override var context: Context,
    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {

    var maskBitmap: Bitmap? = null
    var strength: Float? = null
    var filterPath = ""
    /**
     * Defaults to the 3x3 identity matrix stored as nine floats. It is nullable and can be
     * replaced.
     */
    var mat: FloatArray? = floatArrayOf(
        1.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 1.0f
    )
}
