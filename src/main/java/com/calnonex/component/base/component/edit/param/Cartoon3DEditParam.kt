/*
 * Holds an input bitmap, a context, a nullable taskUid and a layerId as an IBmpEditParam.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class Cartoon3DEditParam(
    override var inputBitmap: Bitmap,
    override var context: Context,

    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {
    /**
     * Starts empty and is set after construction.
     */
    var cartoon3DName = ""
}
