/*
 * Carries the shared bitmap-edit inputs plus stroke settings. These start as no stroke type,
 * white, width 10 and scale 1 until a caller changes them.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.calnonex.component.base.component.stroke.StrokeType

class StrokeEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
    var strokeType: StrokeType = StrokeType.NONE
    var strokeColor = Color.WHITE
    var strokeWidth = 10f
    var scale: Float = 1.0f
    /**
     * Null until set, so readers must handle the case where there is no outline.
     */
    var outlinePath: String? = null
    /**
     * Nullable but starts at 0f, so null and zero are separate states that a reader must handle.
     */
    var outWidth: Float? = 0f
    var rootPath: String = ""
    var strokeTexture: Bitmap? = null
    var selectedIndex: Int = 0
    var strokeRes: String = ""
}
