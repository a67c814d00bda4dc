/*
 * Holds the inputs for a filter edit on one bitmap layer. The four interface properties come
 * straight from the constructor, and the extra fields start empty, null or zero until a caller
 * sets them.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

class FilterEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
    /**
     * Starts at 0f until a caller sets it, and no range is checked here.
     */
    var filterStrength: Float = 0f
    var path = ""
    var frontBmp: Bitmap? = null
    var onePixelGroup: ViewGroup? = null
    /**
     * This is the only extra field here that starts true.
     */
    var needDecrypt = true
}
