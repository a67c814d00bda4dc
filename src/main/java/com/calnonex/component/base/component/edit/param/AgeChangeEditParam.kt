/*
 * Holds an input bitmap, a context, a nullable taskUid and a layerId as an IBmpEditParam.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class AgeChangeEditParam(
    override var inputBitmap: Bitmap,

    override var context: Context,

    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {
    /**
     * These four fields are not constructor parameters; they start empty or false until callers
     * set them.
     */
    var ageChangeEmotion = ""
    var ageChangeAge = ""
    var ageChangeName = ""
    var ageChangeParse = false
}
